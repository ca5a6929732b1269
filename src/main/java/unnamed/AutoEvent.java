/*
 * Immutable event holding an optional Integer code, a payload and a Priority, exposed through the
 * PrioritizedValue getters; the constructor rejects a null payload or priority, so equals and
 * hashCode can dereference both.
 */
package unnamed;

import com.google.android.datatransport.Priority;

public final class AutoEvent<T> extends PrioritizedValue<T> {
	public final Integer code;
	public final T payload;
	public final Priority priority;

	@Override
	public Integer getCode() {
		return code;
	}

	@Override
	public T getValue() {
		return payload;
	}

	@Override
	public Priority getPriority() {
		return priority;
	}

	public boolean equals(Object o) {
		if (o == this) return true;
		// Any PrioritizedValue can match, not only another AutoEvent, because the fields are
		// compared through its getters; only code is compared null-safely.
		if (o instanceof PrioritizedValue) {
			PrioritizedValue that = (PrioritizedValue) o;
			return (code == null ? that.getCode() == null : code.equals(that.getCode())) && payload.equals(that.getValue()) && priority.equals(that.getPriority());
		}
		return false;
	}

	public int hashCode() {
		return (((code == null ? 0 : code.hashCode()) ^ 0xf4243) * 1000003 ^ payload.hashCode()) * 1000003 ^ priority.hashCode();
	}

	public String toString() {
		return "Event{code=" + this.code + ", payload=" + this.payload + ", priority=" + this.priority + "}";
	}

	public AutoEvent(Integer code, T payload, Priority priority) {
		this.code = code;
		if (payload == null) throw new NullPointerException("Null payload");
		this.payload = payload;
		if (priority == null) throw new NullPointerException("Null priority");
		this.priority = priority;
	}
}
