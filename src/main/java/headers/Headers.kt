// kotlin-reflect's reading of a class's Kotlin metadata annotations, as com.bumptech.glide.d reads them.
package headers

import kotlinclass.AnnotationArgumentVisitor
import naming.ClassId
import versions.MetadataVersion

/** The kind of class a metadata header describes (kotlin.Metadata's k). */
enum class HeaderKind(@JvmField val id: Int) {
    UNKNOWN(0), CLASS(1), FILE_FACADE(2), SYNTHETIC_CLASS(3), MULTIFILE_CLASS(4), MULTIFILE_CLASS_PART(5);

    companion object {
        /**
         * Scans the entries, so an id that matches none, such as 9, gives UNKNOWN instead of
         * throwing.
         */
        @JvmStatic
        fun getById(id: Int): HeaderKind = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}

/** The header read from a class's metadata. */
class ClassHeader(
    @JvmField val kind: HeaderKind,
    @JvmField val metadataVersion: MetadataVersion,
    @JvmField val data: Array<String>?,
    @JvmField val incompatibleData: Array<String>?,
    @JvmField val strings: Array<String>?,
    @JvmField val extraString: String?,
    @JvmField val extraInt: Int,
)

/** What the visitors have read of the header so far. */
class HeaderVisitor {
    /**
     * Each field stays null or 0 until a matching argument is visited, and a later visit of the
     * same name overwrites it.
     */
    @JvmField var versionArray: IntArray? = null
    @JvmField var extraString: String? = null
    @JvmField var extraInt: Int = 0
    @JvmField var data: Array<String>? = null
    @JvmField var strings: Array<String>? = null
    @JvmField var incompatibleData: Array<String>? = null
    @JvmField var kind: HeaderKind? = null
    @JvmField var serializedIr: Array<String>? = null

    /**
     * Companion state is shared by every visitor.
     */
    companion object {
        /** Whether the annotations before kotlin.Metadata are ignored. */
        @JvmField
        var ignoreOldMetadata: Boolean = false

        /** The kinds the old per-kind annotations stand for. */
        @JvmField
        val kindsByClassId: Map<ClassId, HeaderKind> = emptyMap()
    }
}

/** Reads kotlin.Metadata's arguments ([kind] 0) or an old kind annotation's ([kind] 1) into [header]. */
class HeaderArgumentVisitor(private val header: HeaderVisitor, private val kind: Int) : AnnotationArgumentVisitor {
    /**
     * A cast to Array<String> cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun visit(name: String, value: Any?) {
        // Kind 1 prefixes names with "old:", so "version" matches "old:version". "k" and "xi" have
        // no old form, and names that are not listed are ignored. A value of the wrong type throws
        // ClassCastException.
        when (if (kind == 0) name else "old:$name") {
            "k" -> header.kind = HeaderKind.getById(value as Int)
            "mv", "old:version" -> header.versionArray = value as IntArray
            "d1", "old:data" -> header.data = value as Array<String>
            "d2", "old:strings" -> header.strings = value as Array<String>
            "xs", "old:multifileClassName" -> header.extraString = value as String
            "xi" -> header.extraInt = value as Int
        }
    }

    /**
     * Each argument is stored as it arrives, so there is nothing left to do at the end.
     */
    override fun visitEnd() {
    }
}
