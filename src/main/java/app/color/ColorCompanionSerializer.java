/*
 * Hands out the shared Color2Serializer.INSTANCE, which Color2 exposes through its Companion
 * field.
 */
package app.color;

import kotlinx.serialization.KSerializer;

public final class ColorCompanionSerializer
{
    public final KSerializer serializer()
    {
        return Color2Serializer.INSTANCE;
    }
}
