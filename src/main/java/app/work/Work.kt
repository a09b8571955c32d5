package app.work

/** A work item a Processor processes; only used as a type. */
interface WorkItem

/** The options a work item is processed with; only used as a type. */
interface WorkOptions
