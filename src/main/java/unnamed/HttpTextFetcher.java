/*
 * Downloads the body at a URL as text after passing the address through UrlBuilder.resolve,
 * decoding it with the given charset name. Any Exception is printed rather than thrown, so the
 * caller gets back whatever text was collected, which may be empty or partial.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpTextFetcher {
    public static String fetchText(String urlString, String encoding) {
        HttpURLConnection connection = null;
        InputStreamReader reader = null;
        StringBuilder result = new StringBuilder();

        try {
            URL url = new URL(UrlBuilder.resolve(urlString));
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(5000); // Set connection timeout
            connection.setReadTimeout(15000);    // Set read timeout

            // getInputStream throws for HTTP error statuses, and an unknown encoding name also
            // throws. Both cases land in the catch and return only what was read before.
            reader = new InputStreamReader(connection.getInputStream(), encoding);
            BufferedReader bufferedReader = new BufferedReader(reader);

            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine drops line terminators and nothing puts them back, so a body of "a\nb"
                // comes out as "ab".
                result.append(line);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Close resources
            if (reader != null) {
                try {
                    // Closing the reader also closes the connection's input stream beneath it, and
                    // only then is the connection disconnected.
                    reader.close();
                } catch (IOException closeException) {
                    closeException.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        return result.toString();
    }
}
