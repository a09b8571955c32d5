/*
 * Defines a small model of serialization descriptors: a descriptor gives its kind, plus its
 * element count and each element's name and annotations by index. DescriptorKind defines no
 * equals, so kinds compare by identity, and ENUM and DEFAULT are two distinct shared instances.
 * BuiltDescriptor keeps element names in the order they are added, so an element's index is its
 * position in that order.
 */
package app.descriptor

/** Describes a serialized type: its kind and its named, annotated elements. */
interface Descriptor {
    val kind: DescriptorKind

    fun elementCount(): Int

    fun elementName(index: Int): String

    fun elementAnnotations(index: Int): List<Annotation>
}

/** What kind of value a descriptor describes. */
open class DescriptorKind {
    companion object {
        @JvmField
        val ENUM = DescriptorKind()
    }
}

/** The kind a built descriptor takes when none is more specific. */
object BuiltInKinds {
    @JvmField
    val DEFAULT = DescriptorKind()
}

/** A descriptor of [kind] whose elements are added one by one, without annotations. */
open class BuiltDescriptor(val serialName: String, override val kind: DescriptorKind) : Descriptor {
    private val names = ArrayList<String>()

    /**
     * A duplicate name is kept as a separate element at its own index.
     */
    fun addElement(name: String, isOptional: Boolean) {
        names.add(name)
    }

    override fun elementCount(): Int = names.size

    override fun elementName(index: Int): String = names[index]

    /**
     * Each element reports an empty annotation list whatever its index.
     */
    override fun elementAnnotations(index: Int): List<Annotation> = emptyList()

    override fun toString(): String = serialName
}
