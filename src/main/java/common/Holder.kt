/*
 * Holder is both an annotation-argument visitor and a class finder's result, and kind with value
 * decides which role applies. As a visitor, only kind 13 reacts, storing the argument named b on
 * the HeaderVisitor kept in value. findKotlinClass turns a class id into a JVM binary name, loads
 * that class and wraps its metadata in a kind 0 Holder.
 */
package common

import headers.HeaderVisitor
import kotlinclass.AnnotationArgumentVisitor
import naming.ClassId
import versions.MetadataVersion

/**
 * A merged holder class: [kind] 13 reads kotlin.jvm.internal.SerializedIr's argument into a header,
 * kind 15 collects for a fragment, a class finder's result holds its [value].
 */
class Holder private constructor(@JvmField val value: Any?, @JvmField val kind: Int) : AnnotationArgumentVisitor {
    /**
     * The argument order is swapped from the primary constructor's, and the flag becomes value.
     */
    constructor(kind: Int, flag: Boolean) : this(flag, kind)

    constructor(header: HeaderVisitor, kind: Int) : this(header as Any, kind)

    @Suppress("UNCHECKED_CAST")
    override fun visit(name: String, value: Any?) {
        if (kind == 13 && name == "b") (this.value as HeaderVisitor).serializedIr = value as Array<String>
    }

    override fun visitEnd() {
    }

    /** The Kotlin class [classId] names, read with its metadata; null when there is none. */
    fun findKotlinClass(classId: ClassId, metadataVersion: MetadataVersion): Holder? {
        // Package a.b with relative name C.D gives a.b.C$D; with an empty package it is just C$D.
        val name = classId.packageFqName.asString().let { if (it.isEmpty()) it else "$it." } +
            classId.relativeClassName.asString().replace('.', '$')
        val klass = try {
            Class.forName(name)
        } catch (_: ClassNotFoundException) {
            return null
        }
        return com.bumptech.glide.d.readKotlinMetadata(klass)?.let { Holder(it, 0) }
    }
}
