package o9

/** kotlin-reflect's descriptor utilities under their optimised names. */
object e {
    /** Whether [descriptor] is a companion object or an anonymous object. */
    @JvmStatic
    fun k(descriptor: Any?): Boolean = descriptor is k8.z && descriptor.M()
}
