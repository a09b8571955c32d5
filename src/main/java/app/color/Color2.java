/*
 * Wraps one packed color int as a serializable inline value class, and two instances are equal
 * exactly when their ints match. The Companion field gives access to its serializer.
 */
package app.color;

import androidx.compose.foundation.e0_2;

import kotlin.jvm.JvmInline;
import kotlinx.serialization.Serializable;

@Serializable
@JvmInline
public final class Color2
{
    public static final ColorCompanionSerializer Companion = new ColorCompanionSerializer();
    public final int value;

    public Color2(int i)
    {
        value = i;
    }

    @Override
    public final boolean equals(Object obj)
    {
        if (obj instanceof Color2)
        {
            Color2 color2 = (Color2)obj;
            return value == color2.value;
        } else
        {
            return false;
        }
    }

    @Override
    public final int hashCode()
    {
        // Hashes the int the same way equals compares it, so equal colors always share a hash.
        return Integer.hashCode(value);
    }

    @Override
    public final String toString()
    {
        // The int and the two text pieces go to e0_2.o, and its result is returned unchanged.
        return e0_2.o(value, "Color(int=", ")");
    }
}
