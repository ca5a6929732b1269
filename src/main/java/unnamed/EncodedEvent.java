/*
 * Describes an event as a transport context, a backend name, an encoding, a converter to bytes and
 * a wrapped payload. toBytes links the last two, and builder() hands out the concrete
 * EncodedEventValue.Builder.
 */
package unnamed;

public abstract class EncodedEvent {
    public abstract TransportContext getPriority();

    public abstract String getBackendName();

    public abstract Encoding getEncoding();

    public abstract Converter<?, byte[]> getTransformer();

    public abstract PrioritizedValue<?> getPayload();

    public byte[] toBytes() {
        // The raw cast lets a payload of any type reach convert, so matching the converter to the
        // payload type is left to whoever builds the event.
        return (byte[]) ((Converter) getTransformer()).convert(getPayload().getValue());
    }

    public static EncodedEvent.Builder builder() {
        return new EncodedEventValue.Builder();
    }

    public abstract static class Builder {
        public abstract EncodedEvent.Builder setPriority(TransportContext priority);

        public abstract EncodedEvent.Builder setBackendName(String backendName);

        public abstract EncodedEvent.Builder setTransformer(Converter<?, byte[]> converter);

        public abstract EncodedEvent.Builder setEncoding(Encoding encoding);

        public abstract EncodedEvent.Builder setPayload(PrioritizedValue<?> payload);

        public abstract EncodedEvent build();
    }
}
