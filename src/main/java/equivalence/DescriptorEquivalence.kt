/*
 * Decides whether two type parameters are equivalent for overrides, with a pairing predicate
 * supplied for owners.
 */
package equivalence

import descriptors.CallableRef
import descriptors.TypeParameterRef

/** kotlin-reflect's descriptor equivalence for overrides, as far as type parameters go. */
class DescriptorEquivalence {
    /**
     * Equal parameters are equivalent; otherwise two parameters at the same index of different
     * owners are, when [equivalentOwners] holds for those owners. [allowCopies] is passed on by
     * the caller and not used here.
     */
    fun areTypeParametersEquivalent(
        a: TypeParameterRef,
        b: TypeParameterRef,
        allowCopies: Boolean,
        equivalentOwners: (Any?, Any?) -> Boolean
    ): Boolean {
        // Identical or equal parameters match before any owner is looked at.
        if (a == b) return true
        // Two parameters of one owner are equivalent only if they are equal, which the line above
        // ruled out.
        if (a.owner == b.owner) return false
        // Index 0 of f and index 0 of g match when the predicate accepts (f, g); index 0 against
        // index 1 never does.
        return equivalentOwners(a.owner, b.owner) && a.index == b.index
    }

    companion object {
        /**
         * Shared instance: the class holds no state.
         */
        @JvmField
        val instance = DescriptorEquivalence()
    }
}

/** Holds for exactly the pair ([first], [second]). */
class EquivalencePair(@JvmField val first: CallableRef, @JvmField val second: CallableRef) : (Any?, Any?) -> Boolean {
    /**
     * The check depends on order: (second, first) gives false.
     */
    override fun invoke(a: Any?, b: Any?): Boolean = a == first && b == second
}
