/*
 * Holds int identifiers for design-system strings, drawables, raw files, fonts and arrays, in one
 * nested holder class per kind, in the shape of an Android generated R class, so a value is read
 * as DesignSystemResources.drawable.ic_add. No text or image lives here, only the numbers. Every
 * field is public and static but not final, so none is a compile-time constant: javac reads each
 * one at run time instead of copying the number into callers, and none can serve as a switch case
 * label.
 */
package com.pelvarel.mobileapp.core.designsystem;

/**
 * Serves only as a namespace with no members of its own. Each nested class is static, so reading
 * any field needs no instance of anything.
 */
public final class DesignSystemResources {

    /**
     * The string IDs are declared in strictly ascending numeric order, but the values are not
     * contiguous: accessibility_clear_text is 2131951713 and the next entry is 2131951715. So no
     * ID can be derived from a neighbour by adding one; always refer to the named field.
     */
    public static final class string {
        public static int accessibility_clear_search = 2131951712;
        public static int accessibility_clear_text = 2131951713;
        public static int accessibility_dropdown = 2131951715;
        public static int accessibility_exit_search = 2131951716;
        public static int accessibility_exit_store_locator = 2131951717;
        public static int accessibility_fulfillment_selection = 2131951718;
        public static int accessibility_fulfillment_selection_disabled = 2131951719;
        public static int accessibility_item_on_sale = 2131951721;
        public static int accessibility_not_selected_quick_filter = 2131951726;
        public static int accessibility_selected_quick_filter = 2131951743;
        public static int announcement_card_flx_rewards_desc = 2131951816;
        public static int badge_claim_your_release = 2131951852;
        public static int badge_entry_cancelled = 2131951853;
        public static int badge_entry_submitted = 2131951854;
        /**
         * badge_new and badge_sale share base names with drawable.ic_badge_new and
         * drawable.ic_badge_sale but hold different numbers (2131951855 against 2131230993, for
         * example). Pass the string field where text is wanted and the drawable field where an
         * image is.
         */
        public static int badge_new = 2131951855;
        public static int badge_sale = 2131951856;
        public static int biometric_icon = 2131951884;
        public static int bottom_sheet_content = 2131951893;
        public static int btn_disabled_text = 2131951914;
        public static int btn_double_tap_to_activate = 2131951916;
        public static int btn_text = 2131951941;
        public static int btn_view_all_ada = 2131951951;
        public static int cancel = 2131951965;
        /**
         * The four checkbox_state_ entries happen to take consecutive values, 2131951994 to
         * 2131951997. That closeness is only a property of these numbers, so code must still name
         * the state it wants rather than count from checked.
         */
        public static int checkbox_state_checked = 2131951994;
        public static int checkbox_state_disabled = 2131951995;
        public static int checkbox_state_error = 2131951996;
        public static int checkbox_state_unchecked = 2131951997;
        /**
         * close, close_icon_content_description, close_primary_button and
         * ic_content_description_close are four distinct IDs with different values. Every field in
         * every nested class is a plain int, so swapping one for another, or even passing a
         * drawable ID where a string ID is expected, still compiles; a mix-up shows only when the
         * wrong resource appears at run time.
         */
        public static int close = 2131952017;
        public static int close_icon_content_description = 2131952019;
        public static int close_primary_button = 2131952020;
        public static int confirm = 2131952045;
        public static int current_location_accessibility = 2131952211;
        public static int delete_account = 2131952229;
        public static int delivery_options_title = 2131952238;
        public static int desc_of = 2131952246;
        public static int desc_slide = 2131952249;
        public static int desc_slide_of = 2131952250;
        public static int enrollment_page_steps = 2131952324;
        public static int eyebrow_text = 2131952408;
        public static int filter_header_content_description = 2131952437;
        public static int flx_rewards_logo = 2131952486;
        public static int pelvarel_url = 2131952494;
        public static int heading_title = 2131952541;
        public static int headline_text = 2131952544;
        public static int hide_security_code = 2131952550;
        public static int ic_content_description_back = 2131952554;
        public static int ic_content_description_close = 2131952556;
        public static int info_icon_ada_txt = 2131952573;
        public static int input_field = 2131952577;
        public static int input_field_icon = 2131952578;
        /**
         * item and items are separate entries, 2131952581 and 2131952593, not one ID with a plural
         * form. Each must be referenced by its own name.
         */
        public static int item = 2131952581;
        public static int items = 2131952593;
        public static int label_entry_locked = 2131952601;
        public static int label_entry_open = 2131952602;
        public static int label_entry_selecting_winner = 2131952603;
        public static int label_entry_winner_selected = 2131952604;
        public static int label_technical_difficulties = 2131952608;
        /**
         * string.loading (2131952628) and raw.loading (2131886087) share the simple name loading.
         * Static-importing both would make the bare name ambiguous, so refer to them through their
         * nested class.
         */
        public static int loading = 2131952628;
        public static int my_store = 2131952821;
        public static int password = 2131952927;
        public static int password_error = 2131952934;
        /**
         * password_hide_state and password_show_state are two separate IDs (2131952935 and
         * 2131952944) rather than one ID with a flag. A show/hide toggle has to choose between the
         * two names itself.
         */
        public static int password_hide_state = 2131952935;
        public static int password_input_field_icon = 2131952937;
        public static int password_show_hide_icon = 2131952943;
        public static int password_show_state = 2131952944;
        public static int password_text_field = 2131952947;
        public static int placeholder_search = 2131953006;
        public static int placeholder_store_search = 2131953008;
        public static int privacy_preferences_center = 2131953025;
        public static int product_qty_tap = 2131953029;
        public static int remove_item = 2131953094;
        public static int request_a_try_on = 2131953095;
        public static int save_for_later = 2131953144;
        public static int scan_barcode = 2131953225;
        public static int search_bar_text = 2131953228;
        public static int search_history_clear = 2131953230;
        public static int search_icon_content_description = 2131953231;
        /**
         * The security_code family is spread across the list: hide_security_code is 2131952550,
         * show_security_code is 2131953294, and the field, icon and show/hide entries sit between
         * them. Their relation is by name only, never by numeric distance.
         */
        public static int security_code = 2131953239;
        public static int security_code_input_field_icon = 2131953240;
        public static int security_code_show_hide_icon = 2131953242;
        public static int security_code_text_field = 2131953243;
        public static int show_security_code = 2131953294;
        public static int something_went_wrong = 2131953318;
        public static int start_entry = 2131953326;
        public static int text_percentage_off = 2131953447;
        public static int text_save_plp = 2131953463;
        public static int title_entry_locks_in = 2131953504;
        public static int title_error_code = 2131953507;
        public static int title_launches = 2131953513;
        public static int title_primary_btn = 2131953525;
        public static int title_secondary_btn = 2131953529;
        public static int title_tertiary_btn = 2131953539;
        public static int toggle = 2131953543;
        public static int turn_on_notification_for_entry_updates = 2131953564;
        /**
         * waitList_description_text and welcome_to_the_waitList_text keep a capital L. Java field
         * names are case-sensitive, so every reference must match that spelling exactly.
         */
        public static int waitList_description_text = 2131953724;
        public static int welcome_to_the_waitList_text = 2131953731;
        public static int xtra_boosts = 2131953754;
    }

    /**
     * The drawable IDs also ascend strictly in declared order, with gaps such as 2131230966
     * followed by 2131230970. The same rule holds as for strings: take each value from its field,
     * never from arithmetic on a neighbour.
     */
    public static final class drawable {
        public static int flx_banner_flat = 2131230961;
        public static int flx_banner_memership_flat = 2131230962;
        public static int flx_membership_logo = 2131230963;
        public static int flx_membership_thumbnail = 2131230964;
        public static int flx_thumbnail = 2131230965;
        public static int flx_winner_entry_icon = 2131230966;
        public static int full_card_image = 2131230970;
        public static int gradient_stripes_light = 2131230976;
        public static int ic_account_payment_card = 2131230977;
        public static int ic_add = 2131230978;
        public static int ic_amex_card_code = 2131230980;
        public static int ic_announcement_card_shop = 2131230982;
        public static int ic_app_settings = 2131230983;
        public static int ic_arrow_link = 2131230986;
        /**
         * ic_arrow_link__states_ and the two ic_toggle_switch__states_ entries contain double
         * underscores, and this one also ends in an underscore. The names must be typed exactly as
         * declared.
         */
        public static int ic_arrow_link__states_ = 2131230987;
        public static int ic_arrow_right = 2131230988;
        public static int ic_atomic_release_states = 2131230991;
        public static int ic_back_arrow = 2131230992;
        public static int ic_badge_new = 2131230993;
        public static int ic_badge_sale = 2131230994;
        public static int ic_bag_green = 2131230996;
        public static int ic_barcode_scan_svg = 2131230999;
        public static int ic_bell_outline = 2131231000;
        public static int ic_biometric_icon = 2131231001;
        public static int ic_boosts = 2131231004;
        public static int ic_boosts_black = 2131231005;
        public static int ic_call = 2131231006;
        public static int ic_card = 2131231013;
        public static int ic_celebration = 2131231014;
        public static int ic_check_indicator_states = 2131231015;
        public static int ic_checked = 2131231016;
        public static int ic_checked_indicator_states = 2131231017;
        public static int ic_chevron_right = 2131231018;
        public static int ic_claim_closed = 2131231019;
        public static int ic_clear = 2131231020;
        public static int ic_clearpay_checkout = 2131231022;
        public static int ic_clock = 2131231023;
        public static int ic_confirm_account = 2131231026;
        public static int ic_confirm_email = 2131231027;
        public static int ic_copy = 2131231028;
        public static int ic_disabled_checkbox = 2131231029;
        public static int ic_dots_vertical = 2131231030;
        public static int ic_down = 2131231031;
        public static int ic_down_chevron = 2131231032;
        public static int ic_email = 2131231033;
        public static int ic_email_info = 2131231034;
        public static int ic_email_sent = 2131231035;
        public static int ic_empty_address = 2131231036;
        public static int ic_entry_cancelled = 2131231041;
        public static int ic_entry_locked = 2131231042;
        public static int ic_enus_add_to_google_wallet_button = 2131231043;
        public static int ic_error_shoe = 2131231044;
        public static int ic_express_checkout_gpay = 2131231045;
        public static int ic_express_checkout_paypal = 2131231046;
        public static int ic_eye = 2131231047;
        public static int ic_filled_star = 2131231048;
        public static int ic_filter = 2131231049;
        public static int ic_fl_stripes = 2131231050;
        public static int ic_flame = 2131231051;
        public static int ic_flx_cash_payment = 2131231054;
        public static int ic_flx_cash_vertical_logo = 2131231055;
        public static int ic_flx_down = 2131231056;
        public static int ic_flx_logo = 2131231057;
        public static int ic_flx_membership_horizontal_logo = 2131231058;
        public static int ic_flx_release = 2131231059;
        public static int ic_pelvarel_call = 2131231060;
        public static int ic_general_faq = 2131231062;
        public static int ic_gift = 2131231063;
        /**
         * ic_google_pay, ic_gpay, ic_payment_gpay and ic_express_checkout_gpay are four separate
         * IDs with different values. Replacing one with another compiles without complaint, so
         * check which one a screen expects.
         */
        public static int ic_google_pay = 2131231064;
        public static int ic_gpay = 2131231065;
        public static int ic_half_star = 2131231066;
        public static int ic_hide_eye = 2131231067;
        public static int ic_hot_release_state = 2131231068;
        public static int ic_info_black = 2131231069;
        public static int ic_info_light = 2131231070;
        public static int ic_invalid_product = 2131231071;
        public static int ic_key = 2131231072;
        public static int ic_klarna = 2131231074;
        public static int ic_klarna_checkout = 2131231075;
        public static int ic_live_chat = 2131231078;
        public static int ic_location = 2131231079;
        public static int ic_location_services_off = 2131231081;
        public static int ic_location_services_on = 2131231082;
        public static int ic_menu_down = 2131231086;
        public static int ic_menu_up = 2131231087;
        public static int ic_minus = 2131231088;
        public static int ic_moderate_heat_release_state = 2131231089;
        public static int ic_more_info = 2131231090;
        public static int ic_my_address = 2131231095;
        /**
         * Each of the four ic_nav_ base names (account, bag, releases, shop) has a _selected
         * partner whose value is exactly one higher, for example 2131231097 and 2131231098. Code
         * that switches a tab to its selected look should still name the partner field, because
         * the plus-one relation is only true of these shown numbers.
         */
        public static int ic_nav_account = 2131231097;
        public static int ic_nav_account_selected = 2131231098;
        public static int ic_nav_bag = 2131231099;
        public static int ic_nav_bag_selected = 2131231100;
        public static int ic_nav_releases = 2131231101;
        public static int ic_nav_releases_selected = 2131231102;
        public static int ic_nav_shop = 2131231103;
        public static int ic_nav_shop_selected = 2131231104;
        public static int ic_notification_fill = 2131231106;
        public static int ic_outline_arrow = 2131231108;
        public static int ic_outline_star = 2131231109;
        public static int ic_password_info = 2131231110;
        public static int ic_pay_pal_later = 2131231111;
        public static int ic_payment = 2131231112;
        public static int ic_payment_clearpay = 2131231113;
        public static int ic_payment_credit_card = 2131231114;
        public static int ic_payment_discover = 2131231115;
        public static int ic_payment_gpay = 2131231116;
        public static int ic_payment_klarna = 2131231117;
        public static int ic_payment_mastercard = 2131231118;
        public static int ic_payment_paypal = 2131231119;
        public static int ic_paypal = 2131231120;
        public static int ic_pdp_stripes = 2131231121;
        public static int ic_phone = 2131231122;
        public static int ic_plus = 2131231124;
        public static int ic_pluswhite = 2131231125;
        public static int ic_points = 2131231126;
        public static int ic_profile = 2131231127;
        public static int ic_progress_line_center = 2131231128;
        public static int ic_progress_line_end = 2131231129;
        public static int ic_progress_line_start = 2131231130;
        public static int ic_releases_gradient_pdp = 2131231133;
        public static int ic_releases_gradient_stripes = 2131231134;
        public static int ic_remove_circle = 2131231136;
        public static int ic_reward = 2131231137;
        public static int ic_right_arrow = 2131231138;
        public static int ic_right_black = 2131231139;
        public static int ic_search = 2131231141;
        public static int ic_search_button_enabled = 2131231143;
        public static int ic_secure_release = 2131231144;
        /**
         * ic_selected_switch (2131231145) and ic_un_selected_switch (2131231171) are not adjacent,
         * unlike the nav pairs, so neither can be reached from the other.
         */
        public static int ic_selected_switch = 2131231145;
        public static int ic_settings = 2131231146;
        public static int ic_share = 2131231147;
        public static int ic_shipping = 2131231148;
        public static int ic_shoe_size = 2131231149;
        public static int ic_shopping_pref = 2131231152;
        public static int ic_shopping_preference = 2131231153;
        public static int ic_sneakerscan = 2131231154;
        public static int ic_store = 2131231156;
        public static int ic_store_icon = 2131231157;
        public static int ic_store_mode_nav_icon = 2131231158;
        public static int ic_striper_image = 2131231161;
        public static int ic_stripes = 2131231162;
        /**
         * The off and on toggle entries are adjacent, with off one lower, but callers pick between
         * them by name.
         */
        public static int ic_toggle_switch__states_off = 2131231163;
        public static int ic_toggle_switch__states_on = 2131231164;
        public static int ic_truck = 2131231170;
        public static int ic_un_selected_switch = 2131231171;
        public static int ic_unchecked = 2131231172;
        public static int ic_verified = 2131231173;
        public static int ic_visa = 2131231174;
        public static int ic_wait = 2131231175;
        public static int ic_your_privacy_choices = 2131231177;
        public static int icon_dollar = 2131231179;
        public static int img_pixelated_shoe = 2131231187;
        public static int logo_ideal = 2131231209;
        public static int restore_calendar = 2131231333;
        public static int stripes = 2131231528;
        public static int xtra_boosts_banner = 2131231602;
    }

    /**
     * Raw IDs. loading and loading_animation take adjacent values, 2131886087 and 2131886088, and
     * this loading is a different field from string.loading.
     */
    public static final class raw {
        public static int loading = 2131886087;
        public static int loading_animation = 2131886088;
    }

    /**
     * Font IDs, three consecutive values from 2131296256 to 2131296258. Like every field here,
     * they are non-final, so they are read at run time.
     */
    public static final class font {
        public static int pelvarel_classic = 2131296256;
        public static int pelvarel_standard = 2131296257;
        public static int pelvarel_striped = 2131296258;
    }

    /**
     * Array IDs: a base entry and _dev and _prod entries, three separate values from 2130903045 to
     * 2130903047. Choosing between them is done by naming one; nothing in this class selects it.
     */
    public static final class array {
        public static int com_google_android_gms_fonts_certs = 2130903045;
        public static int com_google_android_gms_fonts_certs_dev = 2130903046;
        public static int com_google_android_gms_fonts_certs_prod = 2130903047;
    }
}
