package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Builds a signed request URL: the parameters in their given order, then the install time and a
 * signature, the MD5 of the query text with the package name and the install time.
 */
public class RequestSigner {

    public static String signRequest(Context context, String baseUrl, LinkedHashMap<String, String> params, long installTime) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        query.append("&it=").append(installTime);
        String sign = Md5Hasher.md5Hex(query + context.getPackageName() + installTime);
        return baseUrl + "?" + query + "&sign=" + sign;
    }
}
