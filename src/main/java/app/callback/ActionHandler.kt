package app.callback

/** Kotlin's Function0, under the name the span and click helpers take it by. */
typealias ActionHandler = Function0<Any?>
