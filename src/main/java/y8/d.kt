package y8

/** Gives the package fragments of a module; only used as a type. */
interface d
