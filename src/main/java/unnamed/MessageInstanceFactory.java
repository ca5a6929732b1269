/*
 * Casts the argument to zzfd and returns what its a method gives for zzfd.zze.d and two nulls.
 */
package unnamed;

import com.google.android.gms.internal.measurement.zzfd;

public final class MessageInstanceFactory implements InstanceFactory {
    @Override
    public final Object create(Object messageType) {
        zzfd message = (zzfd) messageType;
        return message.a(zzfd.zze.d, null, null);
    }
}
