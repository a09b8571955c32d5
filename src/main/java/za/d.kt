package za

import kotlinx.coroutines.flow.FlowCollector

/** Whether to collect again after a failure (the cause, the attempts so far), as kotlinx-coroutines' retryWhen asks. */
typealias d = suspend FlowCollector<Any?>.(Throwable, Long) -> Boolean
