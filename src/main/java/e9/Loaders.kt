package e9

/** Loads annotations and constants of binary classes; only used as a type. */
interface e

/** The default deserializer. */
object h {
    @JvmField
    val b: Any = Any()
}
