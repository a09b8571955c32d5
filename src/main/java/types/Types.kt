// kotlin-reflect's type model, as com.bumptech.glide.d builds and substitutes types.
package types

import descriptors.TypeParameterRef
import memberscopes.MemberScope

/**
 * The three projection kinds; the plain TypeProjection constructor picks INVARIANT and the star
 * one picks OUT_VARIANCE.
 */
enum class VarianceKind { INVARIANT, IN_VARIANCE, OUT_VARIANCE }

/** A Kotlin type. */
interface KotlinType {
    val isMarkedNullable: Boolean

    fun memberScope(): MemberScope

    /** The JVM class of its classifier, when known. */
    fun jvmClass(): Class<*>? = null
}

/** A type argument: a type with its projection, or a star. */
interface TypeArgument {
    fun projectionKind(): VarianceKind

    fun isStarProjection(): Boolean

    fun type(): KotlinType
}

/** A type constructor with its type parameters. */
interface TypeConstructor {
    val parameters: List<Any?>
}

/** The attributes of a type. */
class TypeAttributes private constructor() {
    /**
     * The constructor is private, so empty is the only instance there is.
     */
    companion object {
        @JvmField
        val empty = TypeAttributes()
    }
}

/** A type argument built from a type and variance, or the star projection of a parameter. */
class TypeProjection private constructor(
    private val projected: KotlinType?,
    private val variance: VarianceKind,
    private val parameter: TypeParameterRef?,
) : TypeArgument {
    constructor(type: KotlinType) : this(type, VarianceKind.INVARIANT, null)

    constructor(type: KotlinType, variance: VarianceKind) : this(type, variance, null)

    /**
     * A star has no projected type and is OUT_VARIANCE; the parameter is kept so that type() can
     * ask it for its star projection type on each read.
     */
    constructor(parameter: TypeParameterRef) : this(null, VarianceKind.OUT_VARIANCE, parameter)

    override fun projectionKind(): VarianceKind = variance

    /**
     * Only the star constructor stores a parameter, so this is true for exactly those instances.
     */
    override fun isStarProjection(): Boolean = parameter != null

    /**
     * projected is null only for a star, and a star always carries a parameter, so the !! cannot
     * fail for any object built through the public constructors.
     */
    override fun type(): KotlinType = projected ?: parameter!!.starProjectionType()
}

/** Type substitution; only used as a type. */
interface TypeSubstitution

/** A substitution of [arguments] for [parameters] by index. */
class IndexedSubstitution(
    @JvmField val parameters: Array<TypeParameterRef>,
    @JvmField val arguments: Array<TypeArgument>,
    @JvmField val approximateCapturedTypes: Boolean,
) : TypeSubstitution

/** [substitution] wrapped; [kind] 1 approximates captured types. */
class WrappedSubstitution(@JvmField val substitution: TypeSubstitution, @JvmField val kind: Int) : TypeSubstitution

/** A type computed on first use. */
class LazyTypeWrapper(storageManager: Any?, computation: () -> KotlinType) : KotlinType {
    /**
     * computation runs on the first read of either member below, and its result is kept; Kotlin's
     * default lazy is synchronized, and a computation that throws is tried again on the next read.
     */
    private val type by lazy(computation)

    override val isMarkedNullable: Boolean get() = type.isMarkedNullable

    override fun memberScope(): MemberScope = type.memberScope()
}

/** Makes simple types. */
object TypeFactory {
    /**
     * The arguments list is stored as the same object, not copied.
     */
    @JvmStatic
    fun simpleType(
        attributes: TypeAttributes,
        constructor: TypeConstructor,
        arguments: List<TypeArgument>,
        nullable: Boolean,
    ): KotlinType = SimpleType(attributes, constructor, arguments, nullable)

    private class SimpleType(
        val attributes: TypeAttributes,
        val constructor: TypeConstructor,
        val arguments: List<TypeArgument>,
        override val isMarkedNullable: Boolean,
    ) : KotlinType {
        // Every type made here reports the shared empty scope, which ScopeLists.nonEmptyScopes
        // then drops.
        override fun memberScope(): MemberScope = memberscopes.EmptyScope.INSTANCE
    }
}
