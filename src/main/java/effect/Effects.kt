/*
 * Runs an effect again by delegation.
 */
package effect

import channel.ChannelSender
import failure.ErrorBase
import kotlin.coroutines.Continuation

/** An effect whose [handler] hears of each error, with the channel it may send to. */
interface EffectHolder {
    /**
     * The handler gets the sender along with the error, so it can send a value in reply.
     */
    val handler: (ChannelSender<Any?>, ErrorBase) -> Any?

    /** Runs the effect again and gives its text. */
    suspend fun run(): String
}

/** Runs [context]'s effect for a string source ([kind] 0; [completion] as the optimiser passed it). */
class ScopedEffectRunner(
    private val kind: Int,
    private val context: EffectHolder,
    completion: Continuation<*>?
) : suspend () -> String {
    /**
     * Only delegates: the result and any exception come from context.run().
     */
    override suspend fun invoke(): String = context.run()
}
