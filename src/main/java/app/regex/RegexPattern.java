/*
 * An abstract base holding a compiled java.util.regex Pattern; subclasses supply the matcher for
 * an input string.
 */
package app.regex;

import java.util.regex.Pattern;

/**
 * A compiled pattern of one of the two backends (java.util.regex or RE2J).
 */
public abstract class RegexPattern
{
    public final Pattern regex;

    public RegexPattern(Pattern regex1)
    {
        regex = regex1;
    }

    public abstract TextMatcher matcher(String s);
}
