/*
 * c wraps a d made from the same text; b returns the text before the last dot as a new c, or an
 * empty name when there is no dot.
 */
package l9

/** A dotted qualified name such as "kotlin.jvm.JvmInline" (kotlin-reflect's FqName); [a] its unsafe form. */
class c(name: String) {
    /**
     * For "kotlin.jvm.JvmInline", a.g() gives "JvmInline" and b() gives "kotlin.jvm"; for
     * "kotlin", b() gives a c whose a.c() is true.
     */
    @JvmField
    val a = d(name)

    /** The name without its last segment ("kotlin.jvm"); empty for a one-segment name. */
    fun b(): c = c(a.name.substringBeforeLast('.', ""))
}

/** The unsafe form of a qualified name (kotlin-reflect's FqNameUnsafe). */
class d(val name: String) {
    /** The name as written. */
    val a: String get() = name

    /** The last segment ("JvmInline"). */
    fun g(): String = name.substringAfterLast('.')

    /** Whether this is the root (empty) name. */
    fun c(): Boolean = name.isEmpty()
}
