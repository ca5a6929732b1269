/*
 * Four field layouts, each given a list flag that is true only for VECTOR and PACKED_VECTOR.
 */
package unnamed;

public enum FieldKind {
    SCALAR(false),
    VECTOR(true),
    PACKED_VECTOR(true),
    MAP(false);

    private FieldKind(boolean isList) {
    }
}
