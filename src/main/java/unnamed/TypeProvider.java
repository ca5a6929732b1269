package unnamed;

/**
 * Returns the MessageSchema for a message class, typed to that class.
 */
public interface TypeProvider {
  <T> MessageSchema<T> getProvider(Class<T> messageType);
}
