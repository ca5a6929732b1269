/*
 * Binder interface with a single call, sendUpdate, which carries an optional AppWidgetConfig.
 * asInterface returns the local object when the binder is in the same process and implements this
 * interface, and otherwise wraps the binder in Proxy. Proxy marshals the call into a Parcel and
 * sends it as a one-way transaction.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IExtensionHost extends IInterface {
  void sendUpdate(AppWidgetConfig appWidgetConfig) throws RemoteException;

  public abstract static class Stub extends Binder implements unnamed.IExtensionHost { 

    public static class Proxy implements IExtensionHost {
        public IBinder remote;
        public Proxy(IBinder remote) {
            this.remote = remote;
        }
        @Override
        public IBinder asBinder() {
            return remote;
        }
        @Override
        public void sendUpdate(AppWidgetConfig appWidgetConfig) throws RemoteException {
            Parcel parcel = Parcel.obtain();
            try {
                // Writes the descriptor first, the same string asInterface looks up, then a 1 or 0
                // presence flag, then the config's own parcel data only when the flag is 1.
                parcel.writeInterfaceToken("com.google.android.apps.dashclock.api.internal.IExtensionHost");
                if (appWidgetConfig != null) {
                    parcel.writeInt(1);
                    appWidgetConfig.writeToParcel(parcel, 0);
                } else {
                    parcel.writeInt(0);
                }
                // Transaction code 1 with a null reply parcel; FLAG_ONEWAY makes transact return
                // without waiting for the receiver.
                remote.transact(1, parcel, null, IBinder.FLAG_ONEWAY);
            } finally {
                // Recycling in finally returns the parcel to the pool even when transact throws
                // RemoteException.
                parcel.recycle();
            }
        }
    }

    public static unnamed.IExtensionHost asInterface(IBinder obj) {
      // A null binder yields null rather than a Proxy.
      if (obj == null) {
        return null;
      }
      IInterface iin = obj.queryLocalInterface("com.google.android.apps.dashclock.api.internal.IExtensionHost");
      if (iin == null || !(iin instanceof unnamed.IExtensionHost)) {
        return new Proxy(obj);
      }
      
      return (unnamed.IExtensionHost) iin;
    }
  }
}
