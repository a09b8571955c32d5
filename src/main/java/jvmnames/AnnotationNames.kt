/*
 * Holds the qualified names of Kotlin's Metadata and SerializedIr annotations as FqName constants.
 */
package jvmnames

import kotlin.reflect.jvm.internal.impl.name.FqName

object AnnotationNames {
    @JvmField
    val metadataName = FqName("kotlin.Metadata")

    @JvmField
    val auxiliaryName = FqName("kotlin.jvm.internal.SerializedIr")
}
