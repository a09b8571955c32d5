/*
 * Returns the KSerializer held in the LazyValue kept in ListEntry.cachedSerializer.
 */
package app.color;

import app.core.LazyValue;
import kotlinx.serialization.KSerializer;

public final class ListSerializerHolder
{
    public final KSerializer serializer()
    {
        return (KSerializer)((LazyValue)ListEntry.cachedSerializer).getValue();
    }
}
