/*
 * Stateless singleton Runnable whose run() only forwards to the static
 * AlarmManagerSchedulerBroadcastReceiver.a(), so the single shared INSTANCE can be handed to any
 * executor or handler.
 */
package unnamed;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

public final class AlarmReceiverRunner implements Runnable {
  public static final AlarmReceiverRunner INSTANCE = new AlarmReceiverRunner();

  public static Runnable getInstance() {
    return INSTANCE;
  }

  @Override
  public void run() {
    AlarmManagerSchedulerBroadcastReceiver.a();
  }
}
