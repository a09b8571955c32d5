package action

/** What ArgsWrapper hands its arguments to; only used as a type. */
interface Handler
