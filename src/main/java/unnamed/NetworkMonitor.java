/*
 * Reports connectivity changes. a(context) registers a ConnectivityManager callback whose
 * onAvailable and onLost each pass a fresh p70.a(context) to the emitter, and the dj2 action
 * unregisters it. The networkCallback field links registration to removal, so it must be assigned
 * before registerNetworkCallback. If a is called again, the field holds only the latest callback.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

@TargetApi(21)
public class NetworkMonitor implements t70 {
    public ConnectivityManager.NetworkCallback networkCallback;

    public NetworkMonitor() {
    }

    @Override
    public ii2<p70> a(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        return ii2.a(new ki2<p70>() {
			@Override
			public void a(ji2<p70> emitter) throws Exception {
				// 请求网络连接信息
				networkCallback = createNetworkCallback(emitter, context);
				// No capabilities or transports are added, so the request is whatever the builder
				// produces by default.
				NetworkRequest request = new NetworkRequest.Builder().build();
				connectivityManager.registerNetworkCallback(request, networkCallback);
			}
		}).a(new dj2() {
				@Override
				public void run() {
					unregisterNetworkCallback(connectivityManager);
					}
				}).e(p70.a(context)).b();
	}

    public final void unregisterNetworkCallback(ConnectivityManager connectivityManager) {
        try {
            // Any exception, such as the IllegalArgumentException Android throws for a callback
            // that is not registered, goes to logError instead of propagating.
            connectivityManager.unregisterNetworkCallback(networkCallback);
        } catch (Exception e) {
            logError("could not unregister network callback", e);
        }
    }
    public final ConnectivityManager.NetworkCallback createNetworkCallback(final ji2<p70> emitter, final Context context) {
        return new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                emitter.a(p70.a(context));
            }
            @Override
            public void onLost(Network network) {
                emitter.a(p70.a(context));
            }
        }; }
    public void logError(String message, Exception e) {

	}
}
