/*
 * Function type aliases; Callback both takes and returns a nullable value.
 */
package app.action

/** Kotlin's Function0 and Function1 under the names DispatchingInvoker takes them by. */
typealias ActionHandler = Function0<Any?>
typealias Callback = (Any?) -> Any?
