/*
 * Wraps a MediaSessionManager.RemoteUserInfo built from package name, pid and uid so it can act as
 * a RemoteUserKey, delegating equality and hashing to that object.
 */
package unnamed;

import android.media.session.MediaSessionManager;

public final class RemoteUserWrapper implements RemoteUserKey {
    public final MediaSessionManager.RemoteUserInfo remoteUserInfo;

    public RemoteUserWrapper(String packageName, int pid, int uid) {
        this.remoteUserInfo = new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RemoteUserWrapper)) {
            return false;
        }
        return this.remoteUserInfo.equals(((RemoteUserWrapper) obj).remoteUserInfo);
    }

    /**
     * Hashes the same RemoteUserInfo that equals compares, so both depend on one value.
     */
    public int hashCode() {
        return ObjectUtils.hash(this.remoteUserInfo);
    }
}
