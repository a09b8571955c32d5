/*
 * Normalizes seconds plus nanoseconds with floor division, so negative nanos borrow whole seconds:
 * e(-1, 10) gives 9 seconds and 999_999_999 nanos.
 */
package m3

/** Seconds since the epoch [a] and the nanoseconds [b] within that second. */
class SecondsAndNanos(@JvmField val a: Long, @JvmField val b: Int)

object f_2 {
    /** The instant [seconds] after the epoch plus [nanos] nanoseconds, the nanoseconds within 0..999_999_999. */
    @JvmStatic
    fun e(nanos: Int, seconds: Long): SecondsAndNanos =
        SecondsAndNanos(seconds + Math.floorDiv(nanos, 1_000_000_000), Math.floorMod(nanos, 1_000_000_000))
}
