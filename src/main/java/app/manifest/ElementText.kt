package app.manifest

/** A text of the EPUB's metadata, in one or more languages (Readium's LocalizedString). */
interface ElementText
