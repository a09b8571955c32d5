/*
 * Names a license's validated documents, the license document inside them, and the single policy
 * for calling license observers.
 */
package app.lcp

/** The validated documents of a license: its [license] document; only used as a type. */
interface LicenseStatus {
    val license: LicenseDocument
}

/** A license document, its [id]; only used as a type. */
interface LicenseDocument {
    val id: String
}

// PlatformBridge's name for a license's validated documents.
typealias LicenseContainer = LicenseStatus

/** When a license observer is called: Always, on every validation. */
enum class ObservePolicy { Always }
