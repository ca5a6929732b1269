package com.solvelix.realtime.radar.weather.forecast.host;

import java.security.Security;

import org.conscrypt.OpenSSLProvider;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Host side: every Android device has the security provider "AndroidOpenSSL", which the app asks
 * for by name. Robolectric installs Conscrypt only as "Conscrypt", so this offers Conscrypt under
 * the platform's name as well, before the application is created.
 */
public class AndroidOpenSslProvider implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Security.getProvider("AndroidOpenSSL") == null) {
            Security.addProvider(new OpenSSLProvider("AndroidOpenSSL"));
        }
    }
}
