package com.rennolia.deviceid;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int button_focused=0x7f050000;
        public static final int button_normal=0x7f050001;
        public static final int button_pressed=0x7f050002;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f040000;
        public static final int activity_vertical_margin=0x7f040001;
    }
    public static final class drawable {
        public static final int button_bg=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int actionbar=0x7f080000;
        public static final int app_icon=0x7f080001;
        public static final int btn_apk_downloader=0x7f080005;
        public static final int btn_copy=0x7f080008;
        public static final int btn_mauf=0x7f080006;
        public static final int btn_rate=0x7f080004;
        public static final int btn_share=0x7f080009;
        public static final int device_codename=0x7f08000a;
        public static final int device_id=0x7f080007;
        public static final int emails=0x7f08000b;
        public static final int lnr_bottom=0x7f080003;
        public static final int txt_app_name=0x7f080002;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
    }
    public static final class string {
        public static final int apk_downloader=0x7f060000;
        public static final int app_name=0x7f060001;
        public static final int copied=0x7f060002;
        public static final int copy=0x7f060003;
        public static final int device_codename=0x7f060004;
        public static final int device_id=0x7f060005;
        public static final int device_id_not_found=0x7f060006;
        public static final int emails=0x7f060007;
        public static final int mauf=0x7f060008;
        public static final int more_apps=0x7f060009;
        public static final int not_found=0x7f06000a;
        public static final int rate=0x7f06000b;
        public static final int share=0x7f06000c;
    }
    public static final class style {
        public static final int AppTheme=0x7f070000;
        public static final int header=0x7f070001;
        public static final int wrapper=0x7f070002;
    }
}
