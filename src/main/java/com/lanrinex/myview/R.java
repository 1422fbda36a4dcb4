package com.lanrinex.myview;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class color {
        public static final int Bright_Green=0x7f040005;
        public static final int Golden_Yellow=0x7f040004;
        public static final int Malachite_Green=0x7f040006;
        public static final int Peach=0x7f04000a;
        public static final int Persimmon_Red=0x7f040003;
        public static final int Pink=0x7f04000b;
        public static final int Salmon=0x7f040009;
        public static final int Silver_Gray=0x7f040000;
        public static final int Strong_Red=0x7f040001;
        public static final int Trchid=0x7f040008;
        public static final int Turquoise_Blue=0x7f040007;
        public static final int White_Smoke=0x7f040002;
        public static final int blue_select=0x7f04000d;
        public static final int textcolor=0x7f04000c;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int bg=0x7f020002;
        public static final int bt_bright_green_bg=0x7f020003;
        public static final int bt_golden_yellow_bg=0x7f020004;
        public static final int bt_malachite_green_bg=0x7f020005;
        public static final int bt_peach_bg=0x7f020006;
        public static final int bt_persimmon_red_bg=0x7f020007;
        public static final int bt_pink_bg=0x7f020008;
        public static final int bt_salmon_bg=0x7f020009;
        public static final int bt_silver_gray_bg=0x7f02000a;
        public static final int bt_strong_red_bg=0x7f02000b;
        public static final int bt_trchid_bg=0x7f02000c;
        public static final int bt_turquoise_blue_bg=0x7f02000d;
        public static final int bt_white_smoke_bg=0x7f02000e;
        public static final int github_loading_inner=0x7f020015;
        public static final int github_loading_outer=0x7f020016;
        public static final int ic_launcher=0x7f020019;
        public static final int onbt_bright_green_click=0x7f02001d;
        public static final int onbt_golden_yellow_click=0x7f02001e;
        public static final int onbt_malachite_green_click=0x7f02001f;
        public static final int onbt_peach_click=0x7f020020;
        public static final int onbt_persimmon_red_click=0x7f020021;
        public static final int onbt_pink_click=0x7f020022;
        public static final int onbt_salmon_click=0x7f020023;
        public static final int onbt_strong_red_click=0x7f020024;
        public static final int onbt_trchid_click=0x7f020025;
        public static final int onbt_turquoise_blue_click=0x7f020026;
        public static final int onbt_white_smoke_click=0x7f020027;
        public static final int progressdialog_bg=0x7f020029;
        public static final int rc_dpad_ok_imageview_v2=0x7f02002a;
        public static final int rotate_loading_github=0x7f02002b;
        public static final int setting_fragment_switch_bar=0x7f02002c;
        public static final int setting_fragment_switch_bar1=0x7f02002d;
        public static final int setting_fragment_switch_off_bg=0x7f02002e;
        public static final int setting_fragment_switch_on_bg=0x7f02002f;
        public static final int shadow=0x7f020030;
        public static final int toast_bg=0x7f020031;
    }
    public static final class id {
        public static final int LinearLayout1=0x7f080003;
        public static final int LinearLayout_app_eixt_not=0x7f080009;
        public static final int app_eixt_not=0x7f08000a;
        public static final int app_eixt_ok=0x7f08000c;
        public static final int button1=0x7f080001;
        public static final int button2=0x7f080002;
        public static final int imageView1=0x7f080007;
        public static final int imageView2=0x7f08000b;
        public static final int iv_background=0x7f080017;
        public static final int iv_icon=0x7f08001b;
        public static final int iv_shadow=0x7f080018;
        public static final int layout_menu=0x7f08001a;
        public static final int linearLayout1=0x7f080016;
        public static final int linearLayout2=0x7f080008;
        public static final int linearLayout3=0x7f080006;
        public static final int linearLayout4=0x7f080005;
        public static final int linearLayout5=0x7f080004;
        public static final int progressdialog_content=0x7f080000;
        public static final int sv_menu=0x7f080019;
        public static final int toast_com=0x7f08001d;
        public static final int tv_title=0x7f08001c;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int dialog_view01=0x7f030001;
        public static final int dialog_view02=0x7f030002;
        public static final int progressdialog=0x7f030005;
        public static final int residemenu=0x7f030006;
        public static final int residemenu_item=0x7f030007;
        public static final int toast_view=0x7f030008;
    }
    public static final class string {
        public static final int action_settings=0x7f060001;
        public static final int app_name=0x7f060000;
        public static final int hello_world=0x7f060002;
    }
    public static final class style {
        /** 
        Base application theme, dependent on API level. This theme is replaced
        by AppBaseTheme from res/values-vXX/styles.xml on newer devices.
    
        Theme customizations available in newer API levels can go in
        res/values-vXX/styles.xml, while customizations related to
        backward-compatibility can go here.
        

        Base application theme for API 11+. This theme completely replaces
        AppBaseTheme from res/values/styles.xml on API 11+ devices.
     */
        public static final int AppBaseTheme=0x7f070000;
        /** Application theme.
        All customizations that are NOT specific to a particular API-level can go here.
     */
        public static final int AppTheme=0x7f070001;
        public static final int fragment_text=0x7f070003;
        public static final int myDialog=0x7f070002;
    }
}
