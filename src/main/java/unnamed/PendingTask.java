package unnamed;

/**
 * A piece of work held until an ad closes: execute runs it once, cancel drops it.
 */
public class PendingTask {

    public Runnable task;

    public PendingTask(Runnable task) {
        this.task = task;
    }

    public void execute() {
        Runnable current = task;
        task = null;
        if (current != null) {
            current.run();
        }
    }

    public void cancel() {
        task = null;
    }
}
