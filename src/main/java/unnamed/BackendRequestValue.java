/*
 * Holds an event sequence and an optional byte array as a BackendRequest, built through
 * ValueBuilder, which requires events. Both fields are final references, but the array itself is
 * shared with the caller. Equality and hashing use the array's contents, so two requests whose
 * extras hold equal bytes in different arrays compare equal.
 */
package unnamed;

import java.util.Arrays;

public final class BackendRequestValue extends BackendRequest {
  public final Iterable<BackendEvent> events;
  public final byte[] extras;

  public BackendRequestValue(Iterable<BackendEvent> events, byte[] extras) {
    this.events = events;
    this.extras = extras;
  }

  @Override
  public Iterable<BackendEvent> getEvents() {
    return events;
  }

  @Override
  public byte[] getExtras() {
    return extras;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    }
    // Any BackendRequest can be equal to this one. For this class the array is read directly; for
    // other subclasses it comes from getExtras.
    if (other instanceof BackendRequest) {
      BackendRequest that = (BackendRequest) other;
      return this.events.equals(that.getEvents())
          && Arrays.equals(this.extras, that instanceof BackendRequestValue
              ? ((BackendRequestValue) that).extras
              : that.getExtras());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Multiply-then-xor with 1000003 mixes events, then extras. Arrays.hashCode matches the
    // Arrays.equals used in equals and gives 0 for a null array.
    h$ *= 1000003;
    h$ ^= events.hashCode();
    h$ *= 1000003;
    h$ ^= Arrays.hashCode(extras);
    return h$;
  }

  @Override
  public String toString() {
    return "BackendRequest{"
        + "events=" + events + ", "
        + "extras=" + Arrays.toString(extras)
        + "}";
  }

  public static final class ValueBuilder extends BackendRequest.Builder {
    public Iterable<BackendEvent> events;
    public byte[] extras;

    @Override
    public BackendRequest.Builder setEvents(Iterable<BackendEvent> events) {
      // Events is rejected at set time; extras may stay null.
      if (events == null) {
        throw new NullPointerException("Null events");
      }
      this.events = events;
      return this;
    }

    @Override
    public BackendRequest.Builder setExtras(byte[] extras) {
      this.extras = extras;
      return this;
    }

    @Override
    public BackendRequest build() {
      // Collects the names of unset required properties. Only events is required, so a builder
      // with null extras still builds.
      String missing = "";
      if (this.events == null) {
        missing += " events";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new BackendRequestValue(events, extras);
    }
  }
}
