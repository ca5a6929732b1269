package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Query parameters for WeatherHttpClient.fetchString, which sends getHeaders() as the query string
 * in insertion order.
 */
public class RequestParams implements HeaderProvider {
    public Map<String, String> params = new LinkedHashMap<>();

    public void put(String key, Object value) {
        params.put(key, String.valueOf(value));
    }

    @Override
    public Map<String, String> getHeaders() {
        return params;
    }
}
