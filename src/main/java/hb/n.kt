package hb

/** A property holding one of [b], stored through [a] as its index. */
class n(@JvmField val a: IndexMapping, @JvmField val b: List<String>)

/** The stored property [a], whose value is the index shifted by [b]. */
class IndexMapping(@JvmField val a: jb.a_2, @JvmField val b: Int)
