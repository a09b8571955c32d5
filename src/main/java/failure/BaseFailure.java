/*
 * Abstract error that keeps a message and a cause in final fields, set once by the constructor and
 * returned through the ErrorCause accessors; getMessage is final, so subclasses can only change
 * getCause.
 */
package failure;

import app.common.ErrorCause;

public abstract class BaseFailure implements ErrorCause {
    public final ErrorCause cause;
    public final String message;

    public BaseFailure(String message, ErrorCause cause) {
        this.message = message;
        this.cause = cause;
    }

    @Override
    public ErrorCause getCause() {
        return this.cause;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
