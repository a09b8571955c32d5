/*
 * Two small lookups for type analysis: a constructor's declaration, and the annotation report
 * level configured for each package name.
 */
package typeinfo

import nullability.AnnotationReportLevel

/** A type constructor and the declaration it stands for; only used as a type. */
interface TypeConstructor {
    fun declaration(): Any?
}

/** The report level set for the annotations of a package. */
fun interface ReportLevelLookup {
    operator fun invoke(annotationPackage: String): AnnotationReportLevel
}
