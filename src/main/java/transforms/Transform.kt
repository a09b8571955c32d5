/*
 * Maps a type handle to whatever it resolves to, with an untyped result.
 */
package transforms

/** Gives what a type handle leads to. */
interface Transform {
    fun invoke(handle: TypeHandle): Any?
}

/** A type as a Transform takes it; only used as a type. */
interface TypeHandle
