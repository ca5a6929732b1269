/*
 * Abstract value with a code and a Priority; of() builds an AutoEvent with a null code and
 * VERY_LOW priority.
 */
package unnamed;

import com.google.android.datatransport.Priority;

public abstract class PrioritizedValue<T> {

    public static <T> PrioritizedValue<T> of(T value) {
        return new AutoEvent<T>(null, value, Priority.VERY_LOW);
    }

    public abstract Integer getCode();

    public abstract Priority getPriority();

    public abstract T getValue();
}
