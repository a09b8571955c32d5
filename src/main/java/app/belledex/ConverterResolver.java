/*
 * Builds a timestamp from any object by picking an instant converter for the object's class and
 * taking the instant and value wrapper from it. The choice is cached per class in an
 * open-addressed table kept on the registry's shared converter set. On a miss, the most specific
 * fitting converter is selected and stored. Each insert leaves at least one free slot, doubling
 * the table otherwise, so probing ends on a miss.
 */
package app.belledex;

import android.support.v4.media.g_2;
import app.convert.ConverterRegistry;
import app.convert.InstantTypeConverter;
import app.convert.TypeConverter;
import app.selrenex.ValueWrapper;
import app.timebase.BaseTimestamp;

import java.util.concurrent.atomic.AtomicReference;

public final class ConverterResolver extends BaseTimestamp
{
    @Override
    public final ConverterResolver self() {
        return this;
    }

    public ConverterResolver() {}

    public ConverterResolver(final int n) {
        super(0);
    }

    /**
     * Throws IllegalArgumentException when no converter fits the class, and IllegalStateException
     * when several equally specific ones remain; the base is first built with 0, then its state is
     * overwritten.
     */
    public ConverterResolver(final Object o) {
        super(0);
        final g_2 converterSet = (g_2) ConverterRegistry.instance.instantConverters;
        final Class type = (o == null) ? null : o.getClass();
        final g_2[] cache = (g_2[]) converterSet.c_2;
        final int length = cache.length;
        // A null class maps to slot 0; masking the hash with length - 1 reaches every slot only
        // for power-of-two lengths, which doubling preserves.
        int index = (type == null) ? 0 : (type.hashCode() & (length - 1));
        TypeConverter found;
        // Open-addressed cache lookup keyed by the object's class.
        while (true) {
            final g_2 entry = cache[index];
            if (entry == null) {
                // Not cached yet: narrow the registered converters down to the best match.
                g_2 remainingSet = converterSet;
                TypeConverter[] converters = (TypeConverter[]) remainingSet.b;
                int remaining = converters.length;
                TypeConverter selected = null;
                boolean exactMatch = false;
                // Scans downward, and a converter for the very same Class wins at once. One with a
                // null supported type, or one that cannot accept the class, is passed to y, and
                // the array and count are then re-read.
                for (int i = remaining; --i >= 0; ) {
                    final TypeConverter candidate = converters[i];
                    final Class supported = candidate.supportedType();
                    if (supported == type) {
                        selected = candidate;
                        exactMatch = true;
                        break;
                    }
                    if (supported == null || (type != null && !supported.isAssignableFrom(type))) {
                        remainingSet = remainingSet.y(i);
                        converters = (TypeConverter[]) remainingSet.b;
                        remaining = converters.length;
                    }
                }
                if (!exactMatch) {
                    // A null object without an exact match, or an empty remainder, yields null and
                    // ends in the IllegalArgumentException below.
                    if (type == null || remaining == 0) {
                        selected = null;
                    } else if (remaining == 1) {
                        selected = converters[0];
                    } else {
                        // Drop every converter whose type is a supertype of another remaining one.
                        int count = remaining;
                        for (int i = remaining; --i >= 0; ) {
                            final Class supported = converters[i].supportedType();
                            int newCount = count;
                            for (int j = count; --j >= 0; ) {
                                if (j != i && converters[j].supportedType().isAssignableFrom(supported)) {
                                    remainingSet = remainingSet.y(j);
                                    converters = (TypeConverter[]) remainingSet.b;
                                    newCount = converters.length;
                                    i = newCount - 1;
                                }
                            }
                            count = newCount;
                        }
                        if (count != 1) {
                            final StringBuilder builder = new StringBuilder("Unable to find best converter for type \"");
                            builder.append(type.getName());
                            builder.append("\" from remaining set: ");
                            for (int i = 0; i < count; i++) {
                                final TypeConverter converter = converters[i];
                                final Class supported = converter.supportedType();
                                builder.append(converter.getClass().getName());
                                builder.append('[');
                                builder.append(supported == null ? null : supported.getName());
                                builder.append("], ");
                            }
                            throw new IllegalStateException(builder.toString());
                        }
                        selected = converters[0];
                    }
                }
                // Remember the selection; the table doubles once it is full.
                final g_2 newEntry = new g_2(type, selected, 28);
                // The entry goes into a clone, leaving the array held in c_2 unchanged in place
                // until the finished copy is stored.
                final g_2[] updated = (g_2[]) cache.clone();
                updated[index] = newEntry;
                boolean hasFreeSlot = false;
                for (int i = 0; i < length; i++) {
                    if (updated[i] == null) {
                        hasFreeSlot = true;
                        break;
                    }
                }
                if (hasFreeSlot) {
                    converterSet.c_2 = updated;
                } else {
                    // All old slots are occupied here, so each moved entry is non-null; entries
                    // are rehashed with linear probing and wrap-around into a table left half
                    // empty.
                    final int newLength = length << 1;
                    final g_2[] grown = new g_2[newLength];
                    for (int i = 0; i < length; i++) {
                        final g_2 moved = updated[i];
                        final Class key = (Class) moved.b;
                        int slot = (key == null) ? 0 : (key.hashCode() & (newLength - 1));
                        while (grown[slot] != null) {
                            if (++slot >= newLength) {
                                slot = 0;
                            }
                        }
                        grown[slot] = moved;
                    }
                    converterSet.c_2 = grown;
                }
                found = selected;
                break;
            }
            // Class identity decides a hit; any other class here is a collision, so probing steps
            // on and wraps to 0.
            if ((Class) entry.b == type) {
                found = (TypeConverter) entry.c_2;
                break;
            }
            if (++index >= length) {
                index = 0;
            }
        }
        final InstantTypeConverter converter = (InstantTypeConverter) found;
        if (converter == null) {
            throw new IllegalArgumentException("No instant converter found for type: " + ((o == null) ? "null" : o.getClass().getName()));
        }
        final ValueWrapper resolved = converter.wrapperFor(o);
        final AtomicReference provider = FormatUtil.cachedProvider;
        this.wrapper = resolved;
        this.instant = converter.instantOf(o);
        this.initialize();
    }

    public ConverterResolver(final long n, final Zone zone) {
        super(n, zone);
    }
}
