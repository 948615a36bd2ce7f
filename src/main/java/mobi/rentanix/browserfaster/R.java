package mobi.rentanix.browserfaster;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int black=0x7f050007;
        public static final int bookmark_background=0x7f05000d;
        public static final int bookmark_head_background=0x7f050010;
        public static final int bookmark_title_color=0x7f05000e;
        public static final int bookmark_url_color=0x7f05000f;
        public static final int dark_gray=0x7f050009;
        public static final int dialog_button_text_color=0x7f05001f;
        public static final int dialog_content_text=0x7f050020;
        public static final int divider_color=0x7f05001e;
        public static final int dragndrop_background=0x7f05000c;
        public static final int folder_text_color=0x7f050016;
        public static final int geolocation_permissions_prompt_background=0x7f05000a;
        public static final int gray=0x7f050008;
        public static final int history_title_textcolor=0x7f050017;
        public static final int history_url_textcolor=0x7f050018;
        public static final int label_text_color=0x7f050015;
        public static final int menu_shortcut_textcolor=0x7f05001a;
        public static final int menu_title_textcolor=0x7f050019;
        public static final int password_edit=0x7f050003;
        public static final int password_text=0x7f050002;
        public static final int ssl_text_label=0x7f050004;
        public static final int ssl_text_value=0x7f050005;
        public static final int tab_background=0x7f05000b;
        public static final int tab_title_text_color=0x7f05001b;
        public static final int title_bar_progress_color=0x7f05001c;
        public static final int title_disable_color=0x7f05001d;
        public static final int title_text_color=0x7f050014;
        public static final int transparent=0x7f050013;
        public static final int username_edit=0x7f050001;
        public static final int username_text=0x7f050000;
        public static final int white=0x7f050006;
        public static final int window_title_background=0x7f050011;
        public static final int window_title_text_color=0x7f050012;
    }
    public static final class drawable {
        public static final int bg_dialog=0x7f020000;
        public static final int bg_download_title=0x7f020001;
        public static final int bg_title=0x7f020002;
        public static final int button_bk=0x7f020003;
        public static final int button_bkg=0x7f020004;
        public static final int button_bkg_clicked=0x7f020005;
        public static final int button_bkg_selected=0x7f020006;
        public static final int button_kill_normal=0x7f020007;
        public static final int button_kill_pressed=0x7f020008;
        public static final int button_kill_selector=0x7f020009;
        public static final int checkbox_checked=0x7f02000a;
        public static final int checkbox_selector=0x7f02000b;
        public static final int checkbox_unchecked=0x7f02000c;
        public static final int divider_horizontal_dim_dark=0x7f02000d;
        public static final int highlight_disabled=0x7f02000e;
        public static final int highlight_pressed=0x7f02000f;
        public static final int highlight_selected=0x7f020010;
        public static final int ic_addonbar=0x7f020011;
        public static final int ic_addonbar_legacy=0x7f020012;
        public static final int ic_back_normal=0x7f020013;
        public static final int ic_back_pressed=0x7f020014;
        public static final int ic_back_selector=0x7f020015;
        public static final int ic_checkbox=0x7f020016;
        public static final int ic_checkbox_click=0x7f020017;
        public static final int ic_dialog=0x7f020018;
        public static final int ic_dolphin=0x7f020019;
        public static final int ic_launcher=0x7f02001a;
        public static final int ic_menu_likeit=0x7f02001b;
        public static final int ic_menu_more=0x7f02001c;
        public static final int line=0x7f02001d;
        public static final int menu_background=0x7f02001e;
        public static final int menu_background_fill_parent_width=0x7f02001f;
        public static final int menu_selector=0x7f020020;
        public static final int screen_background=0x7f020021;
        public static final int screenshot=0x7f020022;
        public static final int settings=0x7f020023;
        public static final int split_line=0x7f020024;
        public static final int title_bg=0x7f020025;
    }
    public static final class id {
        public static final int button_back=0x7f090000;
        public static final int button_kill_apps=0x7f090003;
        public static final int checkbox_selected=0x7f090007;
        public static final int image_icon=0x7f090005;
        public static final int list_apps=0x7f090002;
        public static final int menu_settings=0x7f090008;
        public static final int text_download=0x7f090004;
        public static final int text_name=0x7f090006;
        public static final int text_select_all=0x7f090001;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_browse_fast=0x7f030001;
        public static final int activity_download=0x7f030002;
        public static final int dialog_app_list=0x7f030003;
        public static final int list_item_app=0x7f030004;
    }
    public static final class menu {
        public static final int about=0x7f080000;
    }
    public static final class string {
        public static final int addon_max_version=0x7f06001a;
        public static final int addon_min_version=0x7f060019;
        public static final int app_name=0x7f060000;
        public static final int button_download=0x7f060011;
        public static final int button_ok=0x7f060012;
        public static final int dialog_kill_all_apps=0x7f060006;
        public static final int dialog_running_apps=0x7f060004;
        public static final int dialog_select_all=0x7f060005;
        public static final int download_url=0x7f060017;
        public static final int long_description=0x7f06000e;
        public static final int menu_like_it=0x7f06000f;
        public static final int menu_settings=0x7f060010;
        public static final int need_dolphin_brower_prompt=0x7f060018;
        public static final int no_dolphin_brower_prompt=0x7f06000b;
        public static final int notify_delete_from_bar=0x7f06000c;
        public static final int pref_key_pin_to_bar=0x7f060014;
        public static final int pref_key_show_dialog=0x7f060013;
        public static final int pref_summary_pin_to_bar=0x7f060008;
        public static final int pref_summary_show_dialog=0x7f06000a;
        public static final int pref_title_pin_to_bar=0x7f060007;
        public static final int pref_title_show_dialog=0x7f060009;
        public static final int short_description=0x7f06000d;
        public static final int text_download=0x7f060015;
        public static final int text_download_link=0x7f060016;
        public static final int toast_kill_failed=0x7f060002;
        public static final int toast_kill_succeeded=0x7f060001;
        public static final int toast_no_apps_selected=0x7f060003;
    }
    public static final class style {
        public static final int BrowserTheme=0x7f070000;
        public static final int ButtonStyle=0x7f070001;
        public static final int DolphinDialog=0x7f070005;
        public static final int ExpandedMenu=0x7f070003;
        public static final int IconMenu=0x7f070002;
        public static final int TextAppearance_Widget_IconMenu_Item=0x7f070004;
    }
    public static final class xml {
        public static final int settings=0x7f040000;
    }
}
