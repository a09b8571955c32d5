/*
 * A coroutine body that drains a channel. invoke builds a suspending loop over the channel held in
 * owner's delegate; the loop runs each Runnable it receives and skips any other item. It then
 * starts that loop directly on the given continuation.
 */
package d5

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.channels.ReceiveChannel

/**
 * The coroutine a DispatchingDelegate of the channel kind launches ([kind] 4): it drains the
 * channel its [owner] holds, running each Runnable it receives.
 */
class h(private val kind: Int, private val owner: Any?, completion: Any?) : (Any?, Continuation<Any?>) -> Any? {
    override fun invoke(scope: Any?, continuation: Continuation<Any?>): Any? {
        val drain: suspend () -> Any? = {
            @Suppress("UNCHECKED_CAST")
            val channel = (owner as app.reader.dispatch.DispatchingDelegate).delegate as ReceiveChannel<Any?>
            for (item in channel) {
                (item as? Runnable)?.run()
            }
        }
        // Starts without going through a dispatcher and returns COROUTINE_SUSPENDED while the loop
        // waits; the loop ends only when the channel is closed.
        return drain.startCoroutineUninterceptedOrReturn(continuation)
    }
}
