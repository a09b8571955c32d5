package kotlinclass

/** kotlin-reflect's binary class read from a loaded Class. */
typealias KotlinBinaryClass = kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass
