/*
 * run switches on kind and acts only for kind 6, casting target to PageController, so a target of
 * another type throws ClassCastException.
 */
package com.bumptech.glide

import org.readium.r2.navigator.pager.PageController

/** The optimiser's merged runnables; kind 6 (posted by ScriptCallback) runs a page controller's action. */
class n(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            6 -> (target as PageController).onScriptDone()
        }
    }
}
