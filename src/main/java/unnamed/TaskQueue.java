/*
 * Runs QueueTasks one after another, in arrival order, on a single-thread executor. enqueue makes
 * this queue the task's listener and starts the task only when none is current. onTaskComplete
 * clears current and starts the next one, so each task starts only after the previous one reports
 * completion.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskQueue implements QueueTask.QueueTaskListener {
  public final ArrayDeque<QueueTask> pending = new ArrayDeque<>();
  public QueueTask current = null;
  public final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
  public final ThreadPoolExecutor executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, workQueue);

  @Override
  public final void onTaskComplete() {
    this.current = null;
    startNext();
  }

  public final void enqueue(QueueTask task) {
    task.setListener(this);
    pending.add(task);
    if (this.current == null) {
      startNext();
    }
  }

  public final void startNext() {
    this.current = pending.poll();
    if (current != null) {
      current.execute(executor);
    }
  }
}
