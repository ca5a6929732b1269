/*
 * Holds a default instance, an info string and an object array, and decodes an int of flags from
 * the start of info when built. getSize and isEnabled each test one bit of those flags.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfd;
import com.google.android.gms.internal.measurement.zzgo;

public final class RawMessageInfo implements ValueSource {
    public final zzgo defaultInstance;
    public final String info;
    public final Object[] objects;
    public final int flags;

    public RawMessageInfo(zzgo defaultInstance, String info, Object[] objects) {
        this.defaultInstance =   defaultInstance;
        this.info =   info;
        this.objects =   objects;

        // info must be non-empty, or charAt(0) throws.
        char first = info.charAt(0);
        int flags;
        // A first char below 0xD800 is the whole value. Otherwise each char at or above 0xD800
        // adds 13 more bits, and the first char below 0xD800 ends the run as the top part. For
        // example, 0xE001 then 0x0002 gives 1 | (2 << 13) = 16385.
        if (first < 0xD800) {
            flags = first;
        } else {
            int result = first & 0x1fff;
            int shift = 13;
            int index = 1;
            char next;
            while ((next = info.charAt(index++)) >= 0xD800) {
                result |= (next & 0x1fff) << shift;
                shift += 13;
            }
            flags = result | (next << shift);
        }

        this.flags =   flags;
    }

    public final String getInfo() {
        return info;
    }

    public final Object[] getObjects() {
        return objects;
    }

    @Override
    public final int getSize() {
        if ((flags & 1) == 1) {
            return zzfd.zze.i;
        }
        return zzfd.zze.j;
    }

    @Override
    public final boolean isEnabled() {
        return (flags & 2) == 2;
    }

    @Override
    public final zzgo getOptions() {
        return defaultInstance;
    }
}
