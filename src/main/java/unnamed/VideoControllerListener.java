/*
 * Forwards each call of a to b on the zzaoi target given at construction, ignoring the boolean
 * argument.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzaoi;
import com.google.android.gms.internal.ads.zzasd;

public final class VideoControllerListener implements zzasd {
    public final zzaoi target;

    public VideoControllerListener(zzaoi target) {
        this.target = target;
    }

    @Override
    public final void a(boolean z) {
        this.target.b();
    }
}
