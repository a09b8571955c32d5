/*
 * Declares a mutable holder with its current value, its initial value, a setter and a check for
 * whether a value is present.
 */
package app.color;

public interface ValueHolder
{
    public abstract Object getValue();

    public abstract Object getInitialValue();

    public abstract void set(Object obj);

    public abstract boolean hasValue();
}
