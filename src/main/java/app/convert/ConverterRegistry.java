/*
 * One shared instance holds the converter set, which starts from an empty converter array.
 */
package app.convert;

import android.support.v4.media.g_2;

/** The registered converters, as a set ConverterResolver chooses from (none registered here). */
public final class ConverterRegistry {
    public static final ConverterRegistry instance = new ConverterRegistry();

    public Object instantConverters = new g_2(new TypeConverter[0], new g_2[16], 0);
}
