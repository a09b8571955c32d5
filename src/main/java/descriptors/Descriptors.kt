// kotlin-reflect's descriptors, as connectivity.NetworkConnectivityMonitor (kind 1) compares them.
package descriptors

/** A callable declaration; only used as a type. */
interface CallableRef

/** A type parameter: its declaring [owner] and its [index] there. */
interface TypeParameterRef {
    /**
     * DescriptorEquivalence compares these two: parameters of different owners count as equivalent
     * only when the owners are judged equivalent and the indexes are equal.
     */
    val owner: Any?
    val index: Int

    /** The variance it is declared with. */
    fun getVariance(): types.VarianceKind

    /** The type a star projection of it stands for. */
    fun starProjectionType(): types.KotlinType
}
