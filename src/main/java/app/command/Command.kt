package app.command

/** A command; only used as a type. */
interface Command
