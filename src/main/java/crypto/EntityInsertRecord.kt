package crypto

/** A row the LCP database inserts through its entity DAO; only used as a type. */
interface EntityInsertRecord
