/*
 * Defines a zzcl flag with a string default; its a method keeps a value only when it is a String,
 * giving null otherwise.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzcl;
import com.google.android.gms.internal.measurement.zzcr;

public final class StringFlag extends zzcl {
    public StringFlag(zzcr source, String name, String defaultValue) {
        super(source, name, defaultValue, null);
    }

    public final Object a(Object value) {
        return value instanceof String ? (String) value : null;
    }
}
