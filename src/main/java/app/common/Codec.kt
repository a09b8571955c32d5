package app.common

/** The base of failure.Decoder; only used as a type. */
interface Codec
