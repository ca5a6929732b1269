/*
 * Uploads the stored events of a transport context to the backend registered for it.
 * scheduleUpload hands the work to the executor, and uploadSafely runs a store task under the
 * guard before it either schedules a retry while offline or calls upload. upload loads events
 * under the guard, sends them as one batch and passes the response to handleResponse, again under
 * the guard. Each retry goes through scheduler.onItem with an attempt number.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class EventUploader {

  public final Executor executor;
  public final Context context;
  public final Clock clock;
  public final NameLookup backendRegistry;
  public final EventStore eventStore;
  public final Task guard;
  public final IndexedCallback scheduler;

  public EventUploader(
      Context context,
      NameLookup backendRegistry,
      EventStore eventStore,
      IndexedCallback uploader,
      Executor executor,
      Task synchronizationGuard,
      Clock clock) {
    this.context = context;
    this.backendRegistry = backendRegistry;
    this.eventStore = eventStore;
    this.scheduler = uploader;
    this.executor = executor;
    this.guard = synchronizationGuard;
    this.clock = clock;
  }

  public boolean isNetworkAvailable() {
    ConnectivityManager cm =
        (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
    return activeNetwork != null && activeNetwork.isConnected();
  }

  public void scheduleUpload(
      final TransportContext transportContext,
      final int attemptNumber,
      final Runnable callback) {
    executor.execute(
        UploadTask.create(this, transportContext, attemptNumber, callback));
  }

  /**
   * The callback runs in finally, so it fires once whether the attempt uploaded, was rescheduled
   * or hit a StoreException. A StoreException schedules attempt attemptNumber + 1.
   */
  public static void uploadSafely(EventUploader uploader,
                                  final TransportContext transportContext,
                                  final int attemptNumber,
                                  final Runnable callback) {
    try {
      uploader.guard.run(
          DeferredTask2.of(uploader.eventStore));

      // without a network, schedule another attempt instead of uploading now
      if (!uploader.isNetworkAvailable()) {
        uploader.guard.run(
            RetryScheduler.create(uploader, transportContext, attemptNumber));

      } else {
        uploader.upload(transportContext, attemptNumber);
      }
    } catch (StoreException storeException) {
      uploader.scheduler.onItem(transportContext, attemptNumber + 1);
    } finally {
      callback.run();
    }
  }

  public static Object scheduleRetry(EventUploader uploader,
                                     TransportContext transportContext,
                                     int attemptNumber) {
    uploader.scheduler.onItem(transportContext, attemptNumber + 1);
    return null;
  }

  public void upload(final TransportContext transportContext, final int attemptNumber) {

    Backend backend = this.backendRegistry.lookup(transportContext.a());
    Iterable<StoredEvent> eventsToSend =
        this.guard.run(ExecutionTask.create(this, transportContext));

    // Nothing to upload.
    if (!eventsToSend.iterator().hasNext()) {
      return;
    }

    BackendResponse response;
    // With no registered backend nothing is sent, and the response from BackendResponse.c goes
    // through the same handling as a real reply.
    if (backend == null) {
      Logger3.log("Uploader", "Unknown backend for %s, deleting event batch for it...", transportContext);
      response = BackendResponse.c();
    } else {
      // Each stored event is unwrapped into its backend event. The stored wrappers are kept for
      // the response step.
      List<BackendEvent> toSend = new ArrayList<>();
      for (StoredEvent storedEvent : eventsToSend) {
        toSend.add(storedEvent.getEvent());
      }
      BackendRequest.a request = BackendRequest.c();
      request.a(toSend);
      request.a(transportContext.b());
      response = backend.send(request.a());
    }

    // Response handling runs under the guard and gets the original stored events, so the store
    // acts on exactly this batch.
    this.guard.run(DeferredTask.create(
            this, response, eventsToSend, transportContext, attemptNumber));
  }

  public static Iterable loadEvents(EventUploader uploader, TransportContext transportContext) {
    return uploader.eventStore.a(transportContext);
  }

  public static Object handleResponse(EventUploader uploader,
                                      BackendResponse response,
                                      Iterable events,
                                      TransportContext transportContext,
                                      int attemptNumber) {
    // On a transient error the events go to eventStore.b and the next attempt is scheduled. Any
    // other status passes them to eventStore.a instead.
    if (response.b() == BackendResponse.a.TRANSIENT_ERROR) {
      uploader.eventStore.b(events);
      uploader.scheduler.onItem(transportContext, attemptNumber + 1);
    } else {
      uploader.eventStore.a(events);
      // Only an OK response records a time for the context: the clock value plus response.a(). For
      // example, a clock of 1000 and a() of 500 give 1500.
      if (response.b() == BackendResponse.a.OK) {
        uploader.eventStore.a(transportContext, uploader.clock.a() + response.a());
      }
      // When eventStore.c returns true for the context, a new cycle starts at attempt 1 instead of
      // continuing the count.
      if (uploader.eventStore.c(transportContext)) {
        uploader.scheduler.onItem(transportContext, 1);
      }
    }
    return null;
  }
}
