// kotlin-reflect's descriptors, as connectivity.NetworkConnectivityMonitor (kind 1) compares them.
package descriptors

/** A callable declaration; only used as a type. */
interface CallableRef

/** A type parameter: its declaring [owner] and its [index] there. */
interface TypeParameterRef {
    val owner: Any?
    val index: Int
}
