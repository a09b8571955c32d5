package l9

/** kotlin-reflect's special names. */
object g_2 {
    /** The name of a declaration that has none. */
    @JvmField
    val b: Any = kotlin.reflect.jvm.internal.impl.name.SpecialNames.NO_NAME_PROVIDED
}
