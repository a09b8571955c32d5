package crypto

/** The LCP database's DAOs; only used as a type. */
interface DaoHolder
