package app.functions

/**
 * A block run by DBUtil's performSuspending and performBlocking on the database connection, which
 * it receives as its argument.
 */
typealias Callback = (Any?) -> Any?
