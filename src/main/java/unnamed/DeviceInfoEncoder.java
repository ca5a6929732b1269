/*
 * Writes a DeviceInfo's fields into an ObjectEncoderContext under fixed key names and in a fixed
 * order, adding only the fields that are present. value and target are cast without checks, so
 * arguments of other types raise ClassCastException.
 */
package unnamed;

import java.io.IOException;

public final class DeviceInfoEncoder implements ObjectEncoder {

    @Override
    public void encode(final Object value, final Object target) throws EncodingException, IOException {
        final DeviceInfo info = (DeviceInfo) value;
        final ObjectEncoderContext context = (ObjectEncoderContext) target;
        // Integer.MIN_VALUE marks an unset SDK version, so that value is left out rather than
        // written as a number.
        final boolean hasSdkVersion = info.getSdkVersion() != Integer.MIN_VALUE;
        if (hasSdkVersion) {
            context.add("sdkVersion", info.getSdkVersion());
        }

        // Each string field is skipped when null, so an absent field produces no key at all
        // instead of a null entry.
        final boolean hasModel = info.getModel() != null;
        if (hasModel) {
            context.add("model", info.getModel());
        }

        final boolean hasHardware = info.getHardware() != null;
        if (hasHardware) {
            context.add("hardware", info.getHardware());
        }

        final boolean hasDevice = info.getDevice() != null;
        if (hasDevice) {
            context.add("device", info.getDevice());
        }

        final boolean hasProduct = info.getProduct() != null;
        if (hasProduct) {
            context.add("product", info.getProduct());
        }

        final boolean hasOsBuild = info.getOsBuild() != null;
        if (hasOsBuild) {
            context.add("osBuild", info.getOsBuild());
        }

        final boolean hasManufacturer = info.getManufacturer() != null;
        if (hasManufacturer) {
            context.add("manufacturer", info.getManufacturer());
        }

        final boolean hasFingerprint = info.getFingerprint() != null;
        if (hasFingerprint) {
            context.add("fingerprint", info.getFingerprint());
        }

    }
}
