/*
 * Holds integer resource ids grouped by resource kind in nested classes, so code such as AppConfig
 * can name animations, drawables, layouts, strings, styles and views from Java. Every field is a
 * static final int with a constant initializer, which Java treats as a compile-time constant and
 * copies into each class that reads it. A changed value therefore reaches callers only after they
 * are recompiled. Each value has to match the id the Android resource table gives that name;
 * otherwise lookups such as getString return another resource or throw.
 */
package com.ralmeza.common;

/**
 * Being final, the class cannot be subclassed; it serves only as a namespace for the nested id
 * groups.
 */
public final class ResourceIds {

    /**
     * Follows the anim group of an Android R class; pass these wherever an animation resource id
     * is expected.
     */
    public static final class AnimIds {
        public static final int alpha_scale_in = 2131034118;
        public static final int alpha_scale_in_new = 2131034119;
        public static final int alpha_scale_out = 2131034120;
        public static final int alpha_scale_out_new = 2131034121;
        public static final int anim_null = 2131034122;
        public static final int bga_refresh_loding = 2131034124;
        public static final int error_frame_in = 2131034125;
        public static final int error_x_in = 2131034126;
        public static final int modal_in = 2131034127;
        public static final int modal_out = 2131034128;
        public static final int success_bow_roate = 2131034129;
        public static final int success_mask_layout = 2131034130;
        public static final int zoomout = 2131034131;
    }

    /**
     * Drawable ids. AppConfig returns default_share_icon or nice_comment outside wuliao mode and
     * the variants ending in 2 inside it, handing back the id rather than a drawable.
     */
    public static final class DrawableIds {
        public static final int bga_refresh_loading01 = 2130903040;
        public static final int bga_refresh_loading02 = 2130903041;
        public static final int bga_refresh_loading03 = 2130903042;
        public static final int bga_refresh_loading04 = 2130903043;
        public static final int bga_refresh_loading05 = 2130903044;
        public static final int bga_refresh_loading06 = 2130903045;
        public static final int bga_refresh_loading07 = 2130903046;
        public static final int bga_refresh_loading08 = 2130903047;
        public static final int bga_refresh_loading09 = 2130903048;
        public static final int bga_refresh_loading10 = 2130903049;
        public static final int bga_refresh_loading11 = 2130903050;
        public static final int bga_refresh_loading12 = 2130903051;
        public static final int close_share = 2130903052;
        /**
         * Paired with default_share_icon2; getDefaultShareIcon picks one of the two by mode.
         */
        public static final int default_share_icon = 2130903053;
        public static final int default_share_icon2 = 2130903054;
        public static final int logo_qq = 2130903058;
        public static final int logo_qzone = 2130903059;
        public static final int logo_wechat = 2130903060;
        public static final int logo_wechat_moments = 2130903061;
        public static final int logo_weibo = 2130903062;
        public static final int nice_comment = 2130903063;
        public static final int nice_comment2 = 2130903064;
        public static final int refresh_head_arrow = 2130903067;
    }

    /**
     * Layout ids, the kind of value taken by layout inflation and setContentView.
     */
    public static final class LayoutIds {
        public static final int alert_dialog = 2130968603;
        public static final int progresss_dialog_layout = 2130968616;
        public static final int share_popwindow_layout = 2130968617;
        public static final int view_normal_refresh_footer = 2130968622;
        public static final int view_refresh_header_meituan = 2130968623;
        public static final int view_refresh_header_mooc_style = 2130968624;
        public static final int view_refresh_header_normal = 2130968625;
        public static final int view_refresh_header_stickiness = 2130968626;
    }

    /**
     * String ids. AppConfig passes wuliao or head_portrait to Context.getString to build the app
     * title, so both must name existing string resources.
     */
    public static final class StringIds {
        public static final int LOADING = 2131099663;
        public static final int app_is_interesting = 2131099664;
        public static final int app_name = 2131099665;
        public static final int click_to_view_wuliao = 2131099668;
        public static final int default_progressbar = 2131099669;
        public static final int dialog_cancel = 2131099673;
        public static final int dialog_default_title = 2131099674;
        public static final int dialog_ok = 2131099675;
        public static final int head_portrait = 2131099679;
        public static final int qq_tv_text = 2131099689;
        public static final int qq_zone_tv_text = 2131099690;
        public static final int set_QQ_Avatar = 2131099694;
        public static final int share_title_text = 2131099696;
        public static final int weibo_tv_text = 2131099700;
        public static final int weixin_tv_text = 2131099701;
        public static final int wuliao = 2131099703;
        public static final int wx_circle_tv_text = 2131099704;
    }

    /**
     * Style ids, usable wherever a style or theme id is accepted, such as a dialog theme or a
     * window animation style.
     */
    public static final class StyleIds {
        public static final int Dialog = 2131361918;
        public static final int alert_dialog = 2131362029;
        public static final int dialog_blue_button = 2131362030;
        public static final int popwin_anim_style = 2131362031;
    }

    /**
     * Ids of views declared in layouts, looked up with findViewById on an inflated view; an id
     * finds a view only in a layout that declares it.
     */
    public static final class ViewIds {
        public static final int cancel_button = 2131492971;
        public static final int close_share_btn = 2131493003;
        public static final int close_share_rl = 2131493002;
        public static final int confirm_button = 2131492972;
        public static final int content_text = 2131492970;
        public static final int custom_image = 2131492959;
        public static final int error_frame = 2131492960;
        public static final int error_x = 2131492961;
        public static final int item_touch_helper_previous_elevation = 2131492869;
        public static final int iv_meituan_pull_down = 2131493062;
        public static final int iv_meituan_release_refreshing = 2131493063;
        public static final int iv_normal_refresh_footer_chrysanthemum = 2131493059;
        public static final int iv_normal_refresh_header_arrow = 2131493065;
        public static final int iv_normal_refresh_header_chrysanthemum = 2131493066;
        public static final int loading = 2131492958;
        public static final int mask_left = 2131492964;
        public static final int mask_right = 2131492963;
        public static final int meiTuanView = 2131493061;
        public static final int moocView = 2131493064;
        public static final int msg_tv = 2131493000;
        public static final int pb = 2131492999;
        public static final int pop_layout = 2131493001;
        public static final int progressWheel = 2131492968;
        public static final int progress_dialog = 2131492967;
        public static final int qq_iv = 2131493012;
        public static final int qq_layout = 2131493011;
        public static final int qq_tv = 2131493013;
        public static final int qq_zone_iv = 2131493015;
        public static final int qq_zone_layout = 2131493014;
        public static final int qq_zone_tv = 2131493016;
        public static final int share_title = 2131493004;
        public static final int stickinessRefreshView = 2131493068;
        public static final int success_frame = 2131492962;
        public static final int success_tick = 2131492965;
        public static final int title_text = 2131492969;
        public static final int tv_normal_refresh_footer_status = 2131493060;
        public static final int tv_normal_refresh_header_status = 2131493067;
        public static final int warning_frame = 2131492966;
        public static final int weibo_iv = 2131493018;
        public static final int weibo_layout = 2131493017;
        public static final int weibo_tv = 2131493019;
        public static final int weixin_iv = 2131493006;
        public static final int weixin_layout = 2131493005;
        public static final int weixin_tv = 2131493007;
        public static final int wx_circle_iv = 2131493009;
        public static final int wx_circle_layout = 2131493008;
        public static final int wx_circle_tv = 2131493010;
        public static final int x = 2131492892;
        public static final int y = 2131492893;
        public static final int z = 2131492894;
    }
}
