/*
 * Adds or subtracts a fixed double offset on a Number argument and returns a boxed Double. For
 * example, with offset 2.5, plus turns 10 into 12.5 and minus turns it into 7.5. A Comparable that
 * is not a Number fails the cast with a ClassCastException.
 */
package app.color;

public final class OffsetOperation implements ArithmeticOperations
{
    public final double offset;

    public OffsetOperation(double d)
    {
        offset = d;
    }

    @Override
    public final Object minus(Comparable comparable)
    {
        return Double.valueOf(((Number)comparable).doubleValue() - offset);
    }

    @Override
    public final Object plus(Comparable comparable)
    {
        return Double.valueOf(((Number)comparable).doubleValue() + offset);
    }
}
