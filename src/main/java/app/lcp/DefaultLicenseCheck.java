/*
 * One shared instance of a LicenseCheck subtype with no members.
 */
package app.lcp;

public final class DefaultLicenseCheck extends LicenseCheck {
    public static final DefaultLicenseCheck INSTANCE = new DefaultLicenseCheck();
}
