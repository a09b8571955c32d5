/*
 * Types for a registry whose entries carry a removed flag.
 */
package registry

/** One registration in a [Registry]; only used as types. */
interface Registration {
    var removed: Boolean
}

interface Registry {
    val registrations: MutableCollection<Registration>
}
