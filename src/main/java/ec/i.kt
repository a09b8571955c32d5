package ec

/** A holder the optimiser made; [kind] picks what it holds. */
class i(@JvmField val kind: Int)
