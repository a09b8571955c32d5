package k9

/** The protobuf extension registry. */
object g_2 {
    /** The empty one. */
    @JvmField
    val a: Any = Any()
}
