/*
 * Declares an abstract renderer whose members each append one part of a declaration to a shared
 * StringBuilder, together with static helpers: X adds a single separating space, p renders through
 * Q as the root element, and x always returns null. Options live in m, each in its own mutable
 * delegated box with its own default. j_2 lists the modifiers a renderer may write and r the ways
 * accessors can be rendered, while d and h turn rendering into a (Any?) -> CharSequence for
 * joining parameters and supertypes.
 */
package n9

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * kotlin-reflect's descriptor renderer as DispatchingDelegate drives it: each member renders one
 * part of a declaration into the builder. Only used through this type.
 */
abstract class i {
    /** The renderer's options. */
    @JvmField
    var d_2: m = m()

    /** Renders the annotations of [descriptor]. */
    abstract fun A(builder: StringBuilder, descriptor: Any?, target: Any?)

    abstract fun C(klass: Any?, builder: StringBuilder)

    abstract fun E(annotations: Any?, builder: StringBuilder)

    /** The keyword, as the renderer writes keywords. */
    abstract fun K(keyword: String): String

    abstract fun L(descriptor: Any?, builder: StringBuilder)

    abstract fun M(descriptor: Any?, builder: StringBuilder)

    abstract fun N(modality: Any?, builder: StringBuilder, defaultModality: Any?)

    abstract fun O(descriptor: Any?, builder: StringBuilder)

    /** Appends [modifier] when [value] holds. */
    abstract fun P(modifier: String, builder: StringBuilder, value: Boolean)

    /**
     * p calls this with rootRenderedElement set to true.
     */
    abstract fun Q(descriptor: Any?, builder: StringBuilder, rootRenderedElement: Boolean)

    abstract fun T(descriptor: Any?, builder: StringBuilder)

    abstract fun V(descriptor: Any?, builder: StringBuilder)

    abstract fun W(descriptor: Any?, builder: StringBuilder)

    /** The rendered type. */
    abstract fun Y(type: Any?): String

    abstract fun d0(builder: StringBuilder, typeParameters: List<*>, withSpace: Boolean)

    abstract fun g0(builder: StringBuilder, parameters: Collection<*>, synthesizedNames: Boolean)

    /** Whether the visibility was written. */
    abstract fun h0(visibility: Any?, builder: StringBuilder): Boolean

    abstract fun i0(typeParameters: List<*>, builder: StringBuilder)

    /** The rendered name. */
    abstract fun o(name: Any?, rootRenderedElement: Boolean): String

    /** The modifiers to render. */
    abstract fun s(): Set<j_2>

    /** Whether only the name is rendered (no keywords or modifiers). */
    abstract fun t(): Boolean

    /** Whether debug information is rendered. */
    abstract fun w(): Boolean

    companion object {
        /** Appends a space unless the builder is empty or ends with one. */
        @JvmStatic
        fun X(builder: StringBuilder) {
            // Example: "val" becomes "val ", while an empty builder or one ending in "val " is
            // left alone, so repeated calls never double a space.
            if (builder.isNotEmpty() && builder[builder.length - 1] != ' ') {
                builder.append(' ')
            }
        }

        /** The modality a declaration of [klass] has when none is written. */
        @JvmStatic
        fun x(klass: Any?): Any? = null

        /** Renders the property [descriptor]. */
        @JvmStatic
        fun p(renderer: i, descriptor: Any?, builder: StringBuilder) {
            // Always passes true, so a property rendered through p is treated as the root element.
            renderer.Q(descriptor, builder, true)
        }
    }
}

/** The renderer's options, each a delegated property read with its entry of [Y]. */
class m {
    /**
     * Defaults differ by option: i, q_2, A and T start true, H starts at PRETTY, and the rest
     * start false.
     */
    @JvmField val g: ReadWriteProperty<Any?, Any?> = option(false)
    @JvmField val i: ReadWriteProperty<Any?, Any?> = option(true)
    @JvmField val k: ReadWriteProperty<Any?, Any?> = option(false)
    @JvmField val l: ReadWriteProperty<Any?, Any?> = option(false)
    @JvmField val o: ReadWriteProperty<Any?, Any?> = option(false)
    @JvmField val q_2: ReadWriteProperty<Any?, Any?> = option(true)
    @JvmField val x: ReadWriteProperty<Any?, Any?> = option(false)
    @JvmField val A: ReadWriteProperty<Any?, Any?> = option(true)
    @JvmField val G: ReadWriteProperty<Any?, Any?> = option(false)
    @JvmField val H: ReadWriteProperty<Any?, Any?> = option(r.PRETTY)
    @JvmField val O: ReadWriteProperty<Any?, Any?> = option(false)
    @JvmField val P: ReadWriteProperty<Any?, Any?> = option(false)
    @JvmField val T: ReadWriteProperty<Any?, Any?> = option(true)

    /**
     * Each call makes a fresh box, so options never share state, and neither accessor looks at the
     * owner or property passed in.
     */
    private fun option(initial: Any?): ReadWriteProperty<Any?, Any?> = object : ReadWriteProperty<Any?, Any?> {
        var value = initial

        // Returns the last value set, or the initial default when nothing has been set.
        override fun getValue(thisRef: Any?, property: KProperty<*>): Any? = value

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Any?) {
            this.value = value
        }
    }

    companion object {
        /** The option properties, by their index. */
        @JvmField
        val Y: Array<KProperty<*>> = Array(50) { ::optionName }
    }
}

/** The property every option is read through here. */
private val optionName: String = "option"

/** The modifiers the renderer may write. */
enum class j_2 { VISIBILITY, MODALITY, OVERRIDE, ANNOTATIONS, INNER, MEMBER_KIND, DATA, INLINE, EXPECT, ACTUAL, CONST, LATEINIT, FUN, VALUE }

/** How property accessors are rendered. */
enum class r { PRETTY, DEBUG, NONE }

/** The value-parameter renderer used when joining parameters. */
class d {
    companion object {
        /**
         * Renders each parameter with toString, so a null parameter becomes the text "null".
         */
        @JvmField
        val s: (Any?) -> CharSequence = { it.toString() }
    }
}

/** Renders a supertype with [renderer]. */
class h(private val renderer: i, private val kind: Int) : (Any?) -> CharSequence {
    /**
     * Delegates to the renderer's Y, so supertypes are rendered exactly like any other type.
     */
    override fun invoke(type: Any?): CharSequence = renderer.Y(type)
}
