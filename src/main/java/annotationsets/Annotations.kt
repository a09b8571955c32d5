/*
 * A composite is empty only if every delegate is empty, so one with no delegates counts as empty.
 */
package annotationsets

/** A set of annotations. */
interface Annotations {
    fun isEmpty(): Boolean
}

/** Several sets of annotations as one. */
class CompositeAnnotations(@JvmField val delegates: Array<Annotations>) : Annotations {
    override fun isEmpty(): Boolean = delegates.all { it.isEmpty() }
}
