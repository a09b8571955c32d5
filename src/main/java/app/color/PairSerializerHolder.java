/*
 * Returns the KSerializer held in the LazyValue kept in PairEntry.cachedSerializer.
 */
package app.color;

import app.core.LazyValue;
import kotlinx.serialization.KSerializer;

public final class PairSerializerHolder
{
    public final KSerializer serializer()
    {
        return (KSerializer)((LazyValue)PairEntry.cachedSerializer).getValue();
    }
}
