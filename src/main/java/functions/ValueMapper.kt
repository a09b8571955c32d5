/*
 * A mapper whose input and output may be null.
 */
package functions

/** Maps a value (RxJava's Function, without its non-null bounds). */
interface ValueMapper {
    /**
     * What a null input maps to is up to each implementation.
     */
    fun apply(t: Any?): Any?
}
