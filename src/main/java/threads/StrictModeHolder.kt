/*
 * Exposes two Glide executor settings: network blocking and the uncaught throwable strategy.
 */
package threads

import com.bumptech.glide.load.engine.executor.GlideExecutor

/** Glide's executor thread factory settings; only used as a type. */
interface StrictModeHolder {
    val preventNetworkOperations: Boolean
    val throwableHandler: GlideExecutor.UncaughtThrowableStrategy
}
