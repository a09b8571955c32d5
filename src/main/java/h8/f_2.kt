package h8

/** A class whose annotation is read: [h] gives its type; only used as a type. */
interface f_2 {
    fun h(): Any?
}
