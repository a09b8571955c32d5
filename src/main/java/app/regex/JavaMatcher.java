/*
 * Adapts a java.util.regex Matcher to TextMatcher by forwarding find. Each call continues the
 * search from where the previous match ended.
 */
package app.regex;

import java.util.regex.Matcher;

public final class JavaMatcher implements TextMatcher
{
    public final Matcher matcher;

    public JavaMatcher(Matcher matcher1)
    {
        matcher = matcher1;
    }

    @Override
    public final boolean find()
    {
        return matcher.find();
    }
}
