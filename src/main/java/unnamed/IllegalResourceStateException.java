/*
 * IllegalStateException subtype that carries only a message, so it can be caught apart from its
 * parent.
 */
package unnamed;

public class IllegalResourceStateException extends IllegalStateException {

    public IllegalResourceStateException(String s) {
        super(s);
    }
}
