/*
 * A single-method mapping contract whose input and output may both be null.
 */
package mappers

/** Maps a value (RxJava's Function, without its non-null bounds). */
interface Mapper {
    fun apply(t: Any?): Any?
}
