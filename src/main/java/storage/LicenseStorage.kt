/*
 * Reads a publication's license bytes. Writable containers can also store a license document back.
 */
package storage

import document.LicenseDocument

/** Readium LCP's license container: where a publication keeps its license document. */
interface LicenseStorage {
    fun read(): ByteArray
}

/** A license container the license document can be written back to. */
interface WritableLicenseStorage : LicenseStorage {
    fun write(document: LicenseDocument)
}
