/*
 * Process-wide runtime that turns encoded events into backend events and hands them to an
 * uploader. initialize must run before getInstance, which otherwise throws IllegalStateException.
 * initialize builds the Cache2 component once under a double-checked lock, and getInstance returns
 * its getStoreConfig. createFactory derives encodings and a TransportContext from the given rules.
 * send stamps each event with wall-clock and monotonic times before uploading.
 */
package unnamed;

import android.content.Context;

import java.util.Collections;
import java.util.Set;

public class TransportRuntime implements TransportBackend {
    public final Clock wallClock;
    public final Clock monotonicClock;
    public final Uploader uploader;
    public final EventUploader config;

    public TransportRuntime(Clock wallClock,
                     Clock monotonicClock,
                     Uploader uploader,
                     EventUploader config,
                     EventDispatcher eventPersistenceLifecycle) {
        this.wallClock = wallClock;
        this.monotonicClock = monotonicClock;
        this.uploader = uploader;
        this.config = config;

        // Runs the dispatcher's execute as soon as the runtime is constructed.
        eventPersistenceLifecycle.execute();
    }

    /**
     * Only the first successful call uses its context; later calls see a non-null instance and
     * return without doing anything.
     */
    public static void initialize(Context context) {
        if (instance == null) {
            synchronized (TransportRuntime.class) {
                if (instance == null) {
                    Cache2.CacheBuilder builder = ComponentBuilderFactory.builder();
                    builder.setContext(context);

                    instance = builder.build();
                }
            }
        }
    }

    /**
     * volatile so the unsynchronized reads in initialize and getInstance see a fully built
     * component.
     */
    public static volatile Cache2 instance = null;

    public static TransportRuntime getInstance() {
        Cache2 runtime = instance;
        if (runtime == null) {
            throw new IllegalStateException("Not initialized!");
        } else {
            return runtime.getStoreConfig();
        }
    }

    /**
     * A RuleSource supplies its own set, wrapped read-only. Any other RuleBase gets a single
     * "proto" encoding.
     */
    public static Set<Encoding> getEncodings(RuleBase rules) {
        if (rules instanceof RuleSource) {
            return Collections.unmodifiableSet(((RuleSource) rules).getRules());
        }
        return Collections.singleton(Encoding.of("proto"));
    }


    /**
     * The context carries the rules' name as backend name, plus their extras.
     */
    public TransportFactory createFactory(RuleBase rules) {
        Set<Encoding> encodings = getEncodings(rules);
        TransportContext.Builder contextBuilder = TransportContext.builder();
        contextBuilder.setBackendName(rules.getName());
        contextBuilder.setExtras(rules.getExtras());
        TransportContext context = contextBuilder.build();
        return new TransportJobContext(encodings, context, this);
    }

    public EventUploader getConfig() {
        return config;
    }

    @Override
    public void send(EncodedEvent encodedEvent, SendCallback callback) {
        // The upload context is the event's own context with its priority replaced by the
        // payload's priority.
        uploader.upload(encodedEvent.getPriority().withPriority(encodedEvent.getPayload().getPriority()),
                buildEvent(encodedEvent), callback);
    }

    public final BackendEvent buildEvent(EncodedEvent encodedEvent) {
        BackendEvent.Builder builder = BackendEvent.builder();
        // Wall time becomes the event time and monotonic time the uptime, both read when
        // buildEvent runs.
        builder.setEventMillis(wallClock.getTime());
        builder.setUptimeMillis(monotonicClock.getTime());
        builder.setBackendName(encodedEvent.getBackendName());
        builder.setEventInfo(new EventInfo(encodedEvent.getEncoding(), encodedEvent.toBytes()));
        builder.setCode(encodedEvent.getPayload().getCode());
        return builder.build();
    }
}
