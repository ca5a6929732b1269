/*
 * Value holder with final fields for a Clock and a Priority-to-Value map. It rejects nulls at
 * construction and builds equals, hashCode and toString from both fields.
 */
package unnamed;

import java.util.Map;

public final class SchedulerConfigImpl extends Callbacks {
    public final Clock clock;
    public final Map<Priority, Value> values;

    public SchedulerConfigImpl(Clock clock, Map<Priority, Value> map) {
        if (clock == null) {
            throw new NullPointerException("Null clock");
        }
        this.clock = clock;
        if (map == null) {
            throw new NullPointerException("Null values");
        }
        this.values = map;
    }

    @Override
    public Clock clock() {
        return this.clock;
    }

    @Override
    public Map<Priority, Value> values() {
        return this.values;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // Any Callbacks is accepted and compared through its clock() and values() accessors, so a
        // different implementation with equal contents counts as equal.
        if (!(obj instanceof Callbacks)) {
            return false;
        }
        Callbacks schedulerConfig = (Callbacks) obj;
        if (this.clock.equals(schedulerConfig.clock()) && this.values.equals(schedulerConfig.values())) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Int arithmetic wraps here. With a clock hash of 0, the left term is 1000003 squared,
        // which wraps to -721379959 before it is XORed with the map's hash.
        return ((this.clock.hashCode() ^ 1000003) * 1000003) ^ this.values.hashCode();
    }

    @Override
    public String toString() {
        String valueOf = String.valueOf(this.clock);
        String valueOf2 = String.valueOf(this.values);
        // 39 is only a capacity hint, since the fixed text appended below is 32 characters and the
        // builder grows if it has to.
        int length = (valueOf.length() + 39) + valueOf2.length();
        StringBuilder stringBuilder = new StringBuilder(length);
        stringBuilder.append("SchedulerConfig{clock=");
        stringBuilder.append(valueOf);
        stringBuilder.append(", values=");
        stringBuilder.append(valueOf2);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
