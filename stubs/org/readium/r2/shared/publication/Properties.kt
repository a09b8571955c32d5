// Replaces Readium's org.readium.r2.shared.publication.Properties (readium kotlin-toolkit, not
// served here): a link's properties other than its own fields.
package org.readium.r2.shared.publication

data class Properties(val otherProperties: Map<String, Any?> = emptyMap())
