package da

/** kotlin-reflect's type checker; only used as a type. */
interface k_2
