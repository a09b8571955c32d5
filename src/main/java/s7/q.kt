package s7

/** Kotlin's Function3 under its optimised name. */
typealias q<P1, P2, P3, R> = Function3<P1, P2, P3, R>
