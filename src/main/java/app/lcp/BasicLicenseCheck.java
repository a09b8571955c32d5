/*
 * One shared instance of a LicenseCheck subtype with no members.
 */
package app.lcp;

public final class BasicLicenseCheck extends LicenseCheck {
    public static final BasicLicenseCheck INSTANCE = new BasicLicenseCheck();
}
