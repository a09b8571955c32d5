/*
 * Descriptor contracts and enums read when descriptors are rendered.
 */
package h8

/** A function: the renderer reads its modifiers, overridden functions ([g]) and signature. */
interface v {
    /** The annotations. */
    fun Z(): Any?

    fun getVisibility(): Any?

    fun isOperator(): Boolean

    /**
     * These flags report modifiers directly, each one independent of the others.
     */
    fun isInfix(): Boolean

    /** Whether it is tailrec. */
    fun n(): Boolean

    fun isSuspend(): Boolean

    fun isInline(): Boolean

    /** Whether it is hidden to overcome a signature clash. */
    fun d0(): Boolean

    /** Whether it is hidden for resolution everywhere beside supercalls. */
    fun g0(): Boolean

    /** The overridden functions. */
    fun g(): Collection<*>

    fun getTypeParameters(): List<*>

    fun r(): List<*>

    fun P(): Boolean

    fun getReturnType(): Any?
}

/** A declaration's modality. */
enum class z { FINAL, SEALED, OPEN, ABSTRACT }

/** A class's kind; [a] whether it is a singleton. */
enum class g_2 {
    CLASS, INTERFACE, ENUM_CLASS, ENUM_ENTRY, ANNOTATION_CLASS, OBJECT;

    /**
     * OBJECT and ENUM_ENTRY give true, and CLASS, INTERFACE, ENUM_CLASS and ANNOTATION_CLASS give
     * false.
     */
    fun a(): Boolean = this == OBJECT || this == ENUM_ENTRY
}

/** A type alias; only used as a type. */
interface r0_2

/** The source of a declaration that has none. */
object p0_2 {
    /**
     * A fresh Any, distinguished only by its identity.
     */
    @JvmField
    val b: Any = Any()
}

/** A visitor of the descriptors the renderer writes, each into the StringBuilder given as data. */
interface n {
    /**
     * The data argument is the StringBuilder that each visit writes into.
     */
    fun a(descriptor: k8.k0_2, data: Any?): Any?

    fun b(constructorDescriptor: k8.h, data: Any?): Any?

    fun e(descriptor: k8.i0_2, data: Any?): Any?

    fun f(descriptor: k8.j0_2, data: Any?): Any?

    fun i(descriptor: v, data: Any?): Any?
}
