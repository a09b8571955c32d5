/*
 * m declares no members; o declares a lock and unlock pair.
 */
package ba

/** kotlin-reflect's storage manager; only used as a type. */
interface m

/** kotlin-reflect's SimpleLock: [lock] and [unlock] guard the storage. */
interface o {
    fun lock()

    fun unlock()
}
