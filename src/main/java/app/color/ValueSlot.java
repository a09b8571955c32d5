/*
 * Declares stepping a held value up or down and turning any value into display text.
 */
package app.color;

/**
 * A ValueHolder over a range of numbers, moved a step at a time; formatValue gives a value's text.
 */
public interface ValueSlot
    extends ValueHolder
{
    public abstract void increment();

    public abstract void decrement();

    public abstract String formatValue(Object obj);
}
