/*
 * Each converter reports the one class it handles.
 */
package app.convert;

/** Converts objects of one type. */
public interface TypeConverter {
    Class supportedType();
}
