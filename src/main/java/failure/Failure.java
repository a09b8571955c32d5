/*
 * Subtype of ErrorCause that declares no members of its own.
 */
package failure;

import app.common.ErrorCause;

public interface Failure extends ErrorCause {}
