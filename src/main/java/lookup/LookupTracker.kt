/*
 * A lookup-recording contract with no members here, and DO_NOTHING as one shared empty instance.
 */
package lookup

/** Records the names looked up in a scope (kotlin-reflect's LookupTracker); DO_NOTHING records none. */
interface LookupTracker {
    companion object {
        @JvmField
        val DO_NOTHING: LookupTracker = object : LookupTracker {}
    }
}
