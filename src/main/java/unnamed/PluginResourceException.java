package unnamed;

/**
 * Thrown by a by-name resource lookup in a widget theme package.
 */
public class PluginResourceException extends Exception {

    public PluginResourceException(String message) {
        super(message);
    }
}
