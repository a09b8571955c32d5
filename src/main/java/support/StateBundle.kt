/*
 * Holds one of two unrelated sets of fields, chosen by constructor. The other set's fields are
 * null, empty or false. The connectivity form builds its network callback from this object, so
 * that callback reaches the listener and the isConnected flag through it.
 */
package support

import bindings.BindingBox
import connectivity.NetworkStateCallback
import parsing.ParserSetup
import plugins.Plugin

/**
 * Glide's connectivity monitor on the framework's network callback (first constructor), or a
 * built Markwon (second).
 */
class StateBundle {
    /**
     * Untyped, so callers cast back to the supplier and listener types they passed in.
     */
    @JvmField
    val connectivityManagerSupplier: Any?
    @JvmField
    val listener: Any?
    @JvmField
    val networkCallback: Any?
    @Volatile
    @JvmField
    var isConnected: Boolean = false

    @JvmField
    val binding: BindingBox?
    @JvmField
    val parser: ParserSetup?
    @JvmField
    val plugins: List<Plugin>
    /**
     * Always false in the connectivity form.
     */
    @JvmField
    val fallbackToRawInput: Boolean

    constructor(connectivityManagerSupplier: Any?, listener: Any?) {
        this.connectivityManagerSupplier = connectivityManagerSupplier
        this.listener = listener
        this.networkCallback = NetworkStateCallback(this)
        this.binding = null
        this.parser = null
        this.plugins = emptyList()
        this.fallbackToRawInput = false
    }

    /**
     * Markwon form: it has no network state, so isConnected stays false.
     */
    constructor(binding: BindingBox, parser: ParserSetup, plugins: List<Plugin>, fallbackToRawInput: Boolean) {
        this.connectivityManagerSupplier = null
        this.listener = null
        this.networkCallback = null
        this.binding = binding
        this.parser = parser
        this.plugins = plugins
        this.fallbackToRawInput = fallbackToRawInput
    }
}
