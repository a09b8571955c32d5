package app.lcp;

/** The base of the LCP license checks (BasicLicenseCheck, DefaultLicenseCheck); only used as a type. */
public abstract class LicenseCheck {
}
