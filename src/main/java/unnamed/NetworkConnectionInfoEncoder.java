/*
 * Encodes a NetworkConnectionInfo into an ObjectEncoderContext as the name() strings of its mobile
 * subtype and then its network type.
 */
package unnamed;

import java.io.IOException;

public final class NetworkConnectionInfoEncoder implements ObjectEncoder {
    @Override
    public final void encode(Object obj, Object obj2) throws EncodingException, IOException {
        NetworkConnectionInfo networkConnectionInfo = (NetworkConnectionInfo) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        // A null value is left out entirely rather than written, so an info with both values null
        // adds no fields.
        if (networkConnectionInfo.getMobileSubtype() != null) {
            objectEncoderContext.add("mobileSubtype", networkConnectionInfo.getMobileSubtype().name());
        }
        if (networkConnectionInfo.getNetworkType() != null) {
            objectEncoderContext.add("networkType", networkConnectionInfo.getNetworkType().name());
        }
    }
}
