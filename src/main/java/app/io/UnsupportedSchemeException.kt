/*
 * Failure naming an unsupported URL scheme; it carries no cause.
 */
package app.io

import core.Failure

class UnsupportedSchemeException(val scheme: String) : Failure {

    override val cause = null
    override val message = "Url scheme $scheme is not supported."
}
