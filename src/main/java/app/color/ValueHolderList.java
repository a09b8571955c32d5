/*
 * Extends ValueHolder with a values method that returns a List.
 */
package app.color;

import java.util.List;

public interface ValueHolderList
    extends ValueHolder
{
    public abstract List values();
}
