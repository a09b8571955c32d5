/*
 * Returns the shared ValueSerializer.INSTANCE directly, without going through a LazyValue.
 */
package app.color;

import kotlinx.serialization.KSerializer;

public final class ValueSerializerHolder
{
    public final KSerializer serializer()
    {
        return ValueSerializer.INSTANCE;
    }
}
