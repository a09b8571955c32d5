package app.reader

import kotlinx.coroutines.flow.FlowCollector

/** The collector FlowCollectorContinuation resumes; only used as a type. */
interface ChapterIndexCollector : FlowCollector<Any?>
