/*
 * Immutable pair of a fixed flag and a scale factor; DEFAULT is unfixed at scale 1.
 */
package unnamed;

public final class ScaleState {

    public static final ScaleState DEFAULT = new ScaleState(false, 1f);
    public final boolean fixed;
    public final float scale;

    public ScaleState(boolean fixed, float scale) {
        this.fixed = fixed;
        this.scale = scale;
    }

    public boolean isSmall() {
        // For example, scale 0.1 counts as small only when not fixed, and 0.15 itself never does.
        return scale < 0.15f && !fixed;
    }

    public boolean isFixed() {
        return fixed;
    }

}
