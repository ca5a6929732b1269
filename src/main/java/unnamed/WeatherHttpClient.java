/*
 * Sends HTTP GET requests through a shared OkHttp client and returns raw responses or body
 * strings. fetchString calls request, which calls executeRequest; that sets a cache policy through
 * applyCacheControl, adds a User-Agent from getUserAgent, and appends a query built by mergeParams
 * and toQueryString from common and provider parameters. A failed response in cache mode 2 or 3
 * triggers one retry in mode 0 or 1. The singleton holds the client, commonParams, cacheMode and
 * the cached user agent.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class WeatherHttpClient {

    public static volatile WeatherHttpClient instance = null;
    public static Context appContext;
    public OkHttpClient client;

    static {
        MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    }

    /**
     * Cache policy per request: 0 forces the network, 1 and 2 read only from cache, and 3 forces
     * the network; 2 and 3 also pick a retry mode in executeRequest.
     */
    public int cacheMode = 0;
    public String userAgent = "";

    /**
     * Parameters staged before the first construction; the constructor copies them into
     * commonParams and then sets this to null.
     */
    public static Map<String, String> pendingParams;
    public Map<String, String> commonParams;

    public WeatherHttpClient(Context context) {
        appContext = context.getApplicationContext();
        client = createClient(0, 0, 0);
        commonParams = new HashMap<>();
        // device_id is always present, so every merged query carries it unless a provider supplies
        // its own device_id.
        commonParams.put("device_id", DeviceIdProvider.getDeviceId(context));
        if (pendingParams != null && pendingParams.size() > 0) {
            commonParams.putAll(pendingParams);
            pendingParams.clear();
        }
        pendingParams = null;
    }

    public static WeatherHttpClient getInstance(Context context) {
        if (instance == null) {
            synchronized (WeatherHttpClient.class) {
                if (instance == null) {
                    instance = new WeatherHttpClient(context);
                }
            }
        }
        return instance;
    }

    /**
     * @param connectTimeout connect timeout in milliseconds, or a non-positive value for the configured default
     * @param writeTimeout   write timeout in milliseconds, or a non-positive value for the configured default
     * @param readTimeout    read timeout in milliseconds, or a non-positive value for the configured default
     * @return okhttp
     */
    public final OkHttpClient createClient(long connectTimeout, long writeTimeout,
            long readTimeout) {

        // Each non-positive timeout falls back to TimeoutConfig on its own; createClient(5000, 0,
        // 0) gets a 5000 ms connect timeout and the configured write and read timeouts.
        if (connectTimeout <= 0) {
            connectTimeout = TimeoutConfig.getInstance(appContext).getConnectTimeout();
        }

        if (writeTimeout <= 0) {
            writeTimeout = TimeoutConfig.getInstance(appContext).getWriteTimeout();
        }

        if (readTimeout <= 0) {
            readTimeout = TimeoutConfig.getInstance(appContext).getReadTimeout();
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Responses are cached in the net folder of the cache directory, capped at 100 * 1024 *
        // 1024 = 104,857,600 bytes.
        builder.cache(new Cache(new File(appContext.getCacheDir(), "net"),
                100 * 1024 * 1024));

        builder.connectTimeout(connectTimeout, TimeUnit.MILLISECONDS);

        builder.writeTimeout(writeTimeout, TimeUnit.MILLISECONDS);

        builder.readTimeout(readTimeout, TimeUnit.MILLISECONDS);

        // The network interceptor replaces the server's Cache-Control with max-age=2419200, which
        // is 28 days, so responses can be stored; the request-side limits from applyCacheControl
        // still decide whether a stored copy is used.
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain)
                    throws IOException {
                Response originalResponse = chain.proceed(chain.request());
                return originalResponse.newBuilder()
                        .removeHeader("Cache-Control")
                        .addHeader("Cache-Control",
                                "max-age=2419200")
                        .build();
            }
        });

        return builder.build();
    }

    /**
     * @param context    context
     * @param url        url
     * @param provider params
     * @return string data
     */
    public String fetchString(Context context, String url,
            HeaderProvider provider) {
        Response response = request(context, url, provider);
        // A null or unsuccessful response is closed and yields null, so callers of this method do
        // not receive error bodies.
        if (response == null || !response.isSuccessful()) {
            if (response != null) {
                response.close();
            }
            return null;
        }
        try {
            // string() reads the whole body; a missing body throws NullPointerException, which is
            // caught and gives null.
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        return null;
    }

    public final String buildQuery(HeaderProvider provider) {
        return toQueryString(mergeParams(provider));
    }

    public final String getUserAgentBase(Context context) {
        // Built once and kept in userAgent: an app identifier, the device description and the
        // device id, ending in a space before the network part.
        if (TextUtils.isEmpty(userAgent)) {
            String deviceInfo = UserAgentBuilder.getUserAgent(context);
            String formatted = "Skycast Plus 4.6.3 463 com.example.skycast " + deviceInfo + " " + DeviceIdProvider.getDeviceId(context) + " ";
            userAgent = formatted;
            return userAgent;
        }
        return userAgent;
    }


    public final Response request(Context context, String url,
            HeaderProvider provider) {
        return executeRequest(context, url, provider, this.cacheMode, true);
    }

    public final Response executeRequest(Context context, String url,
            HeaderProvider provider, int cacheMode,
            boolean allowFallback) {
        Request.Builder builder = new Request.Builder();
        applyCacheControl(context, builder, cacheMode);

        String requestUrl = url;
        // Only the first attempt adds the User-Agent and the query; the retry gets the finished
        // URL, so the query is not added twice. With url U and params {device_id=abc, lang=en} the
        // URL is U?device_id=abc&lang=en, in map iteration order.
        if (allowFallback) {
            String userAgent = getUserAgent(context);
            if (!TextUtils.isEmpty(userAgent)) {
                // OkHttp rejects non-ASCII characters in header values, so the agent is escaped
                // first.
                builder.addHeader("User-Agent", escapeUnicode(userAgent));
            }
            requestUrl = String.format("%s?%s", url, buildQuery(provider));
        }

        try {
            builder.url(UrlBuilder.resolve(requestUrl));
            builder.get();
            Request request = builder.build();

            // A CustomParams provider gets a newly built client with its own timeouts and the same
            // cache directory; other providers share the client from the constructor.
            Call call = provider instanceof CustomParams
                    ? createClient(((CustomParams) provider).getConnectTimeout(),
                    ((CustomParams) provider).getWriteTimeout(),
                    ((CustomParams) provider).getReadTimeout()).newCall(request)
                    : client.newCall(request);

            try {
                Response response = call.execute();
                if (response.isSuccessful()) {
                    return response;
                }

                // Mode 2 tried only the cache and now retries from the network in mode 0; mode 3
                // tried the network and now retries from the cache in mode 1. The retry runs in
                // mode 0 or 1, so it cannot recurse again.
                if (cacheMode == 2) {
                    return executeRequest(context, requestUrl, provider, 0,
                            false);
                }
                if (cacheMode == 3) {
                    return executeRequest(context, requestUrl, provider, 1,
                            false);
                }
                return response;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        } catch (Exception e3) {
            e3.printStackTrace();
            return null;
        }
    }

    public final void applyCacheControl(Context context, Request.Builder builder,
            int cacheMode) {
        CacheControl.Builder cacheBuilder = new CacheControl.Builder();
        cacheBuilder.maxAge(300, TimeUnit.SECONDS);
        cacheBuilder.maxStale(3600, TimeUnit.SECONDS);

        int effectiveMode = cacheMode;
        // Offline, any nonzero mode becomes 1 so the request is served only from cache; mode 0
        // stays network-only even offline.
        if (!HttpRequest.isNetworkAvailable(context) && cacheMode != 0) {
            effectiveMode = 1;
        }

        if (effectiveMode != 0) {
            if (effectiveMode == 1 || effectiveMode == 2) {
                cacheBuilder.onlyIfCached();
            } else if (effectiveMode != 3) {
                return;
            } else {
                cacheBuilder.noCache();
            }
        } else {
            cacheBuilder.noCache();
        }
        builder.cacheControl(cacheBuilder.build());
    }

    public final Map<String, String> mergeParams(HeaderProvider headerProvider) {
        if (headerProvider == null || headerProvider.getHeaders() == null
                || headerProvider.getHeaders().size() == 0) {
            // With no provider parameters, the shared commonParams map itself is returned.
            return commonParams;
        }

        // Otherwise common entries with a non-empty key and value are written into the provider's
        // own map, which is modified; provider keys win, so {lang=en} plus common {device_id=abc}
        // gives {lang=en, device_id=abc}.
        Map<String, String> headers = headerProvider.getHeaders();
        Iterator<Map.Entry<String, String>> iterator = commonParams
                .entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry != null && !TextUtils.isEmpty(entry.getKey())
                    && !TextUtils.isEmpty(entry.getValue())
                    && !headers.containsKey(entry.getKey())) {
                headers.put(entry.getKey(), entry.getValue());
            }
        }
        return headers;
    }

    public final String toQueryString(Map<String, String> params) {
        // Joins key=value pairs with &; values are URL-encoded as UTF-8 but keys are not, so
        // {q=new york} becomes q=new+york. An empty or null map gives an empty string.
        StringBuffer queryString = new StringBuffer();
        if (params != null && params.size() > 0) {
            int index = 0;
            Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();

            while (iterator.hasNext()) {
                try {
                    Map.Entry<String, String> next = iterator.next();
                    if (index > 0) {
                        queryString.append("&");
                    }
                    queryString.append(String
                            .format("%s=%s", next.getKey(),
                                    URLEncoder.encode(
                                            next.getValue(), "utf-8")));
                    index++;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        }
        return queryString.toString();
    }

    public final String escapeUnicode(String input) {
        char[] characters = input.toCharArray();
        StringBuffer output = new StringBuffer();
        for (int i = 0; i < input.length(); i++) {

            // Basic Latin passes through; halfwidth and fullwidth forms shift down by 0xFEE0, so
            // fullwidth A (U+FF21) becomes A (U+0041); any other char becomes a backslash, u and
            // four lowercase hex digits, so é (U+00E9) ends as backslash u00e9, one escape per
            // UTF-16 char.
            Character.UnicodeBlock block = Character.UnicodeBlock
                    .of(characters[i]);

            if (block == Character.UnicodeBlock.BASIC_LATIN) {
                output.append(characters[i]);
            } else if (block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS) {
                output.append((char) (characters[i] - '\uFEE0'));
            } else {
                String unicodeEscape = "\\u"
                        + String.format("%04x", (int) characters[i]);
                unicodeEscape = unicodeEscape.toLowerCase();
                if (unicodeEscape.contains("ffff")
                        && unicodeEscape.length() >= 10) {
                    unicodeEscape = unicodeEscape.replaceAll("ffff", "");
                }

                output.append(unicodeEscape);

            }
        }
        return output.toString();
    }

    @SuppressLint("MissingPermission")
    public final String getUserAgent(Context context) {
        String userAgent = getUserAgentBase(context);

        // The cached base is joined with network information fetched on each call, so only the
        // network part changes between requests.
        String networkInfo = HttpRequest.getNetworkInfo(context);

        return userAgent + networkInfo;
    }
}
