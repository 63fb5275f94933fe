package com.garrifen.ZoomIn.vivo.resources;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
        public static final int vivo_game_appointment_dialog_content_view_bottom=0x7f060000;
        public static final int vivo_game_common_dialog_btn_textsize=0x7f060001;
        public static final int vivo_game_common_dialog_content_margin_bottom=0x7f060002;
        public static final int vivo_game_common_dialog_content_view_lineSpacing=0x7f060003;
        public static final int vivo_game_common_dialog_padding_left=0x7f060004;
        public static final int vivo_game_common_dialog_picture_title_view_paddingBottom=0x7f060005;
        public static final int vivo_game_common_dialog_three_bottom_width=0x7f060006;
        public static final int vivo_game_common_dialog_title_close_right=0x7f060007;
        public static final int vivo_game_common_dialog_title_close_top=0x7f060008;
        public static final int vivo_game_common_dialog_title_view_paddingBottom=0x7f060009;
        public static final int vivo_game_common_dialog_title_view_paddingTop=0x7f06000a;
        public static final int vivo_game_common_dialog_width=0x7f06000b;
        public static final int vivo_game_dialog_btn_margin_bottom=0x7f06000c;
        public static final int vivo_game_dialog_btn_margin_left=0x7f06000d;
        public static final int vivo_game_dialog_button_height=0x7f06000e;
        public static final int vivo_game_dialog_button_width_one=0x7f06000f;
        public static final int vivo_game_dialog_button_width_two=0x7f060010;
        public static final int vivo_game_dialog_content_padding_left=0x7f060011;
        public static final int vivo_game_dialog_picture_content_bottom=0x7f060012;
        public static final int vivo_game_dialog_picture_top=0x7f060013;
        public static final int vivo_game_picture_dialog_btn_margin_bottom=0x7f060014;
    }
    public static final class color {
        public static final int colorAccent=0x7f050000;
        public static final int colorPrimary=0x7f050001;
        public static final int colorPrimaryDark=0x7f050002;
    }
    public static final class string {
        public static final int app_name = 0x7f070000;
        public static final int vivo_game_app_name=0x7f070001;
        public static final int vivo_game_common_dialog_bug_game=0x7f070002;
        public static final int vivo_game_common_dialog_button_bug=0x7f070003;
        public static final int vivo_game_common_dialog_button_download=0x7f070004;
        public static final int vivo_game_common_dialog_button_exchange_method=0x7f070005;
        public static final int vivo_game_common_dialog_download_exchange_account=0x7f070006;
        public static final int vivo_game_common_dialog_download_new_version=0x7f070007;
        public static final int vivo_game_common_dialog_title=0x7f070008;
    }
    public static final class drawable {
        public static final int app_banner = 0x7f020000;
        public static final int app_icon = 0x7f020001;
        public static final int appvivo_icon = 0x7f020002;
        public static final int ic_launcher_background = 0x7f020003;
        public static final int vivo_game_dialog_close_icon=0x7f020004;
        public static final int vivo_game_dialog_ok_bg=0x7f020005;
    }
    public static final class mipmap {
        public static final int app_icon = 0x7f030000;
        public static final int app_icon_round = 0x7f030001;
        public static final int ic_launcher = 0x7f030002;
    }
    public static final class style {
        public static final int AppTheme = 0x7f080000;
        public static final int BaseUnityTheme=0x7f080003;
        public static final int UnityThemeSelector=0x7f080002;
        public static final int UnityThemeSelector_Translucent=0x7f080004;
        public static final int vivo_game_common_dialog=0x7f080001;
    }
    public static final class id {
        public static final int login=0x7f090000;
        public static final int login_pay=0x7f090001;
        public static final int without_login_pay=0x7f090002;
        public static final int without_login_pay_aliPay=0x7f090004;
        public static final int without_login_pay_weiXin=0x7f090003;
        public static final int vivo_game_dialog_close_btn=0x7f090005;
        public static final int vivo_game_common_dialog_title=0x7f090006;
        public static final int vivo_game_dialog_title=0x7f090007;
        public static final int vivo_game_common_dialog_content_view=0x7f090008;
        public static final int vivo_game_dialog_message=0x7f090009;
        public static final int vivo_game_common_dialog_button_view=0x7f09000a;
        public static final int vivo_game_dialog_button_ok=0x7f09000b;
    }
    public static final class layout {
        public static final int activity_main = 0x7f040000;
        public static final int vivo_game_common_dialog = 0x7f040001;
    }
}
