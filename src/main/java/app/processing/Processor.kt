/*
 * One operation over a work item and its options; its result may be null.
 */
package app.processing

import app.work.WorkItem
import app.work.WorkOptions

/** Processes a work item with its options; only used as a type. */
interface Processor {
    fun process(item: WorkItem, options: WorkOptions): Any?
}
