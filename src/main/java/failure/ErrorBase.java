/*
 * Abstract error with a final message and cause set at construction and exposed through
 * ErrorCause; getMessage is final, while getCause may be overridden.
 */
package failure;

import app.common.ErrorCause;

public abstract class ErrorBase implements ErrorCause {
    public final ErrorCause cause;
    public final String message;

    public ErrorBase(String str, ErrorCause errorCause) {
        message = str;
        cause = errorCause;
    }

    @Override
    public ErrorCause getCause() {
        return cause;
    }

    @Override
    public final String getMessage() {
        return message;
    }
}
