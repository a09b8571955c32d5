package lookup

/** kotlin-reflect's NoLookupLocation under the app's name. */
typealias LookupLocation = kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
