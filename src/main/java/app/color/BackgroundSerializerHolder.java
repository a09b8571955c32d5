/*
 * Returns the KSerializer held in the LazyValue kept in Background.cachedSerializer.
 */
package app.color;

import app.core.LazyValue;
import kotlinx.serialization.KSerializer;

public final class BackgroundSerializerHolder
{
    public final KSerializer serializer()
    {
        return (KSerializer)((LazyValue)Background.cachedSerializer).getValue();
    }
}
