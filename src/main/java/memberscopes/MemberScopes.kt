/*
 * Member scope kinds: a shared empty scope whose private constructor leaves INSTANCE as its only
 * instance, a named chain over an array of scopes, and a wrapper around a single scope.
 */
package memberscopes

/** The members of a type; only used as a type. */
interface MemberScope

/** A scope with no members. */
class EmptyScope private constructor() : MemberScope {
    companion object {
        @JvmField
        val INSTANCE: MemberScope = EmptyScope()
    }
}

/** Several scopes looked up in turn. */
class ChainedScope(@JvmField val debugName: String, @JvmField val scopes: Array<MemberScope>) : MemberScope

/** A scope wrapping another (the members of an intersection type). */
class ScopeWrapper(@JvmField val scope: MemberScope) : MemberScope
