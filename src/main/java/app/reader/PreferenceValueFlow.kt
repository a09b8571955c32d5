package app.reader

import kotlinx.coroutines.flow.FlowCollector

/** The collector EmitContinuation and EmitContinuation2 resume; only used as a type. */
interface PreferenceValueFlow : FlowCollector<Any?>
