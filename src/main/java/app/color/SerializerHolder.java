/*
 * Returns the KSerializer held in the LazyValue kept in SerializableEntry.cachedSerializer.
 */
package app.color;

import app.core.LazyValue;
import kotlinx.serialization.KSerializer;

public final class SerializerHolder
{
    public final KSerializer serializer()
    {
        return (KSerializer)((LazyValue)SerializableEntry.cachedSerializer).getValue();
    }
}
