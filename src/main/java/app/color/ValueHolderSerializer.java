/*
 * Returns the KSerializer held in the LazyValue kept in ValueHolderEntry.cachedSerializer.
 */
package app.color;

import app.core.LazyValue;
import kotlinx.serialization.KSerializer;

public final class ValueHolderSerializer
{
    public final KSerializer serializer()
    {
        return (KSerializer)((LazyValue)ValueHolderEntry.cachedSerializer).getValue();
    }
}
