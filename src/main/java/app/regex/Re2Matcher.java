/*
 * Adapts an RE2J Matcher to TextMatcher by forwarding find. Each call continues the search from
 * where the previous match ended.
 */
package app.regex;

import com.google.re2j.Matcher;

public final class Re2Matcher implements TextMatcher
{
    public final Matcher matcher;

    public Re2Matcher(Matcher matcher1)
    {
        matcher = matcher1;
    }

    @Override
    public final boolean find()
    {
        return matcher.find();
    }
}
