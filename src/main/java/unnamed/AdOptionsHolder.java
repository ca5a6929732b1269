/*
 * Both constructors discard their arguments; the two-argument one only delegates to the
 * single-argument one.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzur;

public final class AdOptionsHolder {
    public AdOptionsHolder(zzur source) {
    }

    public AdOptionsHolder(zzur source, ConstructorArg constructorArg) {
        this(source);
    }
}
