package unnamed;

import android.util.Base64;

/**
 * Identifies a destination backend, its optional extras and a priority. Instances come from
 * builder().
 */
public abstract class TransportContext {

    /**
     * The name of the destination backend.
     */
    public abstract String getBackendName();

    /**
     * Backend-specific extras; may be null.
     */
    public abstract byte[] getExtras();

    /**
     * Returns the priority level of this context
     */
    public abstract Priority getPriority();

    /**
     * Returns a builder for a transport context with the default priority.
     */
    public static TransportContext.Builder builder() {
        // Priority is preset to DEFAULT, so callers need only set the backend name and extras.
        TransportContextImpl.Builder builder = new TransportContextImpl.Builder();
        builder.setPriority(Priority.DEFAULT);
        return builder;
    }

    /**
     * Returns a transport context that is identical to this context except the priority value set to
     * supplied value.
     */
    public TransportContext withPriority(Priority priority) {
        // The backend name and extras are carried over; only the priority differs.
        TransportContext.Builder builder = builder();
        builder.setBackendName(getBackendName());
        builder.setPriority(priority);
        builder.setExtras(getExtras());
        return builder.build();
    }

    /**
     * A human readable representation of this object.
     */
    @Override
    public final String toString() {
        // Final, so every subclass prints the same format.
        return String.format(
                "TransportContext(%s, %s, %s)",
                getBackendName(),
                getPriority(),
                getExtras() == null ? "" : Base64.encodeToString(getExtras(), Base64.NO_WRAP));
    }

    /**
     * A builder for {@link TransportContext}.
     */
    public abstract static class Builder {
        /**
         * Set the name of the destination backend.
         */
        public abstract TransportContext.Builder setBackendName(String backendName);

        /**
         * Set the backend-specific extras.
         */
        public abstract TransportContext.Builder setExtras(byte[] bytes);

        /**
         * Set the priority.
         */
        public abstract TransportContext.Builder setPriority(Priority priority);

        /**
         * Returns a new instance.
         */
        public abstract TransportContext build();
    }
}
