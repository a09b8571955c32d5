package ye

/** The SAM conversion resolver over [a]. */
class i(@JvmField val a: ba.m)
