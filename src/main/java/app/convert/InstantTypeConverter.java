/*
 * Extends a type converter with reading an instant and its wrapper from an object.
 */
package app.convert;

import app.selrenex.ValueWrapper;

/** Reads an instant and its calendar system from an object. */
public interface InstantTypeConverter extends TypeConverter {
    ValueWrapper wrapperFor(Object o);

    long instantOf(Object o);
}
