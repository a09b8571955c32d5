package flavor

/** The build flavour; App sets "default" when none is set. */
object ReflectionUtils2 {
    var appFlavor: String? = null
}
