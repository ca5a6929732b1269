/*
 * A singleton Factory that reads PlatformDefaults.getValue() on every get() call and boxes the
 * result; nothing is cached here.
 */
package unnamed;

public final class IntegerSupplier implements Factory<Integer> {
    public static final IntegerSupplier INSTANCE= new IntegerSupplier();

    public static IntegerSupplier getInstance() {
        return INSTANCE;
    }

    public static int getSharedValue() {
        return PlatformDefaults.getValue();
    }

    @Override
    public Integer get() {
        return getSharedValue();
    }
}
