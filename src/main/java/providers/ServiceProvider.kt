/*
 * Supplies a system service through Glide's supplier interface.
 */
package providers

import android.content.Context
import android.net.ConnectivityManager
import com.bumptech.glide.util.GlideSuppliers

/** Glide's lookup of a system service (kind 4, the only one made, is the ConnectivityManager). */
class ServiceProvider(private val context: Context, @JvmField val kind: Int) : GlideSuppliers.GlideSupplier<Any?> {
    /**
     * Returns the ConnectivityManager whatever kind holds; context is used only for this lookup.
     */
    override fun get(): Any? = context.getSystemService(ConnectivityManager::class.java)
}
