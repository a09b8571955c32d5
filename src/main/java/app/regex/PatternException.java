/*
 * An IllegalArgumentException raised for bad regex patterns, whose stack trace leaves out frames
 * belonging to ResultUtils. Frames are filtered while the trace is filled, by exact class name, so
 * frames from nested classes of ResultUtils stay in the trace.
 */
package app.regex;

import java.util.ArrayList;

public final class PatternException extends IllegalArgumentException
{
    public static final String className;

    // Leaves the ResultUtils frames out of the stack trace.
    @Override
    public final synchronized Throwable fillInStackTrace()
    {
        super.fillInStackTrace();
        StackTraceElement astacktraceelement[] = getStackTrace();
        ArrayList arraylist = new ArrayList();
        int i = astacktraceelement.length;
        for (int j = 0; j < i; j++)
        {
            StackTraceElement stacktraceelement = astacktraceelement[j];
            if (!stacktraceelement.getClassName().equals(className))
            {
                arraylist.add(stacktraceelement);
            }
        }

        // Passing an empty array lets toArray size the result to the frames that were kept.
        setStackTrace((StackTraceElement[])arraylist.toArray(new StackTraceElement[0]));
        return this;
    }

    public PatternException(String s)
    {
        super(s);
    }

    static 
    {
        // The name is set in the static initializer, so it already exists when the Throwable
        // constructor calls fillInStackTrace on the first instance.
        className = ResultUtils.class.getName();
    }
}
