package i3

/** A marker the optimiser left on DispatchingDelegate; only used as a type. */
interface a_2
