package aa

/** The classes not found; only used as a type. */
interface m
