package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the ad SDK's analytics uploader (outside code, not served): there is no analytics
 * server, so an event is sent nowhere.
 */
public final class EventReporter {

    private static EventReporter instance;

    private EventReporter() {
    }

    public static synchronized EventReporter getInstance() {
        if (instance == null) {
            instance = new EventReporter();
        }
        return instance;
    }

    public void report(Context context, int channel, String event, Map<String, String> params) {
    }
}
