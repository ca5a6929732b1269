/*
 * An abstract log event made through a Builder; newBuilder returns the concrete
 * LogEventProto.Builder with the code preset to Integer.MIN_VALUE, so an event built without
 * setCode carries that value.
 */
package unnamed;

import java.util.List;

public abstract class LogEvent {

  public static Builder newBuilder() {
    LogEventProto.Builder builder = new LogEventProto.Builder();
    builder.setCode(Integer.MIN_VALUE);
    return builder;
  }

  public abstract static class Builder {

    public abstract Builder setPriority(ClientInfoBase priority);

    public abstract Builder setUptimeMs(long uptimeMs);

    /**
     * withPayload and withCode are concrete chaining wrappers: each forwards to its abstract
     * setter and returns this builder.
     */
    public Builder withPayload(String payload) {
      this.setPayload(payload);
      return this;
    }

    public abstract Builder setPayload(String payload);

    public Builder withCode(int code) {
      this.setCode(code);
      return this;
    }

    public abstract LogEvent build();

    public abstract Builder setCode(int code);

    public abstract Builder setClientInfo(ClientInfo clientInfo);

    public abstract Builder setEventTimeMs(long eventTimeMs);

    public abstract Builder setLogSources(List<LogSource> logSources);
  }
}
