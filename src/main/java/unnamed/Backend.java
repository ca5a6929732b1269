/*
 * Contract for a transport backend that decorates events and sends request batches.
 */
package unnamed;

public interface Backend {

    BackendEvent decorate(BackendEvent event);

    BackendResponse send(BackendRequest request);
}
