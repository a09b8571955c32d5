package s7

/** Kotlin's Function1 under its optimised name. */
typealias l<P1, R> = Function1<P1, R>

/** Kotlin's Function0 under its optimised name. */
typealias a_2 = Function0<Any?>
