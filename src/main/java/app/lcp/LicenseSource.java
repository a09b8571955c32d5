/*
 * Abstract base for license sources; it declares no members.
 */
package app.lcp;

public abstract class LicenseSource {
}
