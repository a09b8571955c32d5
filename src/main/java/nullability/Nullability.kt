// kotlin-reflect's Java nullability settings, as connectivity.NetworkConnectivityMonitor (kind 4)
// reads them.
package nullability

/** The JSR-305 setting; only used as a type. */
interface Jsr305Policy {
    /**
     * Read by the nullability setup to decide whether JSR-305 annotations count.
     */
    val disabled: Boolean
}

enum class AnnotationReportLevel { IGNORE, WARN, STRICT }

/**
 * PRIMARY is a plain package string, not a parsed name.
 */
object KnownAnnotations {
    /** The package of the JSpecify nullness annotations. */
    @JvmField
    val PRIMARY = "org.jspecify.nullness"
}
