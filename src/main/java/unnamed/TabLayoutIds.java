/*
 * Holds integer layout resource ids for tabs: one per side, a segment variant and a plain tab
 * layout.
 */
package unnamed;

public final class TabLayoutIds {
    public static final int layout_tab_bottom = 2131492989;
    public static final int layout_tab_left = 2131492990;
    public static final int layout_tab_right = 2131492991;
    public static final int layout_tab_segment = 2131492992;
    public static final int layout_tab_top = 2131492993;
    public static final int layout_tab = 2131492988;
}
