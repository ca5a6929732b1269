/*
 * Resolver with no bindings: hasBinding always answers false and findBinding always throws.
 */
package unnamed;

public final class NoBindingResolver implements BindingResolver {

  @Override
  public boolean hasBinding(Class<?> clazz) {
    return false;
  }

  @Override
  public final ValueSource findBinding(Class<?> clazz) {
    throw new IllegalStateException("This should never be called.");
  }
}
