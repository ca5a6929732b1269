/*
 * Singleton Futures.ErrorHandler whose apply casts its input to Throwable, passes it to
 * Futures.handleError and never returns normally.
 */
package unnamed;

public final class ErrorMapper implements Futures.ErrorHandler {
    public static final ErrorMapper INSTANCE = new ErrorMapper();

    public static Futures.ErrorHandler getInstance() {
        return INSTANCE;
    }

    public Object apply(Object input) {
        Futures.handleError((Throwable) input);
        throw null;
    }
}
