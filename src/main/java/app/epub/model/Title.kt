package app.epub.model

import app.manifest.ElementText

/**
 * Title information, with an optional file-as form, type and display sequence.
 */
data class Title(
        val value: ElementText,
        val fileAs: ElementText?,
        val type: String?,
        val displaySeq: Int?
)
