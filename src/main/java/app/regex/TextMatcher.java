/*
 * Declares the single find operation that JavaMatcher and Re2Matcher implement.
 */
package app.regex;

public interface TextMatcher
{
    public abstract boolean find();
}
