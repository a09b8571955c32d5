package app.meta

import h8.b0_2
import h8.w

const val DEFAULT_FLAGS: Int = 0

/**
 * Fully qualified name of Kotlin's JvmInline annotation, which marks value classes.
 */
val JVM_INLINE_ANNOTATION_FQ_NAME = l9.c("kotlin.jvm.JvmInline")

// Resolves the annotation's package and its name relative to that package; only the relative name is kept
val JVM_INLINE_RELATIVE_CLASS_NAME = JVM_INLINE_ANNOTATION_FQ_NAME.let { fqName ->
    fqName.b()
    t7.a_2.d0(fqName.a.g()).also { relativeClassName -> relativeClassName.a.c() }
}

private val JVM_NAME_ANNOTATION_FQ_NAME = l9.c("kotlin.jvm.JvmName")

fun h8.l.isPackageMember() =
    this is h8.f_2 && this.E() is w

/**
 * Also true for an h8.f_2 whose E() is b0_2.
 */
fun h8.l.isClassOrPackageMember() = isPackageMember() ||
        this is h8.f_2 && this.E() is b0_2
