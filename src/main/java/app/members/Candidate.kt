package app.members

/** A member FirstMatchCollector visits; only used as a type. */
interface Candidate
