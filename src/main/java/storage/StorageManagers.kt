/*
 * A shared sentinel object, compared by identity, meaning storage without locking.
 */
package storage

/** Storage managers; NO_LOCKS computes without locking. */
object StorageManagers {
    @JvmField
    val NO_LOCKS: Any = Any()
}
