/*
 * Produces one cached device identifier by gathering several source values and hashing the first
 * non-empty one in a fixed priority order. getDeviceId and loadDeviceId are the entry points;
 * loadDeviceIds either restores everything from a DeviceIdStore or runs each reader, which writes
 * to both the store and the shared volatile static fields. The chosen source is passed through
 * buildPrefixedId, which wraps md5Hex and adds a tag naming the source. The result is saved under
 * "device_id", so later runs restore it instead of recomputing it.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;

public class DeviceIdProvider {

    /**
     * Process-wide cache shared by all methods: deviceId holds the final result, and the others
     * hold the raw source values it may be derived from. They are volatile so the unlocked check
     * in loadDeviceId sees values written by other threads.
     */
    public static volatile String deviceId, adId, androidId, telephonyId, compoundId, macId, selfId;

    /**
     * Fast path that skips locking once deviceId is set. An empty string counts as unset and
     * triggers loading.
     */
    public static final String getDeviceId(final Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            return loadDeviceId(context);
        } else {
            return deviceId;
        }
    }

    public static String setAdId(String adId) {
        DeviceIdProvider.adId = adId;
        return adId;
    }

    public static void readAndroidId(Context context, DeviceIdStore deviceIdStore) {
        try {
            // The value is kept only when non-empty. Any exception is printed and swallowed,
            // leaving the field unchanged.
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            if (!TextUtils.isEmpty(androidId)) {
                if (deviceIdStore != null) {
                    deviceIdStore.put("device_id_androidId", androidId);
                }
                DeviceIdProvider.androidId = androidId;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void buildCompoundId(Context context, DeviceIdStore deviceIdStore) {
        try {
            // Concatenates build properties into one string. It is stored raw here and is hashed
            // only if it is chosen later.
            String str = Build.BRAND
                    + Build.BOARD
                    + Build.DEVICE
                    + Build.DISPLAY
                    + Build.MANUFACTURER
                    + Build.HARDWARE
                    + Build.MODEL
                    + Build.ID
                    + Build.PRODUCT
                    + Build.ID
                    + Build.VERSION.INCREMENTAL
                    + Build.VERSION.RELEASE
                    + Build.VERSION.SDK_INT
                    + Build.SERIAL
                    + Build.FINGERPRINT;
            if (!TextUtils.isEmpty(str)) {
                if (deviceIdStore != null) {
                    deviceIdStore.put("device_id_compoundId", str);
                }
                DeviceIdProvider.compoundId = str;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void readMacAddress(Context context, DeviceIdStore deviceIdStore) {
        FileReader fileReader = null;

        try {
            // The wlan0 address is tried first, then eth0. If neither file exists, address stays
            // null and nothing is stored.
            fileReader = new FileReader("/sys/class/net/wlan0/address");
        } catch (FileNotFoundException fileNotFoundException) {
            try {
                fileReader = new FileReader("/sys/class/net/eth0/address");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                fileReader = null;
            }
        }
        String address = null;
        if (fileReader != null) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(fileReader, 1024);
                // Only the first line of the file is used as the address.
                address = bufferedReader.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fileReader != null) {
                    try {
                        fileReader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(address)) {
            if (deviceIdStore != null) {
                deviceIdStore.put("device_id_macId", address);
            }
            DeviceIdProvider.macId = address;
        }
    }

    public static void generateSelfId(Context context, DeviceIdStore deviceInfoCache) {
        // The value comes from a fixed prefix, which is empty when context is null, plus both
        // clock readings. This makes it differ between calls but not survive reinstalling unless
        // it is kept in the store.
        String str = (context == null ? "" : "com.example.app")
                + System.currentTimeMillis()
                + ""
                + System.nanoTime();

        if (deviceInfoCache != null) {
            deviceInfoCache.put("device_id_selfId", str);
        }
        DeviceIdProvider.selfId = str;
    }

    public static final String loadDeviceId(Context context) {
        if (TextUtils.isEmpty(deviceId)) {
            // Double-checked locking. The second check inside the lock stops two threads from both
            // building a store and running the readers.
            synchronized (DeviceIdProvider.class) {
                if (TextUtils.isEmpty(deviceId)) {
                    DeviceIdStore deviceIdStore = new DeviceIdStore(context);
                    loadDeviceIds(context, deviceIdStore);
                }
            }
        }
        return deviceId;
    }

    public static final void loadDeviceIds(Context context, DeviceIdStore deviceIdStore) {
        // A saved "device_id" means an earlier run already finished, so the else branch only
        // restores the cached values.
        String deviceId = deviceIdStore.get("device_id", "");
        if (TextUtils.isEmpty(deviceId)) {
            // The advertising ID lookup runs on its own thread. The adId check below sees a value
            // only if that thread, or an earlier run, has already set it.
            fetchAdvertisingId(context, deviceIdStore);

            readAndroidId(context, deviceIdStore);

            buildCompoundId(context, deviceIdStore);

            readMacAddress(context, deviceIdStore);

            generateSelfId(context, deviceIdStore);

            // The first non-empty source wins, in the order adId, androidId, telephonyId,
            // compoundId, macId, selfId, with tags "0" to "5". For example, if adId is empty and
            // androidId is "abc", the result is buildPrefixedId("abc", "1").
            if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(adId)) {
                deviceId = buildPrefixedId(adId, "0");
            }
            if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(androidId)) {
                deviceId = buildPrefixedId(androidId, "1");
            }
            if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(telephonyId)) {
                deviceId = buildPrefixedId(telephonyId, "2");
            }
            if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(compoundId)) {
                deviceId = buildPrefixedId(compoundId, "3");
            }
            if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(macId)) {
                deviceId = buildPrefixedId(macId, "4");
            }
            if (TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(selfId)) {
                deviceId = buildPrefixedId(selfId, "5");
            }
            if (deviceIdStore != null) {
                deviceIdStore.put("device_id", deviceId);
            }
            DeviceIdProvider.deviceId = deviceId;
        } else {
            DeviceIdProvider.deviceId = deviceId;
            DeviceIdProvider.adId = deviceIdStore.get("device_id_adId", "");
            DeviceIdProvider.androidId = deviceIdStore.get("device_id_androidId", "");
            DeviceIdProvider.telephonyId = deviceIdStore.get("device_id_telephonyId", "");
            DeviceIdProvider.compoundId = deviceIdStore.get("device_id_compoundId", "");
            DeviceIdProvider.macId = deviceIdStore.get("device_id_macId", "");
            DeviceIdProvider.selfId = deviceIdStore.get("device_id_selfId", "");
        }
    }

    @Deprecated
    public static void fetchAdvertisingId(Context context, DeviceIdStore deviceIdStore) {
        // AdvertisingIdClient.getAdvertisingIdInfo blocks and may not be called on the main
        // thread, so the work runs on a new thread and this method returns at once.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(context.getApplicationContext());
                    if (advertisingIdInfo != null) {
                        if (!TextUtils.isEmpty(advertisingIdInfo.getId())) {
                            if (deviceIdStore != null) {
                                deviceIdStore.put("device_id_adId", advertisingIdInfo.getId());
                            }
                            DeviceIdProvider.setAdId(advertisingIdInfo.getId());
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }).start();
    }

    // "Z" + MD5 of the source + length-prefixed source tag
    public static String buildPrefixedId(String source, String tag) {
        // An empty source yields "". Otherwise the result is "Z", then 32 hex characters, then the
        // tag's length and the tag itself. For example, the tag "3" gives a 35-character result
        // ending in "13", and an empty tag gives a suffix of just "0".
        if (TextUtils.isEmpty(source)) return "";
        String taggedSuffix = TextUtils.isEmpty(tag) ? "0" : (tag.length() + "" + tag);
        return "Z" + md5Hex(source) + taggedSuffix;
    }

    public static String md5Hex(String str) {
        if (TextUtils.isEmpty(str)) return "";
        char hexDigits[] = new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
        };
        try {
            // The bytes come from the platform default charset, so the same text hashes the same
            // way only under the same charset.
            byte[] bytes = str.getBytes();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(bytes);
            byte[] digest = messageDigest.digest();
            char[] hex = new char[digest.length * 2];
            int k = 0;
            for (byte b : digest) {
                int j = k + 1;
                // The high nibble is written first. For byte 0xAB, (b >>> 4) & 0xF is 0xA, giving
                // 'A', and b & 0xF is 0xB, giving 'B'. The mask drops the sign bits that widening
                // to int adds.
                hex[k] = hexDigits[b >>> 4 & 0xF];
                k = j + 1;
                hex[j] = hexDigits[b & 0xF];
            }
            return new String(hex);
        } catch (Exception ex) {
            ex.printStackTrace();
            // Returns null on failure, unlike the "" returned for empty input.
            return null;
        }
    }
}
