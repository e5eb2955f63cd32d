package com.ZalnoTia.madokamagicaclockwidget;

/* AUTO-GENERATED FILE.  DO NOT MANUALLY EDIT. */

public final class R {
    public static final class array {
        public static final int Selected_character=0x7f070005;
        public static final int afternoonStart=0x7f070007;
        public static final int character_list=0x7f070000;
        public static final int dcharacter_list=0x7f070001;
        public static final int dtime_set_name=0x7f070004;
        public static final int eveningStart=0x7f070008;
        public static final int morningStart=0x7f070006;
        public static final int options=0x7f070002;
        public static final int sleepStart=0x7f070009;
        public static final int timeDisplay=0x7f07000a;
        public static final int time_set_name=0x7f070003;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050000;
        public static final int activity_vertical_margin=0x7f050001;
    }
    public static final class drawable {
        public static final int afternoon=0x7f020000;
        public static final int blue_ignis_logo=0x7f020001;
        public static final int button_ignis=0x7f020002;
        public static final int button_ignis_clicked=0x7f020003;
        public static final int button_ignis_hightlight=0x7f020004;
        public static final int button_invisible=0x7f020005;
        public static final int charlotte=0x7f020006;
        public static final int custombutton=0x7f020007;
        public static final int evening=0x7f020008;
        public static final int godoka_afternoon=0x7f020009;
        public static final int godoka_morning=0x7f02000a;
        public static final int godoka_night=0x7f02000b;
        public static final int godoka_select=0x7f02000c;
        public static final int godoka_sleep=0x7f02000d;
        public static final int gradient=0x7f02000e;
        public static final int gradient_hover=0x7f02000f;
        public static final int homura_afternoon=0x7f020010;
        public static final int homura_locked=0x7f020011;
        public static final int homura_morning=0x7f020012;
        public static final int homura_night=0x7f020013;
        public static final int homura_select=0x7f020014;
        public static final int homura_sleep=0x7f020015;
        public static final int ic_launcher=0x7f020016;
        public static final int kyouko_afternoon=0x7f020017;
        public static final int kyouko_morning=0x7f020018;
        public static final int kyouko_night=0x7f020019;
        public static final int kyouko_select=0x7f02001a;
        public static final int kyouko_sleep=0x7f02001b;
        public static final int loading_screen=0x7f02001c;
        public static final int madoka_afternoon=0x7f02001d;
        public static final int madoka_locked=0x7f02001e;
        public static final int madoka_morning=0x7f02001f;
        public static final int madoka_night=0x7f020020;
        public static final int madoka_select=0x7f020021;
        public static final int madoka_sleep=0x7f020022;
        public static final int mami_afternoon=0x7f020023;
        public static final int mami_locked=0x7f020024;
        public static final int mami_morning=0x7f020025;
        public static final int mami_night=0x7f020026;
        public static final int mami_select=0x7f020027;
        public static final int mami_sleep=0x7f020028;
        public static final int morning=0x7f020029;
        public static final int nagisa_afternoon=0x7f02002a;
        public static final int nagisa_morning=0x7f02002b;
        public static final int nagisa_night=0x7f02002c;
        public static final int nagisa_select=0x7f02002d;
        public static final int nagisa_sleep=0x7f02002e;
        public static final int new_screen=0x7f02002f;
        public static final int new_time_display_homura=0x7f020030;
        public static final int new_time_display_kyouko=0x7f020031;
        public static final int new_time_display_madoka=0x7f020032;
        public static final int new_time_display_mami=0x7f020033;
        public static final int new_time_display_nagisa=0x7f020034;
        public static final int new_time_display_sayaka=0x7f020035;
        public static final int night=0x7f020036;
        public static final int sayaka_afternoon=0x7f020037;
        public static final int sayaka_locked=0x7f020038;
        public static final int sayaka_morning=0x7f020039;
        public static final int sayaka_night=0x7f02003a;
        public static final int sayaka_select=0x7f02003b;
        public static final int sayaka_sleep=0x7f02003c;
        public static final int secret=0x7f02003d;
        public static final int selectors_character=0x7f02003e;
        public static final int selectors_time_of_day=0x7f02003f;
        public static final int spinner=0x7f020040;
        public static final int time_config_button=0x7f020041;
        public static final int time_spinner=0x7f020042;
        public static final int toggle_config_off=0x7f020043;
        public static final int toggle_config_on=0x7f020044;
        public static final int toggle_selector=0x7f020045;
        public static final int update=0x7f020046;
        public static final int update_pressed=0x7f020047;
        public static final int update_selector=0x7f020048;
    }
    public static final class id {
        public static final int Text2=0x7f0a0026;
        public static final int TextView1=0x7f0a0024;
        public static final int action_settings=0x7f0a002e;
        public static final int address=0x7f0a000a;
        public static final int art=0x7f0a0008;
        public static final int background=0x7f0a001b;
        public static final int background2=0x7f0a0025;
        public static final int button=0x7f0a002d;
        public static final int button1=0x7f0a0009;
        public static final int buttonUpdate=0x7f0a0021;
        public static final int character_select=0x7f0a0002;
        public static final int datelabel=0x7f0a002b;
        public static final int datelabel_image=0x7f0a0029;
        public static final int deviantart=0x7f0a0006;
        public static final int header=0x7f0a001a;
        public static final int header_background=0x7f0a0019;
        public static final int image=0x7f0a002a;
        public static final int imageView1=0x7f0a0018;
        public static final int imageView2=0x7f0a0000;
        public static final int line1=0x7f0a0023;
        public static final int line2=0x7f0a0028;
        public static final int list_image=0x7f0a001c;
        public static final int message1=0x7f0a0015;
        public static final int message2=0x7f0a0016;
        public static final int message3=0x7f0a0004;
        public static final int name=0x7f0a001d;
        public static final int pixiv=0x7f0a0005;
        public static final int radioButton1=0x7f0a0001;
        public static final int scrollView1=0x7f0a0003;
        public static final int spinner1=0x7f0a001f;
        public static final int spinner_time_format=0x7f0a0027;
        public static final int textView1=0x7f0a0007;
        public static final int textView10=0x7f0a0010;
        public static final int textView2=0x7f0a000d;
        public static final int textView3=0x7f0a000e;
        public static final int textView4=0x7f0a000c;
        public static final int textView5=0x7f0a000f;
        public static final int textView6=0x7f0a0011;
        public static final int textView7=0x7f0a0012;
        public static final int textView8=0x7f0a0013;
        public static final int textView9=0x7f0a0014;
        public static final int time=0x7f0a001e;
        public static final int time_display=0x7f0a0022;
        public static final int timelabel=0x7f0a002c;
        public static final int toggleButton1=0x7f0a0020;
        public static final int twitter=0x7f0a000b;
        public static final int version_num=0x7f0a0017;
    }
    public static final class layout {
        public static final int activity_configuration=0x7f030000;
        public static final int activity_contact=0x7f030001;
        public static final int activity_instructions=0x7f030002;
        public static final int activity_main_menu=0x7f030003;
        public static final int activity_tabactivity=0x7f030004;
        public static final int header=0x7f030005;
        public static final int keyguard_loading=0x7f030006;
        public static final int list_item=0x7f030007;
        public static final int loading=0x7f030008;
        public static final int time_config_list_item=0x7f030009;
        public static final int time_configuration=0x7f03000a;
        public static final int universal_clock_format=0x7f03000b;
        public static final int universal_clock_format_godoka=0x7f03000c;
        public static final int universal_clock_format_homura=0x7f03000d;
        public static final int universal_clock_format_kyouko=0x7f03000e;
        public static final int universal_clock_format_madoka=0x7f03000f;
        public static final int universal_clock_format_mami=0x7f030010;
        public static final int universal_clock_format_nagisa=0x7f030011;
        public static final int universal_clock_format_sayaka=0x7f030012;
        public static final int universal_sticker_format=0x7f030013;
    }
    public static final class menu {
        public static final int about=0x7f090000;
        public static final int configuration=0x7f090001;
        public static final int contact=0x7f090002;
        public static final int instructions=0x7f090003;
        public static final int main=0x7f090004;
        public static final int main_menu=0x7f090005;
        public static final int tab=0x7f090006;
        public static final int tabactivity=0x7f090007;
    }
    public static final class string {
        public static final int Contact_tab=0x7f060028;
        public static final int Day=0x7f060025;
        public static final int Help_tab=0x7f060027;
        public static final int Locked_characters=0x7f06002f;
        public static final int Message_tab=0x7f060026;
        public static final int Preference_selected=0x7f060030;
        public static final int Version=0x7f060014;
        public static final int action_settings=0x7f060002;
        public static final int app_name=0x7f060000;
        public static final int art=0x7f06000f;
        public static final int character_select=0x7f060039;
        public static final int dA=0x7f060011;
        public static final int default_off=0x7f060034;
        public static final int default_on=0x7f060033;
        public static final int email=0x7f06000e;
        public static final int exit=0x7f060015;
        public static final int feedback=0x7f06000d;
        public static final int format=0x7f06002b;
        public static final int hello_world=0x7f060003;
        public static final int help=0x7f06001a;
        public static final int hour_Init_Format=0x7f060031;
        public static final int hour_Other_Format=0x7f060032;
        public static final int hour_display_format=0x7f060029;
        public static final int hour_display_format24=0x7f06002a;
        public static final int instructions=0x7f060024;
        public static final int message=0x7f06000b;
        public static final int message2=0x7f06000c;
        public static final int other=0x7f060004;
        public static final int pixiv=0x7f060013;
        public static final int step1=0x7f06001b;
        public static final int step2=0x7f06001c;
        public static final int step3=0x7f06001d;
        public static final int step4=0x7f06001e;
        public static final int step5=0x7f06001f;
        public static final int step6=0x7f060020;
        public static final int step7=0x7f060021;
        public static final int step8=0x7f060022;
        public static final int step9=0x7f060023;
        public static final int stickerActivated=0x7f060036;
        public static final int stickerDeactivated=0x7f060037;
        public static final int sticker_mode=0x7f060035;
        public static final int time_display_format=0x7f060038;
        public static final int time_setting=0x7f06002c;
        public static final int title_activity_about=0x7f06000a;
        public static final int title_activity_configuration=0x7f060007;
        public static final int title_activity_contact=0x7f060019;
        public static final int title_activity_instructions=0x7f060018;
        public static final int title_activity_main=0x7f060009;
        public static final int title_activity_tab=0x7f060016;
        public static final int title_activity_tabactivity=0x7f060017;
        public static final int title_activity_time_configuration=0x7f060008;
        public static final int toggle=0x7f06002e;
        public static final int toggleno=0x7f060006;
        public static final int toggleyes=0x7f060005;
        public static final int twitter=0x7f060012;
        public static final int update=0x7f06002d;
        public static final int visit=0x7f060010;
        public static final int widget_name=0x7f060001;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
    public static final class xml {
        public static final int widget_info=0x7f040000;
    }
}
