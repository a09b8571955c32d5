package n8

/** A Java class found by reflection (kotlin-reflect's ReflectJavaClass). */
class o(@JvmField val a: Class<*>)
