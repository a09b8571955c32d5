package naming

/** kotlin-reflect's Name under the app's name. */
typealias Name = kotlin.reflect.jvm.internal.impl.name.Name

/** kotlin-reflect's ClassId under the app's name. */
typealias ClassId = kotlin.reflect.jvm.internal.impl.name.ClassId

/** A dotted name, e.g. "kotlin.Metadata". */
data class FqName(val value: String)
