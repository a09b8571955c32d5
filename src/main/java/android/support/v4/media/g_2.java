/*
 * Holds either a converter set with its per-class cache, or one entry of that cache; y derives a
 * set with one converter fewer.
 */
package android.support.v4.media;

import app.convert.TypeConverter;

/**
 * A set of converters with its cache of the converter chosen per class (kind 0), or one entry of
 * that cache, a class and its converter (kind 28), as ConverterResolver reads them.
 */
public final class g_2 {
    /** The converters, or the entry's class. */
    public final Object b;
    /** The cache table, or the entry's converter. */
    public Object c_2;
    /**
     * Tells which of the two shapes this is, and so how b and c_2 must be cast.
     */
    public final int kind;

    public g_2(Object b, Object c_2, int kind) {
        this.b = b;
        this.c_2 = c_2;
        this.kind = kind;
    }

    /** The set without the converter at index, with an empty cache. */
    public g_2 y(int index) {
        TypeConverter[] converters = (TypeConverter[]) b;
        // index must lie within the array; otherwise every converter is copied into the shorter
        // array and the copy throws.
        TypeConverter[] remaining = new TypeConverter[converters.length - 1];
        for (int i = 0, j = 0; i < converters.length; i++) {
            if (i != index) {
                remaining[j++] = converters[i];
            }
        }
        // The new set starts with an empty cache of 16 entry slots, as kind 0.
        return new g_2(remaining, new g_2[16], 0);
    }
}
