package fa

/** The type attribute translators [a]. */
class a_2(@JvmField val a: List<Any?>)
