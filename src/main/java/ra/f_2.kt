package ra

/** An instant: [a] seconds since the epoch and [b] nanoseconds within that second. */
class f_2(@JvmField val a: Long, @JvmField val b: Int)
