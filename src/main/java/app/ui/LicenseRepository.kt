/*
 * Abstracts a license store by exposing its DAO as an untyped value.
 */
package app.ui

/** Where licenses are kept: its [licenseDao]; only used as a type. */
interface LicenseRepository {
    val licenseDao: Any?
}
