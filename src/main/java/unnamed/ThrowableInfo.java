/*
 * Snapshots a throwable's localized message, class name and trimmed stack trace, and recursively
 * builds the same record for its cause chain with the same trimmer.
 */
package unnamed;

public class ThrowableInfo {

    public final String message;
    public final String className;
    public final StackTraceElement[] stackTrace;
    public final ThrowableInfo cause;

    public ThrowableInfo(Throwable throwable, StackTraceTrimmer filter) {
        this.message = throwable.getLocalizedMessage();
        this.className = throwable.getClass().getName();
        this.stackTrace = filter.trim(throwable.getStackTrace());
        final Throwable cause = throwable.getCause();
        this.cause = cause != null ? new ThrowableInfo(cause, filter) : null;
    }
}
