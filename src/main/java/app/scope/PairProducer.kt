package app.scope

import app.lcp.LicenseSession

/** A license [session] with the [scope] it runs in. */
class PairProducer(val session: LicenseSession, val scope: Scope)

/** The scope a PairProducer's session runs in; only used as a type. */
interface Scope
