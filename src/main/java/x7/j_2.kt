package x7

/** The session a failure.Decoder fetches with; only used as a type. */
interface j_2
