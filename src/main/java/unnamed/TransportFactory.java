/*
 * Creates a Transport for a name, a payload type and an encoding, with a converter that turns
 * payloads into bytes.
 */
package unnamed;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.Transport;

public interface TransportFactory {
    <T> Transport<T> create(String name, Class<T> payloadType, Encoding encoding, Converter<T, byte[]> converter);
}
