/*
 * Navigator states and helpers for its web view.
 */
package hd

import org.readium.r2.navigator.R2BasicWebView

/** The page's presentation: [p] its reading direction. */
class v0_2(@JvmField val p: od.v)

/** The navigator moving to a locator; only used as a type. */
class h

/** The navigator following a link to [d]. */
class i(@JvmField val d: Target?) {
    /** Where a link leads: [e] whether it is [href]. */
    interface Target {
        /**
         * Returns true when the link leads to the given href.
         */
        fun e(href: String?): Boolean
    }
}

/** The navigator's states. */
object j_2 {
    /** Idle. */
    @JvmField
    val d: Any = Any()
}

/** Runs scripts in [a]. */
class f0_2(@JvmField val a: R2BasicWebView) {
    fun run(script: String) {
        // The null callback discards the script's result, and WebView calls belong on the UI
        // thread.
        a.evaluateJavascript(script, null)
    }
}

/** A script [a] to run with [b]. */
class g0_2(@JvmField val a: String, @JvmField val b: f0_2)
