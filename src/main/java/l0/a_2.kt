package l0

/** A model loader over [a]. */
class a_2(@JvmField val a: ec.i) : k0.s_2
