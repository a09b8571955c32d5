/*
 * Declares a captured type and its constructor, both holding the same projection; isMarkedNullable
 * and attributes are fixed at construction.
 */
package captured

import memberscopes.EmptyScope
import memberscopes.MemberScope
import types.KotlinType
import types.TypeArgument
import types.TypeAttributes

/** The constructor of a type captured from [projection]. */
class CapturedTypeConstructor(@JvmField val projection: TypeArgument)

/** A type captured from a projection whose variance conflicts with its parameter's. */
class CapturedType(
    @JvmField val projection: TypeArgument,
    @JvmField val constructor: CapturedTypeConstructor,
    override val isMarkedNullable: Boolean,
    @JvmField val attributes: TypeAttributes,
) : KotlinType {
    /**
     * Always the shared empty scope, so member lookups on a captured type find nothing.
     */
    override fun memberScope(): MemberScope = EmptyScope.INSTANCE
}
