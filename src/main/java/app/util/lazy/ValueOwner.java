/*
 * compute receives its input as an argument; the input field is public and mutable.
 */
package app.util.lazy;

/** Holds the input KindedProvider's kind 0 computes its value from. */
public abstract class ValueOwner
{
    public Object input;

    public abstract Object compute(Object input);
}
