/*
 * Returns the KSerializer held in the LazyValue kept in NodeEntry.cachedSerializer.
 */
package app.color;

import app.core.LazyValue;
import kotlinx.serialization.KSerializer;

public final class NodeSerializerHolder
{
    public final KSerializer serializer()
    {
        return (KSerializer)((LazyValue)NodeEntry.cachedSerializer).getValue();
    }
}
