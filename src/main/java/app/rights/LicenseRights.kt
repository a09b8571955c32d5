package app.rights

/** What a licence allows (copy, print); only used as a type. */
interface LicenseRights
