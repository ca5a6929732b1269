/*
 * Binder interface with one call, getInstallReferrer, which sends a Bundle and gets one back.
 * Stub.asInterface turns an IBinder into this interface, and Proxy marshals the call into Parcels
 * for another process, using the descriptor string as the interface token.
 */
package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteReferrerService extends IInterface {

    abstract class Stub extends Binder implements RemoteReferrerService {

        public static final class Proxy implements RemoteReferrerService {
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * Writes the interface token, then 1 followed by the bundle or 0 for null, and runs
             * transaction code 1 with flags 0 (waits for the reply). readException rethrows an
             * error reported by the other side, and a reply flag of 0 yields null. Both Parcels
             * are recycled in finally, even when transact throws.
             */
            public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
                    if (bundle != null) {
                        data.writeInt(1);
                        bundle.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(1, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        bundle = Bundle.CREATOR.createFromParcel(reply);
                    } else {
                        bundle = null;
                    }
                    return bundle;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }

        /**
         * A null binder gives null. A binder in this process that already implements the interface
         * is returned as is; any other binder is wrapped in a Proxy.
         */
        public static RemoteReferrerService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            if (localInterface == null || !(localInterface instanceof RemoteReferrerService)) {
                return new Proxy(iBinder);
            }
            return (RemoteReferrerService) localInterface;
        }
    }

    Bundle getInstallReferrer(Bundle bundle) throws RemoteException;
}
