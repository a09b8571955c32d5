/*
 * Adapts an RE2J pattern to the RegexPattern base. The base gets a shared empty java.util.regex
 * pattern, while all matching runs through the RE2J pattern and Re2Matcher. compile turns failures
 * during compilation into a PatternException with a prefixed message: any runtime exception,
 * running out of memory, or a stack overflow.
 */
package app.regex;

import java.util.regex.Pattern;

public final class Re2Pattern extends RegexPattern
{
    public static final Pattern EMPTY;
    public final com.google.re2j.Pattern pattern;

    public Re2Pattern(com.google.re2j.Pattern pattern1)
    {
        // The base constructor receives EMPTY, which the static block compiles once and every
        // instance shares.
        super(EMPTY);
        pattern = pattern1;
    }

    public static Re2Pattern compile(String s)
    {
        try
        {
            return new Re2Pattern(com.google.re2j.Pattern.compile(s));
        }
        catch (RuntimeException runtimeexception)
        {
            // Any RuntimeException from compiling, including a syntax report, keeps its message
            // behind the syntax prefix.
            throw new PatternException((new StringBuilder()).append("Pattern syntax error: ").append(runtimeexception.getMessage()).toString());
        }
        catch (OutOfMemoryError outofmemoryerror)
        {
            // Memory exhaustion and stack overflow during compilation both count as complexity
            // failures and are reported the same way.
            throw new PatternException((new StringBuilder()).append("Pattern complexity error: ").append(outofmemoryerror.getMessage()).toString());
        }
        catch (StackOverflowError stackoverflowerror)
        {
            throw new PatternException((new StringBuilder()).append("Pattern complexity error: ").append(stackoverflowerror.getMessage()).toString());
        }
    }

    @Override
    public final TextMatcher matcher(String s)
    {
        return new Re2Matcher(pattern.matcher(s));
    }

    @Override
    public final String toString()
    {
        return pattern.toString();
    }

    static 
    {
        EMPTY = Pattern.compile("");
    }
}
