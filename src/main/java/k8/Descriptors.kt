/*
 * Declares read-only views of reflected declarations. h extends t, so it has t's visibility and
 * value parameters, and it links to z through E0, which is never null, and through e, which may be
 * null. z links back to its own h through o and to an enclosing z through e_3, and both may be
 * null, so code can move from an h to its z and outward. j0_2 and k0_2 share g0_2's s0, and g0_2
 * extends h8.v.
 */
package k8

import kotlin.reflect.jvm.internal.impl.types.TypeConstructor

/** kotlin-reflect's descriptors as DispatchingDelegate renders them; only used as types. */

/** A callable with value parameters. */
interface t {
    fun getVisibility(): Any?

    /** The value parameters. */
    fun r(): List<*>
}

/** A constructor: [I] whether primary, [E0] the class it constructs, [e] the class holding it. */
interface h : t {
    val I: Boolean

    fun E0(): z

    /**
     * May be null, unlike E0, so callers must handle an h that has no holding z.
     */
    fun e(): z?

    fun getTypeParameters(): List<*>

    /** Whether the parameter names were synthesized. */
    fun P(): Boolean
}

/** A value parameter: [t0] whether it declares a default value, [o] its vararg element type. */
interface s0_2 {
    fun t0(): Boolean

    val o: Any?
}

/** A class. */
interface z {
    fun getKind(): h8.g_2

    fun getVisibility(): Any?

    fun getName(): Any?

    /** The annotations. */
    fun H(): Any?

    /** The modality. */
    fun j(): h8.z

    fun isInner(): Boolean

    /** Whether it is a data class. */
    fun j0(): Boolean

    fun isInline(): Boolean

    fun isValue(): Boolean

    /** Whether it is a fun interface. */
    fun N(): Boolean

    /** Whether it is a companion object. */
    fun M(): Boolean

    /** The containing declaration. */
    fun e_3(): z?

    /** The declared type parameters. */
    fun i(): List<*>

    /** The primary constructor. */
    fun o(): h?

    /** The default type. */
    fun h(): Any?

    fun d(): TypeConstructor
}

/** A property accessor: [s0] its property. */
interface g0_2 : h8.v {
    fun s0(): Any?
}

/** A property setter. */
interface k0_2 : g0_2

/** A property getter. */
interface j0_2 : g0_2

/** A property. */
interface i0_2

/** A module: [d] its built-ins. */
interface a0_2 {
    val d: Any?
}
