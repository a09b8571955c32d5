/*
 * Links the platform's connectivity callbacks to the app's listeners. NetworkStateCallback records
 * each available or lost event in a shared StateBundle and tells the bundle's listener only when
 * the flag really changes. ConnectivityChangeListener passes a change on to every listener in a
 * monitor's set.
 */
package connectivity

import android.net.ConnectivityManager
import android.net.Network
import support.StateBundle

/** Keeps [state]'s connected flag as the framework reports it, telling its listener of a change. */
class NetworkStateCallback(private val state: StateBundle) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) = onConnectivityChange(true)

    override fun onLost(network: Network) = onConnectivityChange(false)

    private fun onConnectivityChange(connected: Boolean) {
        val wasConnected = state.isConnected
        state.isConnected = connected
        // Two onAvailable calls in a row notify once, because the second finds the flag already
        // true.
        if (wasConnected != connected) {
            (state.listener as StateListener).onStateChanged(connected)
        }
    }
}

/** Tells the connectivity listeners held by [monitor] (kind 0) of a change. */
class ConnectivityChangeListener(private val monitor: NetworkConnectivityMonitor) : StateListener {
    override fun onStateChanged(active: Boolean) {
        // Copies the set while holding the monitor's lock, then calls the listeners on the copy
        // outside that lock.
        val listeners = synchronized(monitor) { ArrayList(monitor.secondary as Set<*>) }
        for (listener in listeners) {
            (listener as StateListener).onStateChanged(active)
        }
    }
}
