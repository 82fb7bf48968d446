/*
 * Named integer constants for dimension entries, held only as static fields. Most are set in their
 * declarations and so are compile-time constants. Three fastscroll fields are assigned in a static
 * block instead, which changes how other code can use them.
 */
package app.resids;

public final class DimenIds {
    public static final int compat_button_inset_horizontal_material = 2131099740;
    public static final int compat_button_inset_vertical_material = 2131099741;
    public static final int compat_button_padding_horizontal_material = 2131099742;
    public static final int compat_button_padding_vertical_material = 2131099743;
    public static final int compat_control_corner_material = 2131099744;
    public static final int compat_notification_large_icon_max_height = 2131099745;
    public static final int compat_notification_large_icon_max_width = 2131099746;
    /**
     * These three are blank finals assigned in the static block, so they are not constant
     * expressions. Unlike the other fields, they cannot serve as switch case labels or annotation
     * values, and other classes read them at run time instead of inlining them.
     */
    public static final int fastscroll_default_thickness;
    public static final int fastscroll_margin;
    public static final int fastscroll_minimum_range;
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131099809;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131099810;
    public static final int item_touch_helper_swipe_escape_velocity = 2131099811;
    public static final int notification_action_icon_size = 2131100251;
    public static final int notification_action_text_size = 2131100252;
    public static final int notification_big_circle_margin = 2131100253;
    public static final int notification_content_margin_start = 2131100254;
    public static final int notification_large_icon_height = 2131100255;
    public static final int notification_large_icon_width = 2131100256;
    public static final int notification_main_column_padding_top = 2131100257;
    public static final int notification_media_narrow_margin = 2131100258;
    public static final int notification_right_icon_size = 2131100259;
    public static final int notification_right_side_padding_top = 2131100260;
    public static final int notification_small_icon_background_padding = 2131100261;
    public static final int notification_small_icon_size_as_large = 2131100262;
    public static final int notification_subtext_size = 2131100263;
    public static final int notification_top_pad = 2131100264;
    public static final int notification_top_pad_large_text = 2131100265;

    static {
        // Each blank final must be assigned exactly once here, and the order of the three
        // assignments makes no difference.
        fastscroll_default_thickness = 2131099799;
        fastscroll_margin = 2131099800;
        fastscroll_minimum_range = 2131099801;
    }
}
