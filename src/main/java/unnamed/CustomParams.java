package unnamed;

/**
 * Request parameters that also carry their own timeouts, in milliseconds; WeatherHttpClient builds
 * a client with these timeouts for each such request.
 */
public interface CustomParams extends HeaderProvider {

    long getConnectTimeout();

    long getWriteTimeout();

    long getReadTimeout();
}
