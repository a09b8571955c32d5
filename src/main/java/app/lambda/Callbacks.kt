package app.lambda

/** Kotlin's Function1 and Function0 under the names the SVGA parse callbacks take them by. */
typealias Callback = (Any?) -> Any?
typealias ActionHandler = Function0<Any?>
