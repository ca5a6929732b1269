/*
 * Unchecked IllegalStateException that carries either a message or a wrapped cause.
 */
package unnamed;

public class StateWrapperException extends IllegalStateException {
    public StateWrapperException(String message) {
        super(message);
    }

    public StateWrapperException(Throwable cause) {
        super(cause);
    }
}
