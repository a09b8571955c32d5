package spans

/** Markwon's span factories, by node class. */
class FactoryMap(@JvmField val factories: Map<Any?, Any?>)
