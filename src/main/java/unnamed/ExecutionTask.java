/*
 * Defers one EventUploader.loadEvents call: create captures an uploader and a transport context,
 * and execute later runs the load with them and returns its result.
 */
package unnamed;

public final class ExecutionTask implements TaskGuard.Supplier {
    public final EventUploader owner;
    public final TransportContext input;

    public ExecutionTask(EventUploader worker, TransportContext context) {
        this.owner = worker;
        this.input = context;
    }

    public static TaskGuard.Supplier create(EventUploader worker, TransportContext context) {
        return new ExecutionTask(worker, context);
    }

    public Object execute() {
        return EventUploader.loadEvents(this.owner, this.input);
    }
}
