/*
 * Holds fixed int identifiers for named views and modes. Because each is a static final int set
 * from a literal, it is a compile-time constant copied into every class that uses it, so changing
 * a value only takes effect in callers once they are recompiled. The constants are declared in
 * strictly ascending numeric order, which also makes every value distinct, so any of them can
 * serve as a switch label alongside the others without duplicates.
 */
package unnamed;

public final class ViewIdConstants {
    /**
     * The values are not consecutive: 0x7f09000b lies unused between CIRCLE and FLOWER, so one
     * value cannot be found by adding 1 to another.
     */
    public static final int CIRCLE = 0x7f09000a;
    public static final int FLOWER = 0x7f09000c;

    public static final int action0 = 0x7f09003d;

    public static final int action_bar = 0x7f09003e;

    /**
     * The action_bar_ constants run from 0x7f09003e to 0x7f090045 with 0x7f090042 skipped between
     * action_bar_root and action_bar_spinner.
     */
    public static final int action_bar_activity_content = 0x7f09003f;

    public static final int action_bar_container = 0x7f090040;

    public static final int action_bar_root = 0x7f090041;

    public static final int action_bar_spinner = 0x7f090043;

    public static final int action_bar_subtitle = 0x7f090044;

    public static final int action_bar_title = 0x7f090045;

    public static final int action_container = 0x7f090046;

    public static final int action_context_bar = 0x7f090047;

    public static final int action_divider = 0x7f090048;

    public static final int action_image = 0x7f090049;

    public static final int action_menu_divider = 0x7f09004a;

    public static final int action_menu_presenter = 0x7f09004b;

    public static final int action_mode_bar = 0x7f09004c;

    public static final int action_mode_bar_stub = 0x7f09004d;

    public static final int action_mode_close_button = 0x7f09004e;

    public static final int action_text = 0x7f09004f;

    public static final int actions = 0x7f090050;

    public static final int activity_chooser_view_content = 0x7f090051;

    /**
     * A large jump follows action0 through activity_chooser_view_content, from 0x7f090051 to
     * 0x7f090063.
     */
    public static final int add = 0x7f090063;

    public static final int alertTitle = 0x7f090077;

    public static final int always = 0x7f090086;

    public static final int beginning = 0x7f090098;

    public static final int bottom = 0x7f09009f;

    public static final int buttonPanel = 0x7f0900ad;

    public static final int cancel_action = 0x7f0900b6;

    public static final int checkbox = 0x7f0900bd;

    public static final int chronometer = 0x7f0900c2;

    public static final int collapseActionView = 0x7f0900e0;

    public static final int color_indicator = 0x7f0900e1;

    public static final int contentPanel = 0x7f0900e7;

    public static final int custom = 0x7f0900ef;

    public static final int customPanel = 0x7f0900f0;

    public static final int decor_content_parent = 0x7f090151;

    public static final int default_activity_button = 0x7f090152;

    public static final int disableHome = 0x7f090161;

    public static final int edit_query = 0x7f090176;

    public static final int end = 0x7f09017b;

    public static final int end_padder = 0x7f09017c;

    public static final int expand_activities_button = 0x7f090181;

    public static final int expanded_menu = 0x7f090182;

    public static final int home = 0x7f0901c3;

    public static final int homeAsUp = 0x7f0901c4;

    public static final int icon = 0x7f0901dc;

    public static final int icon_group = 0x7f0901dd;

    public static final int ifRoom = 0x7f0901e6;

    public static final int image = 0x7f0901e7;

    public static final int image_preview = 0x7f0901e8;

    public static final int info = 0x7f090200;

    public static final int line1 = 0x7f090237;

    public static final int line3 = 0x7f090238;

    public static final int listMode = 0x7f090239;

    public static final int list_item = 0x7f09023a;

    public static final int media_actions = 0x7f090280;

    public static final int middle = 0x7f090284;

    public static final int multiply = 0x7f0902ab;

    public static final int never = 0x7f0902be;

    public static final int none = 0x7f0902c0;

    public static final int normal = 0x7f0902c1;

    /**
     * The notification_ constants are not contiguous either: 0x7f0902c3 here, then 0x7f0902c9 and
     * 0x7f0902ca for the two main-column entries.
     */
    public static final int notification_background = 0x7f0902c3;

    public static final int notification_main_column = 0x7f0902c9;

    public static final int notification_main_column_container = 0x7f0902ca;

    public static final int parentPanel = 0x7f0902e3;

    public static final int progress_circular = 0x7f0902fa;

    public static final int progress_horizontal = 0x7f0902fb;

    public static final int radio = 0x7f090300;

    public static final int right_icon = 0x7f09031d;

    public static final int right_side = 0x7f09031e;

    public static final int screen = 0x7f090330;

    public static final int scrollIndicatorDown = 0x7f090333;

    public static final int scrollIndicatorUp = 0x7f090334;

    public static final int scrollView = 0x7f090335;

    /**
     * The ten search_ constants take the unbroken run 0x7f090339 through 0x7f090342, in
     * declaration order.
     */
    public static final int search_badge = 0x7f090339;

    public static final int search_bar = 0x7f09033a;

    public static final int search_button = 0x7f09033b;

    public static final int search_close_btn = 0x7f09033c;

    public static final int search_edit_frame = 0x7f09033d;

    public static final int search_go_btn = 0x7f09033e;

    public static final int search_mag_icon = 0x7f09033f;

    public static final int search_plate = 0x7f090340;

    public static final int search_src_text = 0x7f090341;

    public static final int search_voice_btn = 0x7f090342;

    public static final int select_dialog_listview = 0x7f090347;

    public static final int shortcut = 0x7f090364;

    public static final int showCustom = 0x7f090365;

    public static final int showHome = 0x7f090366;

    public static final int showTitle = 0x7f090367;

    public static final int spacer = 0x7f090385;

    public static final int split_action_bar = 0x7f09038b;

    /**
     * The three src_ blend names sit on consecutive values 0x7f090390 to 0x7f090392.
     */
    public static final int src_atop = 0x7f090390;

    public static final int src_in = 0x7f090391;

    public static final int src_over = 0x7f090392;

    public static final int status_bar_latest_event_content = 0x7f090395;

    public static final int submenuarrow = 0x7f090397;

    public static final int submit_area = 0x7f090398;

    public static final int tabMode = 0x7f0903a5;

    public static final int text = 0x7f0903c0;

    public static final int text2 = 0x7f0903c1;

    public static final int textSpacerNoButtons = 0x7f0903c3;

    public static final int textSpacerNoTitle = 0x7f0903c4;

    public static final int time = 0x7f09041c;

    public static final int title = 0x7f090423;

    public static final int titleDividerNoCustom = 0x7f090424;

    public static final int title_template = 0x7f090425;

    public static final int top = 0x7f090430;

    public static final int topPanel = 0x7f090431;

    public static final int up = 0x7f09046e;

    public static final int useLogo = 0x7f090473;

    public static final int withText = 0x7f0904c6;

    /**
     * wrap_content holds the largest value, 0x7f0904c8, so it closes the ascending order; a new
     * constant with a larger value belongs after it.
     */
    public static final int wrap_content = 0x7f0904c8;

}
