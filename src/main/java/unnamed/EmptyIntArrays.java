package unnamed;

public class EmptyIntArrays {
    public static final int[] EMPTY_INTS_1 = { };
    public static final int[] EMPTY_INTS_2 = { };
}
