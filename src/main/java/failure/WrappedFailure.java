/*
 * Concrete BaseFailure that adds nothing, so one can be created from a message and a cause.
 */
package failure;

import app.common.ErrorCause;

public final class WrappedFailure extends BaseFailure {
    public WrappedFailure(String message, ErrorCause cause) {
        super(message, cause);
    }
}
