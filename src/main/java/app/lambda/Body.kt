package app.lambda

/** A request body; only used as a type. */
interface Body
