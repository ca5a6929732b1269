/*
 * Captures a scheduler, a transport context and an event as a Task.Supplier. Calling execute later
 * passes all three to BackendEventScheduler.persistEvent and returns its result.
 */
package unnamed;

public final class ExecutionFactory implements Task.Supplier  {
  public final BackendEventScheduler module;
  public final TransportContext key;
  public final BackendEvent registry;

  public ExecutionFactory(BackendEventScheduler module, TransportContext key, BackendEvent registry) {
    this.module = module;
    this.key = key;
    this.registry = registry;
  }

  public static Task.Supplier create(
          BackendEventScheduler module, TransportContext key, BackendEvent registry) {
    return new ExecutionFactory(module, key, registry);
  }

  @Override
  public Object execute() {
    return BackendEventScheduler.persistEvent(module, key, registry);
  }
}
