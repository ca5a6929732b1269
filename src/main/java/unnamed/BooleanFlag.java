/*
 * Boolean-typed zzcl flag whose a(Object) converts a raw value: a Boolean passes through, a String
 * matching zzbw.c or zzbw.d becomes true or false, and anything else yields null.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzbw;
import com.google.android.gms.internal.measurement.zzcl;
import com.google.android.gms.internal.measurement.zzcr;

public final class BooleanFlag extends zzcl<Boolean> {
    public BooleanFlag(zzcr source, String str, Boolean bool) {
        super(source, str, bool, null);
    }

    @Override
    public final Boolean a(Object obj) {
        if (obj instanceof Boolean) {
            return (Boolean) obj;
        }
        if (obj instanceof String) {
            String str = (String) obj;
            // zzbw.c is tested first, so a string matching both patterns resolves to true.
            if (zzbw.c.matcher(str).matches()) {
                return true;
            }
            if (zzbw.d.matcher(str).matches()) {
                return false;
            }
        }
        // Non-Boolean, non-matching input, including null, falls through to here, and the method
        // returns null.
        String name = super.a();
        String valueOf = String.valueOf(obj);
        StringBuilder sb = new StringBuilder(String.valueOf(name).length() + 28 + String.valueOf(valueOf).length());
        sb.append("Invalid boolean value for ");
        sb.append(name);
        sb.append(": ");
        sb.append(valueOf);
        return null;
    }
}
