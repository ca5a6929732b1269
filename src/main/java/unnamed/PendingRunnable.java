/*
 * Holds an uploader, a transport context, an int and a follow-up Runnable. When run, it passes all
 * four unchanged, in that order, to EventUploader.uploadSafely. create returns it typed as a plain
 * Runnable, so it fits anywhere a Runnable is accepted.
 */
package unnamed;

public final class PendingRunnable implements Runnable {

    public static Runnable create(
            EventUploader uploader, TransportContext transportContext, int backendUpdate, Runnable run) {
        return new PendingRunnable(uploader, transportContext, backendUpdate, run);
    }

    @Override
    public void run() {
        EventUploader.uploadSafely(first, second, third, fourth);
    }

    public final EventUploader first;
    public final TransportContext second;
    public final int third;
    public final Runnable fourth;

    public PendingRunnable(
            EventUploader uploader, TransportContext transportContext, int backendUpdate, Runnable run) {
        this.first =   uploader;
        this.second =   transportContext;
        this.third =   backendUpdate;
        this.fourth =   run;
    }
    
}
