/*
 * Forwards every e9.n call to visitor by delegation; only k is overridden, so the argument goes to
 * outer only after the visitor's own k has run.
 */
package b5

import app.importer.AnnotationArgumentsVisitor

/**
 * Visits a nested annotation through [visitor]; at the end the annotation read into [arguments]
 * becomes the argument [name] of [outer].
 */
class d(
    private val visitor: AnnotationArgumentsVisitor,
    private val outer: AnnotationArgumentsVisitor,
    private val name: l9.e?,
    private val arguments: ArrayList<i8.c>,
) : e9.n by visitor {
    override fun k() {
        visitor.k()
        // single() throws unless arguments holds exactly one element.
        outer.setArgument(name, q9.g_2(arguments.single()))
    }
}
