/*
 * One shared instance of a LicenseSource subtype with no members.
 */
package app.lcp;

public final class NullLicenseSource extends LicenseSource {
    public static final NullLicenseSource INSTANCE = new NullLicenseSource();
}
