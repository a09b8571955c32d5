package v8

/** A request for the class [a] (kotlin-reflect's JavaClassFinder.Request). */
class l(@JvmField val a: ClassName)

/** A class name: [a] its package, [b] its name relative to the package. */
class ClassName(@JvmField val a: l9.c, @JvmField val b: l9.c)
