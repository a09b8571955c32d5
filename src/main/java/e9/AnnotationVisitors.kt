/*
 * Contracts for reading annotation arguments from class files, and a loader that hands out
 * visitors for them.
 */
package e9

import app.importer.AnnotationArgumentsVisitor

/**
 * Visits the arguments of an annotation read from a class file: [l] a plain value, [m] an enum
 * entry, [w] a class literal, [y] a nested annotation, [z] an array, [k] the end; only used as a type.
 */
interface n {
    /**
     * Called once after the last argument has been visited.
     */
    fun k()

    /**
     * A null name marks an argument with no name, such as an array element.
     */
    fun l(name: l9.e?, value: Any?)

    fun m(name: l9.e?, enumClassId: l9.b_2, enumEntryName: l9.e)

    fun w(name: l9.e?, value: q9.f_2)

    /**
     * Returns a visitor for the nested annotation's own arguments, so visiting recurses one level
     * per nesting.
     */
    fun y(classId: l9.b_2, name: l9.e?): n

    /**
     * The array's elements go to the returned visitor.
     */
    fun z(name: l9.e?): o
}

/** Visits the elements of an array argument; only used as a type. */
interface o

/** Loads the annotations of classes read from class files. */
abstract class e {
    /** Whether the annotations of [classId] are left out. */
    abstract fun m(classId: l9.b_2): Boolean

    /** The visitor of an annotation of [classId], which adds it to [result]; null when it is not loaded. */
    abstract fun r(classId: l9.b_2, source: h8.o0, result: MutableList<i8.c>): AnnotationArgumentsVisitor?

    companion object {
        /** The constant of an argument's plain [value]. */
        @JvmStatic
        fun a(loader: e, name: l9.e?, value: Any?): q9.g_2 = q9.g_2(value)
    }
}
