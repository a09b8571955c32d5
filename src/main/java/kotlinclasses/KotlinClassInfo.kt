package kotlinclasses

import headers.ClassHeader

/** A class with the Kotlin metadata header read from it. */
class KotlinClassInfo(@JvmField val klass: Class<*>, @JvmField val classHeader: ClassHeader)
