package outline

/** The delegated property a value delegate is asked for. */
typealias OutlineItem = kotlin.reflect.KProperty<*>
