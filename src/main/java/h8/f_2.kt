/*
 * Class descriptor contract plus types that only mark value-class representations.
 */
package h8

/**
 * A class descriptor: E() gives how a value class is represented (w inline, b0_2 several fields), else null;
 * [h] gives the type of a class whose annotation is read.
 */
interface f_2 {
    /**
     * Callers test the result with is against w or b0_2, and null means the class is neither.
     */
    fun E(): Any?

    fun h(): Any?
}

/** The representation of an inline class; only used as a type. */
interface w

/** The representation of a value class of several fields; only used as a type. */
interface b0_2
