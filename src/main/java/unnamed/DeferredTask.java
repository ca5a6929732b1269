/*
 * Captures an uploader, a response, items, a transport context and a mode, so that
 * EventUploader.handleResponse runs only when execute is called through the
 * ExecutionGuard.Supplier interface. create returns a new instance typed as that interface.
 */
package unnamed;

public final class DeferredTask implements ExecutionGuard.Supplier {
	public final EventUploader owner;

	public final BackendResponse payload;

	public final Iterable items;

	public final TransportContext options;

	public final int mode;

	public DeferredTask(EventUploader owner, BackendResponse payload, Iterable items,
			TransportContext options, int mode) {
		this.owner = owner;
		this.payload = payload;
		this.items = items;
		this.options = options;
		this.mode = mode;
	}

	public static ExecutionGuard.Supplier create(EventUploader owner, BackendResponse payload, Iterable items,
			TransportContext options, int mode) {
		return new DeferredTask(owner, payload, items, options, mode);
	}

	@Override
	public Object execute() {
		return EventUploader.handleResponse(owner, payload, items, options, mode);
	}
}
