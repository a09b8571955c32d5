package descriptors

/** A package that owns a lookup scope; only used as a type. */
interface PackageScopeOwner
