package mobi.rentanix.browserfaster;

public final class R {
    public static final class anim {
        public static final int rotate=0x7f040000;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int clear_point_color=0x7f060002;
        public static final int init_point_color=0x7f060001;
        public static final int title_color=0x7f060000;
        public static final int after_clear_percent=0x7f060006;
        public static final int bg_transparent=0x7f060007;
        public static final int before_clear_percent=0x7f060005;
        public static final int clearing_sys_memory=0x7f060004;
        public static final int running_app_numbers=0x7f060003;
        public static final int dolphin_browser_description_color=0x7f060009;
        public static final int dolphin_browser_name_color=0x7f060008;
        public static final int share_color=0x7f06000c;
        public static final int use_addon_description_color=0x7f06000b;
        public static final int use_addon_title_color=0x7f06000a;
        public static final int dolphin_browser_color=0x7f06000e;
        public static final int install_color=0x7f06000d;
        public static final int dolphin_browser_download_color=0x7f06000f;
        public static final int white=0x7f060010;
        public static final int rating_titlebar_color=0x7f060011;
        public static final int rating_highlight_color=0x7f060012;
        public static final int rating_message_color=0x7f060013;
        public static final int rating_comment_color=0x7f060014;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070011;
        public static final int activity_vertical_margin=0x7f070012;
        public static final int padding_top=0x7f070000;
        public static final int drawable_ring_size=0x7f070001;
        public static final int title_margin_start=0x7f070002;
        public static final int title_margin_top=0x7f070003;
        public static final int title_text_size=0x7f070004;
        public static final int imageview_height=0x7f070005;
        public static final int circle_margintop=0x7f070006;
        public static final int circle_radius=0x7f070007;
        public static final int hints_margintop=0x7f070008;
        public static final int point_radius=0x7f070009;
        public static final int show_percent_textsize=0x7f07000a;
        public static final int banner_margin_top=0x7f07000b;
        public static final int banner_height=0x7f07000c;
        public static final int dolphin_icon_margin_top=0x7f07000d;
        public static final int icon_browser_height=0x7f07000e;
        public static final int line_width=0x7f07000f;
        public static final int addon_margin_top=0x7f070010;
        public static final int use_addon_title_size=0x7f070015;
        public static final int dolphin_browser_name_size=0x7f070013;
        public static final int dolphin_browser_description_size=0x7f070014;
        public static final int use_addon_description_size=0x7f070016;
        public static final int use_addon_marginstart=0x7f070017;
        public static final int rating_corners_radius=0x7f070018;
        public static final int rating_padding_size=0x7f070019;
        public static final int rating_padding_top=0x7f07001a;
        public static final int rating_padding_bottom=0x7f07001b;
        public static final int rating_drawable_padding=0x7f07001c;
        public static final int rating_titlebar_font_size=0x7f07001d;
        public static final int rating_content_font_size=0x7f07001e;
    }
    public static final class drawable {
        public static final int about_icon=0x7f020000;
        public static final int arrow_new=0x7f020001;
        public static final int browse_faster_after_clear=0x7f020002;
        public static final int browse_faster_before_clear=0x7f020003;
        public static final int browse_faster_clearing=0x7f020004;
        public static final int close_new=0x7f020005;
        public static final int download=0x7f020006;
        public static final int guid_image=0x7f020007;
        public static final int ic_browse_faster_new=0x7f020008;
        public static final int percent_mark_green=0x7f02000c;
        public static final int percent_mark_orange=0x7f02000d;
        public static final int shape_install_dolphin_bg=0x7f02000e;
        public static final int ic_rating_cancel=0x7f020009;
        public static final int ic_rating_comment=0x7f02000a;
        public static final int ic_rating_like_us=0x7f02000b;
        public static final int shape_rating_titlebar_bg=0x7f020010;
        public static final int shape_rating_content_bg=0x7f02000f;
    }
    public static final class id {
        public static final int browse_faster_close=0x7f0a0004;
        public static final int circle_progressbar=0x7f0a0005;
        public static final int number_progress=0x7f0a0006;
        public static final int percent_mark=0x7f0a0007;
        public static final int show_running_apps_msg=0x7f0a0008;
        public static final int running_apps_msg=0x7f0a0009;
        public static final int draw_line=0x7f0a000a;
        public static final int layout_boost=0x7f0a000b;
        public static final int boost=0x7f0a000c;
        public static final int midLine=0x7f0a000d;
        public static final int rightButton=0x7f0a000e;
        public static final int rigthText1=0x7f0a000f;
        public static final int rigthText2=0x7f0a0010;
        public static final int back_to_dolphin=0x7f0a0011;
        public static final int dolphin_browser_icon=0x7f0a0013;
        public static final int dolphin_browser_name=0x7f0a0014;
        public static final int need_dolphin_browser=0x7f0a0012;
        public static final int version_description=0x7f0a0015;
        public static final int no_use_addons_title=0x7f0a0016;
        public static final int no_use_addons_description1=0x7f0a0017;
        public static final int no_use_addons_description2=0x7f0a0018;
        public static final int no_use_addons_description3=0x7f0a0019;
        public static final int titleBar=0x7f0a001a;
        public static final int cancelImageButton=0x7f0a001b;
        public static final int ratingComment=0x7f0a001c;
        public static final int ratingLikeUs=0x7f0a001d;
        public static final int dolphin_icon_image=0x7f0a0001;
        public static final int dolphin_icon_text=0x7f0a0002;
        public static final int title_name=0x7f0a0003;
        public static final int install_dolphin_linearlayout=0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_download=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int browse_faster_addon=0x7f030002;
        public static final int browse_faster_dolphin=0x7f030003;
        public static final int rating_dialog=0x7f030004;
    }
    public static final class raw {
        public static final int watch_server=0x7f050000;
    }
    public static final class string {
        public static final int action_settings=0x7f080003;
        public static final int app_name=0x7f080001;
        public static final int boost_dolphin=0x7f08000b;
        public static final int boost_install=0x7f080009;
        public static final int boost_launch=0x7f08000a;
        public static final int boost_ok=0x7f08000c;
        public static final int boost_okay=0x7f080007;
        public static final int boost_share=0x7f080008;
        public static final int boost_share_message=0x7f08000d;
        public static final int boosting=0x7f080006;
        public static final int dolphin_browse_faster=0x7f080000;
        public static final int finish_battery1=0x7f08001e;
        public static final int finish_battery2=0x7f08001f;
        public static final int finish_battery3=0x7f080020;
        public static final int finish_battery4=0x7f080021;
        public static final int finish_battery5=0x7f080022;
        public static final int finish_boost=0x7f08000e;
        public static final int finish_boost1=0x7f08000f;
        public static final int finish_boost10=0x7f080018;
        public static final int finish_boost2=0x7f080010;
        public static final int finish_boost3=0x7f080011;
        public static final int finish_boost4=0x7f080012;
        public static final int finish_boost5=0x7f080013;
        public static final int finish_boost6=0x7f080014;
        public static final int finish_boost7=0x7f080015;
        public static final int finish_boost8=0x7f080016;
        public static final int finish_boost9=0x7f080017;
        public static final int finish_clean1=0x7f080019;
        public static final int finish_clean2=0x7f08001a;
        public static final int finish_clean3=0x7f08001b;
        public static final int finish_clean4=0x7f08001c;
        public static final int finish_clean5=0x7f08001d;
        public static final int show_percent_font=0x7f080023;
        public static final int freed_memory_number=0x7f080025;
        public static final int image_description=0x7f080026;
        public static final int market_unavailable=0x7f080027;
        public static final int rating_message=0x7f080028;
        public static final int rating_like_us=0x7f080029;
        public static final int rating_comment=0x7f08002a;
        public static final int install_dolphin_text=0x7f08002b;
        public static final int dolphin_icon_text=0x7f08002c;
        public static final int app_title=0x7f080031;
        public static final int boost=0x7f080005;
        public static final int title_browse_faster=0x7f080004;
        public static final int how_to_use_addon=0x7f08003b;
        public static final int running_apps_hint=0x7f080024;
        public static final int hello_world=0x7f080002;
        public static final int dolphin_browser=0x7f08002f;
        public static final int beluga_debug_key=0x7f080030;
        public static final int how_to_use_title=0x7f08002d;
        public static final int how_to_use_message=0x7f08002e;
        public static final int no_dolphin_browser_name=0x7f080032;
        public static final int no_dolphin_browser_description=0x7f080033;
        public static final int no_how_to_use_addon=0x7f080034;
        public static final int no_use_addon_description1=0x7f080035;
        public static final int no_use_addon_description2=0x7f080036;
        public static final int no_use_addon_description3=0x7f080037;
        public static final int no_app_title=0x7f080038;
        public static final int dolphin_browser_name=0x7f080039;
        public static final int version_description=0x7f08003a;
        public static final int dolphin_browser_description=0x7f08003f;
        public static final int use_addon_description1=0x7f08003c;
        public static final int use_addon_description2=0x7f08003d;
        public static final int use_addon_description3=0x7f08003e;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int NoTitleBar=0x7f090002;
        public static final int fasterDialog=0x7f090003;
    }
}
