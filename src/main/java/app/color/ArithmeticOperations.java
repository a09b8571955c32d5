/*
 * Declares plus and minus, each applying an operation to a Comparable and returning the result as
 * an Object.
 */
package app.color;

public interface ArithmeticOperations
{
    public abstract Object minus(Comparable comparable);

    public abstract Object plus(Comparable comparable);
}
