/*
 * Receives an annotation's arguments through visit, one name and value per call, and then one
 * visitEnd after the last of them.
 */
package kotlinclass

/** Gets the arguments of an annotation one by one. */
interface AnnotationArgumentVisitor {
    fun visit(name: String, value: Any?)

    fun visitEnd()
}
