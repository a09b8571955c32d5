/*
 * Loads the SDK's entry class by name.
 */
package download

/** The LCP SDK's entry class, loaded by name (androidx.window.embedding.s_2 kinds 21 and 22). */
object SdkClassHolder {
    @JvmStatic
    fun getSdkClass(): Class<*> = Class.forName("org.readium.lcp.sdk.Lcp")
}
