/*
 * Maps layout names to fixed int IDs. The first two groups are compile-time constants, so javac
 * copies their values into every class that reads them, and changing one means rebuilding those
 * classes. The last four are set in a static block, are not constant expressions, and are read
 * from this class at run time.
 */
package unnamed;

public final class LayoutIds {

    /**
     * Every value in this class is distinct, so each identifies one layout. Source order is not
     * numeric order: for example, the notification entries listed after
     * support_simple_spinner_dropdown_item have smaller values than it.
     */
    public static final int abc_action_bar_title_item = 0x7f0c0005;
    public static final int abc_action_bar_up_container = 0x7f0c0006;
    public static final int abc_action_menu_item_layout = 0x7f0c0007;
    public static final int abc_action_menu_layout = 0x7f0c0008;
    public static final int abc_action_mode_bar = 0x7f0c0009;
    public static final int abc_action_mode_close_item_material = 0x7f0c000a;
    public static final int abc_activity_chooser_view = 0x7f0c000b;
    public static final int abc_activity_chooser_view_list_item = 0x7f0c000c;
    public static final int abc_alert_dialog_button_bar_material = 0x7f0c000d;
    public static final int abc_alert_dialog_material = 0x7f0c000e;
    public static final int abc_alert_dialog_title_material = 0x7f0c000f;
    public static final int abc_dialog_title_material = 0x7f0c0011;
    public static final int abc_expanded_menu_layout = 0x7f0c0012;
    public static final int abc_list_menu_item_checkbox = 0x7f0c0013;
    public static final int abc_list_menu_item_icon = 0x7f0c0014;
    public static final int abc_list_menu_item_layout = 0x7f0c0015;
    public static final int abc_list_menu_item_radio = 0x7f0c0016;
    public static final int abc_popup_menu_header_item_layout = 0x7f0c0017;
    public static final int abc_popup_menu_item_layout = 0x7f0c0018;
    public static final int abc_screen_content_include = 0x7f0c0019;
    public static final int abc_screen_simple = 0x7f0c001a;
    public static final int abc_screen_simple_overlay_action_mode = 0x7f0c001b;
    public static final int abc_screen_toolbar = 0x7f0c001c;
    public static final int abc_search_dropdown_item_icons_2line = 0x7f0c001d;
    public static final int abc_search_view = 0x7f0c001e;
    public static final int abc_select_dialog_material = 0x7f0c001f;

    public static final int select_dialog_item_material = 0x7f0c00ef;
    public static final int select_dialog_multichoice_material = 0x7f0c00f0;
    public static final int select_dialog_singlechoice_material = 0x7f0c00f1;
    public static final int support_simple_spinner_dropdown_item = 0x7f0c0102;
    public static final int notification_action = 0x7f0c00bc;
    public static final int notification_action_tombstone = 0x7f0c00bd;
    public static final int notification_media_action = 0x7f0c00c1;
    public static final int notification_media_cancel_action = 0x7f0c00c2;
    public static final int notification_template_big_media = 0x7f0c00c4;
    public static final int notification_template_big_media_custom = 0x7f0c00c5;
    public static final int notification_template_big_media_narrow = 0x7f0c00c6;
    public static final int notification_template_big_media_narrow_custom = 0x7f0c00c7;
    public static final int notification_template_custom_big = 0x7f0c00c8;
    public static final int notification_template_icon_group = 0x7f0c00c9;
    public static final int notification_template_lines_media = 0x7f0c00ca;
    public static final int notification_template_media = 0x7f0c00cb;
    public static final int notification_template_media_custom = 0x7f0c00cc;
    public static final int notification_template_part_chronometer = 0x7f0c00cd;
    public static final int notification_template_part_time = 0x7f0c00ce;

    /**
     * These are blank finals whose values come from the static block below, so unlike the
     * constants above they cannot be used as case labels in a switch.
     */
    public static final int color_preview;
    public static final int color_selector;
    public static final int color_widget;
    public static final int picker_edit;

    static {
        // Assigned once when the class is initialized. Reading any of these four fields triggers
        // that initialization, while reading one of the constants above does not.
        color_preview = 0x7f0c003e;
        color_selector = 0x7f0c003f;
        color_widget = 0x7f0c0040;
        picker_edit = 0x7f0c00e1;
    }
}
