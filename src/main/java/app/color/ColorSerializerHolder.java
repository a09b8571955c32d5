/*
 * Returns the KSerializer held in the LazyValue kept in Metadata.cachedSerializer.
 */
package app.color;

import app.core.LazyValue;
import kotlinx.serialization.KSerializer;

public final class ColorSerializerHolder
{
    public final KSerializer serializer()
    {
        return (KSerializer)((LazyValue)Metadata.cachedSerializer).getValue();
    }
}
