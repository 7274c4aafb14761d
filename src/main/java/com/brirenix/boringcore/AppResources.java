/*
 * Holds int identifiers for the app's strings, layouts, view ids, drawables, colors and
 * animations, grouped into one nested final class per kind, so a caller names a value as, for
 * example, AppResources.Ids.back_iv. No method computes anything: other code reads these fields
 * and passes the numbers to whatever loads the matching resource. Most fields are constant
 * expressions set by a literal. A smaller set in every group is declared blank and assigned in
 * that group's static block, which runs the first time such a field is read. The two kinds differ
 * in where they may be used; for instance, only the literal ones can serve as switch case labels.
 */
package com.brirenix.boringcore;

/**
 * Declared final, so it cannot be subclassed. It declares no fields or methods of its own, only
 * six nested holder classes, which are independent of one another and are initialized separately
 * on first use.
 */
public final class AppResources {
    /**
     * String resources.
     */
    public static final class Strings {

        /**
         * LOADING and loading further down are two different fields, because Java names are
         * case-sensitive, and they hold different values: 2131099663 here and 2131099686 below.
         * Picking the wrong case compiles without complaint and yields the other string's id.
         * LOADING's value lies between abc_shareactionprovider_share_with_application (2131099662)
         * and app_is_interesting (2131099664), so its place at the top of the class does not match
         * its numeric position.
         */
        public static final int LOADING = 2131099663;
        
        /**
         * Values in this class run from 2131099648 here to 2131099704 at wx_circle_tv_text. They
         * largely follow name order, but callers should look fields up by name and never derive
         * one id by adding an offset to another.
         */
        public static final int abc_action_bar_home_description = 2131099648;
        
        /**
         * This field jumps from 2131099648 above to 2131099651, so neighbouring fields do not
         * necessarily hold neighbouring numbers.
         */
        public static final int abc_action_bar_up_description = 2131099651;
        
        public static final int abc_action_menu_overflow_description = 2131099652;
        
        public static final int abc_action_mode_done = 2131099653;
        
        public static final int abc_activity_chooser_view_see_all = 2131099654;
        
        public static final int abc_activitychooserview_choose_application = 2131099655;
        
        public static final int abc_searchview_description_clear = 2131099656;
        
        public static final int abc_searchview_description_query = 2131099657;
        
        public static final int abc_searchview_description_search = 2131099658;
        
        public static final int abc_searchview_description_submit = 2131099659;
        
        public static final int abc_searchview_description_voice = 2131099660;
        
        public static final int abc_shareactionprovider_share_with = 2131099661;
        
        public static final int abc_shareactionprovider_share_with_application = 2131099662;
        
        public static final int app_is_interesting = 2131099664;
        
        public static final int app_name = 2131099665;
        
        public static final int back = 2131099666;
        
        /**
         * Declared blank: it gets no initializer here and is assigned 2131099667 in the static
         * block below, which places it between back (2131099666) and click_to_view_wuliao
         * (2131099668). Because of this it is not a constant expression, so it cannot appear as a
         * switch case label, and reading it makes the Strings class run its static initializer
         * first.
         */
        public static final int click_to_share_full_picture;
        
        /**
         * Holds a literal, so unlike the blank field above it is a constant expression. Code that
         * refers to it takes in the number when that code is compiled, so a changed value here
         * reaches only callers that are recompiled.
         */
        public static final int click_to_view_wuliao = 2131099668;
        
        public static final int default_progressbar = 2131099669;
        
        public static final int default_wuliao_image_share_content = 2131099670;
        
        public static final int default_wuliao_video_share_content = 2131099671;
        
        public static final int detail = 2131099672;
        
        public static final int dialog_cancel = 2131099673;
        
        public static final int dialog_default_title = 2131099674;
        
        public static final int dialog_ok = 2131099675;
        
        public static final int error_occurs_please_reload = 2131099676;
        
        public static final int funny_picture = 2131099677;
        
        public static final int head_portrait = 2131099679;
        
        /**
         * Blank, like click_to_share_full_picture. The static block sets it to 2131099680,
         * directly after head_portrait at 2131099679. hot_picture and hot_video follow at
         * 2131099682 and 2131099683, on either side of hot_content's literal 2131099681.
         */
        public static final int hot_comments;
        
        public static final int hot_content = 2131099681;
        
        public static final int hot_picture;
        
        public static final int hot_video;
        
        public static final int joke = 2131099684;
        
        /**
         * Assigned 2131099685 in the static block, one below loading at 2131099686, so the blank
         * fields sit inside the same numeric run as the literal ones.
         */
        public static final int latest_comments;
        
        /**
         * Lowercase loading is distinct from LOADING at the top of this class and from the
         * same-named fields in Ids (2131492958) and Drawables (2130837584). The enclosing class
         * must be written to say which one is meant. All are plain ints, so passing one kind's id
         * where another kind is expected is not caught by the type system.
         */
        public static final int loading = 2131099686;
        
        public static final int new_contents_available_please_refresh = 2131099687;
        
        public static final int qq_tv_text = 2131099689;
        
        public static final int qq_zone_tv_text = 2131099690;
        
        /**
         * Receives 2131099691 in the static block, between qq_zone_tv_text (2131099690) and reload
         * (2131099692).
         */
        public static final int refresh_finished;
        
        public static final int reload = 2131099692;
        
        public static final int replay = 2131099693;
        
        /**
         * The mixed-case name must be written exactly as declared; set_qq_avatar would not
         * resolve.
         */
        public static final int set_QQ_Avatar = 2131099694;
        
        public static final int share = 2131099695;
        
        public static final int share_title_text = 2131099696;
        
        public static final int smart_comment = 2131099697;
        
        public static final int video = 2131099699;
        
        public static final int weibo_tv_text = 2131099700;
        
        public static final int weixin_tv_text = 2131099701;
        
        public static final int wuliao = 2131099703;
        
        public static final int wx_circle_tv_text = 2131099704;

        static {
            // Runs once, when Strings is first initialized, and gives each blank final of this
            // class its only value. Java requires a blank static final to be assigned exactly once
            // in static initialization, so deleting one of these lines, or adding a second
            // assignment, stops the class from compiling. Declaring a new blank field therefore
            // also means adding its line here.
            click_to_share_full_picture = 2131099667;
            hot_comments = 2131099680;
            hot_picture = 2131099682;
            hot_video = 2131099683;
            latest_comments = 2131099685;
            // The order of these six assignments does not matter, because each takes a plain
            // literal and none reads another field.
            refresh_finished = 2131099691;
        }
    }

    /**
     * Layout resources.
     * <p>These classes provide an integer representation of a raw XML layout
     * resource that can be used to instantiate views.</p>
     */
    public static final class Layouts {

        /**
         * Layout values run from 2130968576 here to 2130968626 at view_refresh_header_stickiness.
         * In the shown values the six nested classes use ranges that do not overlap, but nothing
         * checks at runtime that an id comes from the intended group.
         */
        public static final int abc_action_bar_title_item = 2130968576;
        
        public static final int abc_action_bar_view_list_nav_layout = 2130968578;
        
        public static final int abc_action_menu_item_layout = 2130968579;
        
        public static final int abc_action_menu_layout = 2130968580;
        
        public static final int abc_action_mode_bar = 2130968581;
        
        public static final int abc_activity_chooser_view = 2130968583;
        
        public static final int abc_activity_chooser_view_include = 2130968584;
        
        public static final int abc_activity_chooser_view_list_item = 2130968585;
        
        public static final int abc_expanded_menu_layout = 2130968586;
        
        public static final int abc_list_menu_item_checkbox = 2130968587;
        
        public static final int abc_list_menu_item_icon = 2130968588;
        
        public static final int abc_list_menu_item_layout = 2130968589;
        
        public static final int abc_list_menu_item_radio = 2130968590;
        
        public static final int abc_popup_menu_item_layout = 2130968591;
        
        public static final int abc_search_dropdown_item_icons_2line = 2130968596;
        
        public static final int abc_search_view = 2130968597;
        
        /**
         * The first blank layout field, assigned 2130968599 in the static block. That is between
         * abc_search_view (2130968597) and alert_dialog (2130968603), with activity_boring_detail
         * and activity_boring_show_head taking 2130968600 and 2130968601.
         */
        public static final int abs_boring_view_holder_layout;
        
        public static final int activity_boring_detail;
        
        public static final int activity_boring_show_head;
        
        public static final int alert_dialog = 2130968603;
        
        /**
         * Set to 2130968605 later, and boring_hot_smart_layout to 2130968606, directly before
         * boring_joke_fragment_layout's literal 2130968607.
         */
        public static final int boring_hot_fragment_layout;
        
        public static final int boring_hot_smart_layout;
        
        public static final int boring_joke_fragment_layout = 2130968607;
        
        public static final int boring_picture_fragment_layout = 2130968608;
        
        public static final int boring_recent_comment_layout = 2130968609;
        
        /**
         * Shares its name with Ids.boring_show_head_gif_view, but this one is 2130968610 while the
         * Ids one is 2131492984. Passing this layout value where a view id is looked up would
         * match nothing with that id.
         */
        public static final int boring_show_head_gif_view;
        
        /**
         * Likewise paired with Ids.boring_show_head_photo_view: 2130968611 here against 2131492986
         * there, so the class qualifier decides which of the two is used.
         */
        public static final int boring_show_head_photo_view;
        
        /**
         * Assigned 2130968612, one below boring_top_tag_layout's literal 2130968613.
         */
        public static final int boring_smart_comment_layout;
        
        public static final int boring_top_tag_layout = 2130968613;
        
        public static final int boring_top_tag_layout_short = 2130968614;
        
        public static final int boring_video_fragment_layout = 2130968615;
        
        /**
         * The name has three s letters and must be used as spelled.
         */
        public static final int progresss_dialog_layout = 2130968616;
        
        public static final int share_popwindow_layout = 2130968617;
        
        /**
         * small_video_view_layout and small_video_view_layout_single get 2130968618 and
         * 2130968619. That is between share_popwindow_layout (2130968617) and
         * support_simple_spinner_dropdown_item (2130968620).
         */
        public static final int small_video_view_layout;
        
        public static final int small_video_view_layout_single;
        
        public static final int support_simple_spinner_dropdown_item = 2130968620;
        
        /**
         * Set to 2130968621 in the static block, directly before view_normal_refresh_footer at
         * 2130968622.
         */
        public static final int video_full_screen_layout;
        
        public static final int view_normal_refresh_footer = 2130968622;
        
        public static final int view_refresh_header_meituan = 2130968623;
        
        public static final int view_refresh_header_mooc_style = 2130968624;
        
        public static final int view_refresh_header_normal = 2130968625;
        
        public static final int view_refresh_header_stickiness = 2130968626;

        static {
            // Gives the eleven blank layout fields their single values, one statement for each; a
            // field added without a statement here fails compilation.
            abs_boring_view_holder_layout = 2130968599;
            activity_boring_detail = 2130968600;
            activity_boring_show_head = 2130968601;
            boring_hot_fragment_layout = 2130968605;
            boring_hot_smart_layout = 2130968606;
            boring_show_head_gif_view = 2130968610;
            boring_show_head_photo_view = 2130968611;
            boring_smart_comment_layout = 2130968612;
            small_video_view_layout = 2130968618;
            small_video_view_layout_single = 2130968619;
            video_full_screen_layout = 2130968621;
        }
    }

    /**
     * Id resources.
     * <p>Values used to identify views or items.</p>
     */
    public static final class Ids {

        /**
         * Ids are listed by name, but their values do not follow that order: action_bar holds
         * 2131492919, while the next field, action_bar_activity_content, holds 2131492864, the
         * lowest Ids value. Code must match ids by name and not assume that neighbouring fields
         * hold neighbouring numbers.
         */
        public static final int action_bar = 2131492919;
        
        public static final int action_bar_activity_content = 2131492864;
        
        public static final int action_bar_container = 2131492918;
        
        public static final int action_bar_root = 2131492914;
        
        public static final int action_bar_subtitle = 2131492901;
        
        public static final int action_bar_title = 2131492900;
        
        public static final int action_context_bar = 2131492920;
        
        public static final int action_menu_divider = 2131492866;
        
        public static final int action_menu_presenter = 2131492867;
        
        public static final int action_mode_close_button = 2131492902;
        
        public static final int activity_chooser_view_content = 2131492903;
        
        public static final int always = 2131492887;
        
        /**
         * back_iv's 2131492950 is preceded by top_back_iv (2131492949, assigned later) and
         * page_title (2131492948), although those names appear much further down.
         */
        public static final int back_iv = 2131492950;
        
        public static final int beginning = 2131492884;
        
        /**
         * Assigned 2131492951, while boring_detail_activity_top_frame_layout below gets
         * 2131492947, so here the declaration order runs against the numeric order.
         */
        public static final int boring_detail_activity_recycler_view;
        
        public static final int boring_detail_activity_top_frame_layout;
        
        public static final int boring_fragment_funny_picture_tv = 2131492997;
        
        public static final int boring_fragment_hot_content_tv = 2131492994;
        
        public static final int boring_fragment_joke_tv = 2131492996;
        
        /**
         * The refresh hint layout gets 2131492976 and boring_fragment_refresh_iv gets 2131492975,
         * again reversed against listing order.
         */
        public static final int boring_fragment_layout_refresh_hint_rl;
        
        public static final int boring_fragment_refresh_iv;
        
        public static final int boring_fragment_video_tv = 2131492995;
        
        /**
         * The boring_hot_ group is assigned 2131492974 here, then 2131492973, 2131492979,
         * 2131492980, 2131492978 and 2131492977 for the next five fields. Its six fields fill the
         * values 2131492973 to 2131492980 apart from the two taken by
         * boring_fragment_layout_refresh_hint_rl and boring_fragment_refresh_iv.
         */
        public static final int boring_hot_fragment_recycler_view;
        
        public static final int boring_hot_fragment_refresh_layout;
        
        public static final int boring_hot_smart_comment_count_tv;
        
        public static final int boring_hot_smart_comment_type_tv;
        
        public static final int boring_hot_smart_top_separator_view;
        
        public static final int boring_hot_smart_top_view;
        
        public static final int boring_joke_fragment_recycler_view = 2131492981;
        
        public static final int boring_picture_fragment_recycler_view = 2131492982;
        
        public static final int boring_show_head_activity_total_rl = 2131492952;
        
        /**
         * Assigned 2131492953, one above the literal boring_show_head_activity_total_rl
         * (2131492952) and one below head_scan_view_progress_bar_circular_indeterminate
         * (2131492954).
         */
        public static final int boring_show_head_activity_view_pager;
        
        public static final int boring_show_head_gif_thumb_iv;
        
        /**
         * Same name as Layouts.boring_show_head_gif_view, with a different value (2131492984
         * against 2130968610).
         */
        public static final int boring_show_head_gif_view;
        
        public static final int boring_show_head_photo_view;
        
        public static final int boring_smart_comment_avatar_iv;
        
        public static final int boring_smart_comment_bottom_view;
        
        public static final int boring_smart_comment_content_tv;
        
        public static final int boring_smart_comment_name_tv;
        
        public static final int boring_smart_comment_praise_count_tv;
        
        /**
         * Holds the literal 2131492989, next to the blank boring_smart_comment_praise_count_tv at
         * 2131492988, so literal and blank fields interleave within one value run.
         */
        public static final int boring_smart_comment_praise_iv = 2131492989;
        
        public static final int boring_top_tag_ll = 2131492993;
        
        public static final int boring_video_fragment_recycler_view = 2131492998;
        
        /**
         * The boring_view_holder_ fields span 2131492933 (top_view) to 2131492946 (this one). Four
         * of them are literals (this one, hot_ll 2131492940, separator_view 2131492942 and
         * separator_view2 2131492944) and the other ten are set in the static block.
         */
        public static final int boring_view_holder_bottom_view = 2131492946;
        
        /**
         * Assigned 2131492939 in the static block, between share_iv (2131492938) and the literal
         * hot_ll (2131492940).
         */
        public static final int boring_view_holder_center_view;
        
        public static final int boring_view_holder_comment_tv;
        
        public static final int boring_view_holder_content_tv;
        
        public static final int boring_view_holder_date_tv;
        
        public static final int boring_view_holder_hot_ll = 2131492940;
        
        public static final int boring_view_holder_hot_tv;
        
        public static final int boring_view_holder_nice_tv;
        
        public static final int boring_view_holder_separator_view = 2131492942;
        
        public static final int boring_view_holder_separator_view2 = 2131492944;
        
        public static final int boring_view_holder_share_iv;
        
        public static final int boring_view_holder_share_rl;
        
        /**
         * top_view gets 2131492933 and top_view2 gets 2131492934, the two lowest values of the
         * view holder group.
         */
        public static final int boring_view_holder_top_view;
        
        public static final int boring_view_holder_top_view2;
        
        public static final int cancel_button = 2131492971;
        
        public static final int checkbox = 2131492911;
        
        public static final int close_share_btn = 2131493003;
        
        public static final int close_share_rl = 2131493002;
        
        public static final int collapseActionView = 2131492888;
        
        public static final int confirm_button = 2131492972;
        
        public static final int content_text = 2131492970;
        
        public static final int custom_image = 2131492959;
       
        public static final int default_activity_button = 2131492906;
        
        public static final int dialog = 2131492895;
        
        public static final int disableHome = 2131492877;
        
        public static final int dropdown = 2131492896;
        
        public static final int edit_query = 2131492921;
        
        public static final int end = 2131492885;
        
        public static final int error_frame = 2131492960;
       
        public static final int error_x = 2131492961;
       
        public static final int expand_activities_button = 2131492904;
        
        public static final int expanded_menu = 2131492910;
        
        /**
         * Set to 2131492983, which fits between boring_picture_fragment_recycler_view (2131492982)
         * and boring_show_head_gif_view (2131492984).
         */
        public static final int finish_rl;
        
        /**
         * Assigned 2131492954 in the static block.
         */
        public static final int head_scan_view_progress_bar_circular_indeterminate;
        
        public static final int home = 2131492868;
        
        public static final int homeAsUp = 2131492878;
        
        public static final int icon = 2131492908;
        
        public static final int ifRoom = 2131492889;
        
        public static final int image = 2131492905;
        
        public static final int item_touch_helper_previous_elevation = 2131492869;
        
        public static final int iv_meituan_pull_down = 2131493062;
        
        public static final int iv_meituan_release_refreshing = 2131493063;
        
        public static final int iv_normal_refresh_footer_chrysanthemum = 2131493059;
        
        public static final int iv_normal_refresh_header_arrow = 2131493065;
        
        public static final int iv_normal_refresh_header_chrysanthemum = 2131493066;
        
        public static final int listMode = 2131492874;
        
        public static final int list_item = 2131492907;
        
        public static final int loading = 2131492958;
        
        public static final int mask_left = 2131492964;
        
        public static final int mask_right = 2131492963;
        
        public static final int meiTuanView = 2131493061;
        
        /**
         * The declarations from here on are packed without blank lines; the layout change does not
         * affect the values or their use.
         */
        public static final int middle = 2131492886;
        public static final int moocView = 2131493064;
        public static final int msg_tv = 2131493000;
        public static final int never = 2131492890;
        public static final int none = 2131492879;
        public static final int normal = 2131492875;
        public static final int page_title = 2131492948;
        public static final int pb = 2131492999;
        public static final int pop_layout = 2131493001;
        /**
         * camelCase names such as this one sit alongside snake_case ones, and each must be
         * referenced exactly as spelled.
         */
        public static final int progressWheel = 2131492968;
        public static final int progress_circular = 2131492870;

        public static final int progress_dialog = 2131492967;
        public static final int progress_horizontal = 2131492871;
        public static final int qq_iv = 2131493012;
        public static final int qq_layout = 2131493011;
        public static final int qq_tv = 2131493013;
        public static final int qq_zone_iv = 2131493015;
        public static final int qq_zone_layout = 2131493014;
        public static final int qq_zone_tv = 2131493016;
        public static final int radio = 2131492913;
        public static final int search_badge = 2131492923;
        public static final int search_bar = 2131492922;
        public static final int search_button = 2131492924;
        public static final int search_close_btn = 2131492929;
        public static final int search_edit_frame = 2131492925;
        public static final int search_go_btn = 2131492931;
        public static final int search_mag_icon = 2131492926;
        public static final int search_plate = 2131492927;
        public static final int search_src_text = 2131492928;
        public static final int search_voice_btn = 2131492932;
        public static final int share_title = 2131493004;
        public static final int shortcut = 2131492912;
        public static final int showCustom = 2131492880;
        public static final int showHome = 2131492881;
        public static final int showTitle = 2131492882;
        /**
         * Assigned 2131493058, one below the literal iv_normal_refresh_footer_chrysanthemum
         * (2131493059).
         */
        public static final int single_small_video_view;
        /**
         * The 38 small_video_layout_ fields that follow hold every value from 2131493020
         * (texture_view) to 2131493057 (title_tv) exactly once. Only bottom_center_view,
         * brightness_iv, complete_center_view, loading_hint_tv and replay2_rl have literals. The
         * other 33, including this one at 2131493056, are set in the static block, so most of this
         * group cannot be used as switch case labels.
         */
        public static final int small_video_layout_back_iv;
        /**
         * A literal, 2131493026, between the blank slider (2131493025) and current_progress_tv
         * (2131493027).
         */
        public static final int small_video_layout_bottom_center_view = 2131493026;
        public static final int small_video_layout_bottom_ll;
        public static final int small_video_layout_brightness_iv = 2131493039;
        public static final int small_video_layout_brightness_rl;
        public static final int small_video_layout_brightness_tv;
        public static final int small_video_layout_center_play_iv;
        public static final int small_video_layout_center_rl;
        /**
         * complete_center_view (2131493045) and replay2_rl (2131493046) are literal neighbours,
         * flanked by the blank complete_rl (2131493044) and complete_restart_iv (2131493047).
         */
        public static final int small_video_layout_complete_center_view = 2131493045;
        public static final int small_video_layout_complete_restart_iv;
        public static final int small_video_layout_complete_rl;
        public static final int small_video_layout_complete_share_iv;
        public static final int small_video_layout_current_progress_tv;
        public static final int small_video_layout_error_rl;
        public static final int small_video_layout_fullscreen_iv;
        /**
         * A literal, 2131493036, between the blank loading_iv (2131493035) and loading_speed_tv
         * (2131493037).
         */
        public static final int small_video_layout_loading_hint_tv = 2131493036;
        public static final int small_video_layout_loading_iv;
        public static final int small_video_layout_loading_rl;
        public static final int small_video_layout_loading_speed_tv;
        public static final int small_video_layout_mask_rl;
        public static final int small_video_layout_replay2_rl = 2131493046;
        public static final int small_video_layout_replay_iv;
        public static final int small_video_layout_replay_tv;
        public static final int small_video_layout_seek_iv;
        public static final int small_video_layout_seek_rl;
        public static final int small_video_layout_seek_tv;
        public static final int small_video_layout_slider;
        public static final int small_video_layout_slider_tv;
        public static final int small_video_layout_sound_iv;
        public static final int small_video_layout_sound_rl;
        public static final int small_video_layout_sound_tv;
        public static final int small_video_layout_start_pause_iv;
        public static final int small_video_layout_start_play_iv;
        /**
         * Assigned 2131493020, the lowest value of the small_video_layout_ group.
         */
        public static final int small_video_layout_texture_view;
        public static final int small_video_layout_thumb_iv;
        public static final int small_video_layout_title_tv;
        public static final int small_video_layout_top_ll;
        public static final int small_video_layout_video_length_tv;
        public static final int split_action_bar = 2131492872;
        public static final int stickinessRefreshView = 2131493068;
        public static final int submit_area = 2131492930;
        public static final int success_frame = 2131492962;
        public static final int success_tick = 2131492965;
        public static final int tabMode = 2131492876;
        public static final int title = 2131492909;
        public static final int title_text = 2131492969;
        /**
         * Assigned 2131492949, between page_title (2131492948) and back_iv (2131492950).
         */
        public static final int top_back_iv;
        public static final int tv_normal_refresh_footer_status = 2131493060;
        public static final int tv_normal_refresh_header_status = 2131493067;
        public static final int up = 2131492873;
        public static final int useLogo = 2131492883;
        public static final int warning_frame = 2131492966;

        public static final int weibo_iv = 2131493018;
        public static final int weibo_layout = 2131493017;
        public static final int weibo_tv = 2131493019;
        public static final int weixin_iv = 2131493006;
        public static final int weixin_layout = 2131493005;
        public static final int weixin_tv = 2131493007;
        public static final int withText = 2131492891;
        public static final int wx_circle_iv = 2131493009;
        public static final int wx_circle_layout = 2131493008;
        public static final int wx_circle_tv = 2131493010;
        public static final int x = 2131492892;
        public static final int y = 2131492893;
        public static final int z = 2131492894;

        static {
            // Assigns every blank Ids field its single value, in the same name order as the
            // declarations above. As with the other static blocks, this runs the first time Ids
            // initializes, and omitting any statement here fails compilation.
            boring_detail_activity_recycler_view = 2131492951;
            boring_detail_activity_top_frame_layout = 2131492947;
            boring_fragment_layout_refresh_hint_rl = 2131492976;
            boring_fragment_refresh_iv = 2131492975;
            boring_hot_fragment_recycler_view = 2131492974;
            boring_hot_fragment_refresh_layout = 2131492973;
            boring_hot_smart_comment_count_tv = 2131492979;
            boring_hot_smart_comment_type_tv = 2131492980;
            boring_hot_smart_top_separator_view = 2131492978;
            boring_hot_smart_top_view = 2131492977;
            boring_show_head_activity_view_pager = 2131492953;
            boring_show_head_gif_thumb_iv = 2131492985;
            boring_show_head_gif_view = 2131492984;
            boring_show_head_photo_view = 2131492986;
            boring_smart_comment_avatar_iv = 2131492987;
            boring_smart_comment_bottom_view = 2131492992;
            boring_smart_comment_content_tv = 2131492991;
            boring_smart_comment_name_tv = 2131492990;
            boring_smart_comment_praise_count_tv = 2131492988;
            boring_view_holder_center_view = 2131492939;
            boring_view_holder_comment_tv = 2131492943;
            boring_view_holder_content_tv = 2131492936;
            boring_view_holder_date_tv = 2131492935;
            boring_view_holder_hot_tv = 2131492941;
            boring_view_holder_nice_tv = 2131492945;
            boring_view_holder_share_iv = 2131492938;
            boring_view_holder_share_rl = 2131492937;
            boring_view_holder_top_view = 2131492933;
            boring_view_holder_top_view2 = 2131492934;
            finish_rl = 2131492983;
            head_scan_view_progress_bar_circular_indeterminate = 2131492954;
            // single_small_video_view's 2131493058 follows directly after
            // small_video_layout_title_tv's 2131493057.
            single_small_video_view = 2131493058;
            small_video_layout_back_iv = 2131493056;
            small_video_layout_bottom_ll = 2131493023;
            small_video_layout_brightness_rl = 2131493038;
            small_video_layout_brightness_tv = 2131493040;
            small_video_layout_center_play_iv = 2131493022;
            small_video_layout_center_rl = 2131493021;
            small_video_layout_complete_restart_iv = 2131493047;
            small_video_layout_complete_rl = 2131493044;
            small_video_layout_complete_share_iv = 2131493048;
            small_video_layout_current_progress_tv = 2131493027;
            small_video_layout_error_rl = 2131493052;
            small_video_layout_fullscreen_iv = 2131493029;
            small_video_layout_loading_iv = 2131493035;
            small_video_layout_loading_rl = 2131493034;
            small_video_layout_loading_speed_tv = 2131493037;
            small_video_layout_mask_rl = 2131493049;
            small_video_layout_replay_iv = 2131493053;
            small_video_layout_replay_tv = 2131493054;
            small_video_layout_seek_iv = 2131493031;
            small_video_layout_seek_rl = 2131493030;
            small_video_layout_seek_tv = 2131493032;
            small_video_layout_slider = 2131493025;
            small_video_layout_slider_tv = 2131493033;
            small_video_layout_sound_iv = 2131493042;
            small_video_layout_sound_rl = 2131493041;
            small_video_layout_sound_tv = 2131493043;
            small_video_layout_start_pause_iv = 2131493024;
            small_video_layout_start_play_iv = 2131493051;
            small_video_layout_texture_view = 2131493020;
            small_video_layout_thumb_iv = 2131493050;
            small_video_layout_title_tv = 2131493057;
            small_video_layout_top_ll = 2131493055;
            small_video_layout_video_length_tv = 2131493028;
            top_back_iv = 2131492949;
        }
    }

    /**
     * Drawable resources.
     */
    public static final class Drawables {

        /**
         * Drawable values run from 2130837504 here to 2130837613 at warning_sigh, below the
         * Layouts range that starts at 2130968576.
         */
        public static final int abc_ab_share_pack_holo_dark = 2130837504;
        
        public static final int abc_ab_share_pack_holo_light = 2130837505;
        
        public static final int abc_item_background_holo_dark = 2130837530;
        
        public static final int abc_item_background_holo_light = 2130837531;
        
        public static final int abc_list_focused_holo = 2130837533;
        
        public static final int abc_list_longpressed_holo = 2130837534;
        
        public static final int abc_list_pressed_holo_dark = 2130837535;
        
        public static final int abc_list_pressed_holo_light = 2130837536;
        
        public static final int abc_list_selector_background_transition_holo_dark = 2130837537;
        
        public static final int abc_list_selector_background_transition_holo_light = 2130837538;
        
        public static final int abc_list_selector_disabled_holo_dark = 2130837539;
        
        public static final int abc_list_selector_disabled_holo_light = 2130837540;
        
        public static final int abc_list_selector_holo_dark = 2130837541;
        
        public static final int abc_list_selector_holo_light = 2130837542;
        
        /**
         * Assigned 2130837555, directly before black_place_holder's literal 2130837556.
         */
        public static final int avatar_place_holder;
        
        public static final int black_place_holder = 2130837556;
        
        public static final int blue_button_background = 2130837557;
        
        public static final int boring_refresh_button = 2130837558;
        
        public static final int boring_top_back_icon = 2130837559;
        
        public static final int bottom_shadow = 2130837560;
        
        /**
         * Set to 2130837561, between bottom_shadow (2130837560) and center_tab_button_shape
         * (2130837562).
         */
        public static final int buffering_circle;
        
        public static final int center_tab_button_shape = 2130837562;
        
        public static final int center_tab_button_shape_selected = 2130837563;
        
        public static final int comment_count_icon = 2130837564;
        
        public static final int dialog_background = 2130837565;
        
        public static final int error_center_x = 2130837566;
        
        public static final int error_circle = 2130837567;
        
        public static final int error_replay_icon = 2130837568;
        
        /**
         * The four game_video_ fullscreen and play control fields get 2130837569 to 2130837572 in
         * the static block. The seekbar fields that follow continue with literals from 2130837573
         * to 2130837576.
         */
        public static final int game_video_fullscreen_btn_back;
        
        public static final int game_video_fullscreen_btn_normal;
        
        /**
         * The word contrl in this name and the next must be kept as spelled.
         */
        public static final int game_video_land_play_contrl_pause;
        
        public static final int game_video_land_play_contrl_play;
        
        public static final int game_video_seekbar_background = 2130837573;
        
        public static final int game_video_seekbar_progress = 2130837574;
        
        public static final int game_video_seekbar_secondaryprogress = 2130837575;
        
        public static final int game_video_seekbar_thumb = 2130837576;
        
        /**
         * Assigned 2130837577, between game_video_seekbar_thumb (2130837576) and
         * gray_button_background (2130837578).
         */
        public static final int gif_button;
        
        public static final int gray_button_background = 2130837578;
        
        public static final int grey_place_holder = 2130837579;
        
        public static final int hot_point_icon = 2130837580;
        
        public static final int item_separator_shade = 2130837581;
        
        public static final int left_tab_button_shape = 2130837582;
        
        public static final int left_tab_button_shape_selected = 2130837583;
        
        /**
         * Drawables.loading is 2130837584, a different value from Strings.loading and Ids.loading,
         * though all three share the name.
         */
        public static final int loading = 2130837584;
        
        public static final int nice_comment_icon = 2130837585;
        
        /**
         * pause_btn_play_big_detail_down (2130837586, blank) and play_btn_pause_big_detail_down
         * below (2130837587, literal) differ only in swapped words, and
         * play_btn_play_big_detail_down takes 2130837588. Choosing the wrong one still compiles
         * and returns a neighbouring drawable.
         */
        public static final int pause_btn_play_big_detail_down;
        
        public static final int play_btn_pause_big_detail_down = 2130837587;
        
        public static final int play_btn_play_big_detail_down;
        
        public static final int play_gesture_brightness = 2130837589;
        
        /**
         * play_gesture_forward gets 2130837590 and play_gesture_rewind 2130837591, between the
         * literals play_gesture_brightness (2130837589) and play_gesture_volume (2130837592).
         */
        public static final int play_gesture_forward;
        
        public static final int play_gesture_rewind;
        
        public static final int play_gesture_volume = 2130837592;
        
        public static final int play_gesture_volume_no = 2130837593;
        
        public static final int player_back_btn_normal = 2130837594;
        
        public static final int player_back_btn_selected = 2130837595;
        
        public static final int plugin_buffering_view_bg = 2130837596;
        
        public static final int progress_dialog_background = 2130837597;
        
        public static final int red_button_background = 2130837598;
        
        public static final int right_tab_button_shape = 2130837599;
        
        public static final int right_tab_button_shape_selected = 2130837600;
        
        public static final int share_button_background = 2130837601;
        
        public static final int share_icon = 2130837602;
        
        public static final int small_restart_icon = 2130837603;
        
        public static final int small_share_icon = 2130837604;
        
        public static final int success_bow = 2130837605;
        
        public static final int success_circle = 2130837606;
        
        public static final int top_back_selected = 2130837607;
        
        public static final int top_back_selector = 2130837608;
        
        public static final int top_back_unselected = 2130837609;
        
        public static final int top_shadow = 2130837610;
        
        public static final int video_seekbar_drawable = 2130837611;
        
        public static final int warning_circle = 2130837612;
        
        public static final int warning_sigh = 2130837613;

        static {
            // Assigns the eleven blank drawable fields, one statement for each, when Drawables
            // first initializes.
            avatar_place_holder = 2130837555;
            buffering_circle = 2130837561;
            game_video_fullscreen_btn_back = 2130837569;
            game_video_fullscreen_btn_normal = 2130837570;
            game_video_land_play_contrl_pause = 2130837571;
            game_video_land_play_contrl_play = 2130837572;
            gif_button = 2130837577;
            pause_btn_play_big_detail_down = 2130837586;
            play_btn_play_big_detail_down = 2130837588;
            play_gesture_forward = 2130837590;
            play_gesture_rewind = 2130837591;
        }
    }

    /**
     * Color resources.
     */
    public static final class Colors {

        /**
         * Color values run from 2131427329 here to 2131427417 at warning_stroke_color.
         */
        public static final int abc_search_url_text_normal = 2131427329;
        
        public static final int abc_search_url_text_pressed = 2131427330;
        
        public static final int abc_search_url_text_selected = 2131427331;
        
        public static final int blue_btn_bg_color = 2131427338;
        
        public static final int blue_btn_bg_pressed_color = 2131427339;
        
        public static final int button_text_color = 2131427350;
        
        public static final int camera_seek_bar_background = 2131427351;
        
        public static final int error_stroke_color = 2131427356;
        
        public static final int float_transparent = 2131427357;
        
        public static final int gray_btn_bg_color = 2131427358;
        
        public static final int gray_btn_bg_pressed_color = 2131427359;
        
        public static final int item_background_color = 2131427364;
        
        /**
         * The two big-picture hint colors receive 2131427365 and 2131427366, between
         * item_background_color (2131427364) and item_content_text_color (2131427367).
         */
        public static final int item_big_picture_hint_background_color;
        
        public static final int item_big_picture_hint_text_color;
        
        public static final int item_content_text_color = 2131427367;
        
        public static final int item_date_text_color = 2131427368;
        
        public static final int item_hot_degree_text_color = 2131427369;
        
        public static final int item_separator_line_color = 2131427370;
        
        public static final int item_separator_view_background = 2131427371;
        
        public static final int item_share_text_color = 2131427372;
        
        public static final int material_blue_grey_80 = 2131427375;
        
        public static final int material_blue_grey_90 = 2131427377;
        
        public static final int material_blue_grey_95 = 2131427379;
        
        public static final int material_deep_teal_20 = 2131427381;
        
        public static final int material_deep_teal_50 = 2131427383;
        /**
         * Set to 2131427387 in the static block, between material_deep_teal_50 (2131427383) and
         * red_btn_bg_color (2131427396).
         */
        public static final int picture_background;
        public static final int red_btn_bg_color = 2131427396;
        public static final int red_btn_bg_pressed_color = 2131427397;
        /**
         * The four smart_comment_ colors span 2131427404 to 2131427407. Only
         * smart_comment_text_color (2131427405) has a literal, so it is the only one of the four
         * usable as a case label.
         */
        public static final int smart_comment_text_background_color;
        public static final int smart_comment_text_color = 2131427405;
        public static final int smart_comment_title_background;
        public static final int smart_comment_title_text_color;
        public static final int success_stroke_color = 2131427408;
        public static final int sweet_dialog_bg_color = 2131427409;
        public static final int tag_top_background_color = 2131427412;
        public static final int tag_top_border_color = 2131427413;
        public static final int tag_top_text_color = 2131427414;
        public static final int text_color = 2131427415;
        public static final int trans_success_stroke_color = 2131427416;
        public static final int warning_stroke_color = 2131427417;

        static {
            // Assigns the six blank color fields their values when Colors first initializes.
            item_big_picture_hint_background_color = 2131427365;
            item_big_picture_hint_text_color = 2131427366;
            picture_background = 2131427387;
            smart_comment_text_background_color = 2131427404;
            smart_comment_title_background = 2131427406;
            smart_comment_title_text_color = 2131427407;
        }
    }

    /**
     * Animation resources.
     */
    public static final class Anims {

        /**
         * The 20 animation fields hold the consecutive values 2131034112 to 2131034131 in
         * declaration order, one each, so here name order and numeric order coincide.
         */
        public static final int abc_fade_in = 2131034112;
        
        public static final int abc_fade_out = 2131034113;
        
        public static final int abc_slide_in_bottom = 2131034114;
        
        public static final int abc_slide_in_top = 2131034115;
        
        public static final int abc_slide_out_bottom = 2131034116;
        
        public static final int abc_slide_out_top = 2131034117;
        
        public static final int alpha_scale_in = 2131034118;
        
        public static final int alpha_scale_in_new = 2131034119;
        
        public static final int alpha_scale_out = 2131034120;
        
        public static final int alpha_scale_out_new = 2131034121;
        
        public static final int anim_null = 2131034122;
        
        /**
         * Blank: it receives 2131034123 in the static block, between anim_null (2131034122) and
         * bga_refresh_loding (2131034124).
         */
        public static final int anim_rotate;
        
        /**
         * Spelled loding, as is; success_bow_roate below is likewise used exactly as declared.
         */
        public static final int bga_refresh_loding = 2131034124;
        
        public static final int error_frame_in = 2131034125;
        
        public static final int error_x_in = 2131034126;
        
        public static final int modal_in = 2131034127;
        
        public static final int modal_out = 2131034128;
        
        public static final int success_bow_roate = 2131034129;
        
        public static final int success_mask_layout = 2131034130;
        
        public static final int zoomout = 2131034131;

        static {
            // The only blank field in Anims, so reading anim_rotate is the one access in this
            // class that triggers its static initializer. The other fields are constant
            // expressions and are read without running it.
            anim_rotate = 2131034123;
        }
    }
}
