package com.syrirel.api.ad;

public final class R {

    private R() {
    }

    public static final class drawable {
        public static final int common_web_progress_bg = 2131165422;
        public static final int dialog_bg = 2131165429;
        public static final int ic_app_icon = 2131165464;
        public static final int brilerio_ad_logo = 2131165501;
        public static final int brilerio_close = 2131165502;
        public static final int brilerio_dislike_icon = 2131165503;
        public static final int brilerio_ic_close = 2131165504;
        public static final int brilerio_ic_launcher = 2131165505;
        public static final int brilerio_ic_play = 2131165506;
        public static final int brilerio_ic_puase = 2131165507;
        public static final int brilerio_mute = 2131165508;
        public static final int brilerio_mute_btn_bg = 2131165509;
        public static final int brilerio_native_express_background = 2131165510;
        public static final int brilerio_text_background = 2131165511;
        public static final int brilerio_unmute = 2131165512;
        public static final int brilerio_video_skip_bg = 2131165513;
        public static final int progressbar_bg = 2131165548;
        public static final int seek_bar_thumb = 2131165550;
        public static final int shape_6_blue = 2131165551;
        public static final int shape_brilerio_ff3790ef_radius36 = 2131165554;
        public static final int shape_brilerio_ffffff_radius4 = 2131165555;
        public static final int shape_brilerio_ministry_btn = 2131165556;
        public static final int splash_click_btn_bg = 2131165557;
        public static final int splash_skip_bg = 2131165558;
        public static final int toolbar_back_button = 2131165563;

        private drawable() {
        }
    }

    public static final class string {
        public static final int app_name = 2131624018;

        private string() {
        }
    }

    public static final class style {
        public static final int DialogTheme = 2131689706;
        public static final int brilerio_textView = 2131690242;

        private style() {
        }
    }

    public static final class xml {
        public static final int brilerio_file_paths = 2131820549;

        private xml() {
        }
    }

    public static final class layout {
        public static final int activity_brilerio_reward_video = 2131427359;
        public static final int activity_webview = 2131427368;
        public static final int int_popup_window = 2131427440;
        public static final int brilerio_backup_banner_layout = 2131427448;
        public static final int brilerio_banner_left_image = 2131427449;
        public static final int brilerio_banner_right_image = 2131427450;
        public static final int brilerio_dialog_ministry_industry = 2131427451;
        public static final int brilerio_item_bottom_layout = 2131427452;
        public static final int brilerio_native_express_bottom_image = 2131427453;
        public static final int brilerio_native_express_image = 2131427454;
        public static final int brilerio_native_express_left_image = 2131427455;
        public static final int brilerio_native_express_right_image = 2131427456;
        public static final int brilerio_native_express_text_image = 2131427457;
        public static final int brilerio_native_express_three_image = 2131427458;
        public static final int brilerio_native_express_top_image = 2131427459;
        public static final int brilerio_notification_view = 2131427460;
        public static final int view_webview_toolbar = 2131427552;

        private layout() {
        }
    }

    public static final class id {
        public static final int activity_brilerio_ad_web_toolbar = 2131230808;
        public static final int activity_brilerio_web_container = 2131230809;
        public static final int activity_brilerio_web_progress = 2131230810;
        public static final int content_view_image = 2131231070;
        public static final int content_view_progress = 2131231071;
        public static final int end_view = 2131231111;
        public static final int iv_ad_mute = 2131231158;
        public static final int iv_icon = 2131231166;
        public static final int iv_image = 2131231167;
        public static final int brilerio_image1 = 2131231187;
        public static final int brilerio_image2 = 2131231188;
        public static final int brilerio_image3 = 2131231189;
        public static final int brilerio_iv_background = 2131231190;
        public static final int brilerio_iv_close = 2131231191;
        public static final int brilerio_iv_content = 2131231192;
        public static final int brilerio_tv_desc = 2131231193;
        public static final int brilerio_tv_title = 2131231194;
        public static final int brilerio_video_content = 2131231195;
        public static final int mobius_iv_logo = 2131231257;
        public static final int mobius_iv_status = 2131231258;
        public static final int mobius_iv_volume = 2131231259;
        public static final int rl_ad_content = 2131231340;
        public static final int rl_content = 2131231344;
        public static final int toolbar_back_button = 2131231463;
        public static final int toolbar_title_text = 2131231464;
        public static final int tv_action = 2131231490;
        public static final int tv_agreement = 2131231491;
        public static final int tv_btn = 2131231497;
        public static final int tv_cancel = 2131231499;
        public static final int tv_close = 2131231500;
        public static final int tv_confirm = 2131231501;
        public static final int tv_desc = 2131231504;
        public static final int tv_developer = 2131231505;
        public static final int tv_name = 2131231508;
        public static final int tv_permissions = 2131231512;
        public static final int tv_progress = 2131231513;
        public static final int tv_stats = 2131231519;
        public static final int tv_title = 2131231521;
        public static final int tv_version_num = 2131231523;
        public static final int video_view = 2131231532;
        public static final int view = 2131231533;

        private id() {
        }
    }
}
