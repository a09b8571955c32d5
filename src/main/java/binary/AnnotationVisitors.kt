/*
 * Declares callbacks keyed by argument name: plain values, enum entries by class and entry name,
 * and class literals; nested annotations and arrays return further visitors, either of which may
 * be null.
 */
package binary

import constants.ClassLiteral
import names.ClassId
import names.Name

/** Receives an annotation's arguments as a binary class is read. */
interface AnnotationArgumentVisitor {
    fun clearState()

    fun onPut(name: Name?, value: Any?)

    fun onLookup(name: Name?, classId: ClassId?, entryName: Name?)

    fun onClassLiteral(name: Name?, value: ClassLiteral?)

    fun findNestedClass(classId: ClassId?, name: Name?): AnnotationArgumentVisitor?

    fun findAccessor(name: Name): AnnotationArrayVisitor?
}

/** Receives the elements of an array argument. */
interface AnnotationArrayVisitor
