package com.zalmerix.wallpapers.birdiecannon;

public final class R {
    public static final class xml {
        public static final int backgrounds=0x7f040000;
        public static final int birds=0x7f040001;
        public static final int wallpaper=0x7f040002;
        public static final int wallpaper_settings=0x7f040003;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int background_instructions=0x7f060017;
        public static final int background_picker=0x7f060008;
        public static final int bird_picker=0x7f060009;
        public static final int description=0x7f060004;
        public static final int hunter_picker=0x7f06000a;
        public static final int preference_background_summary=0x7f060016;
        public static final int preference_background_title=0x7f060015;
        public static final int preference_bgbirds_summary=0x7f060012;
        public static final int preference_bgbirds_title=0x7f060011;
        public static final int preference_birdcount_summary=0x7f06000e;
        public static final int preference_birdcount_title=0x7f06000d;
        public static final int preference_birds_summary=0x7f060014;
        public static final int preference_birds_title=0x7f060013;
        public static final int preference_birdspeed_summary=0x7f06000c;
        public static final int preference_birdspeed_title=0x7f06000b;
        public static final int preference_cannoncount_summary=0x7f060010;
        public static final int preference_cannoncount_title=0x7f06000f;
        public static final int preference_moreapps_summary=0x7f060019;
        public static final int preference_moreapps_title=0x7f060018;
        public static final int set_background=0x7f060005;
        public static final int set_birds=0x7f060006;
        public static final int set_hunter=0x7f060007;
        public static final int wallpaper_description=0x7f060001;
        public static final int wallpaper_settings=0x7f060003;
        public static final int toManyBirds=0x7f060002;
    }
    public static final class layout {
        public static final int bird=0x7f030001;
        public static final int background=0x7f030000;
        public static final int bird_item=0x7f030002;
    }
    public static final class array {
        public static final int duckspeed_names=0x7f050004;
        public static final int duckspeed_values=0x7f050005;
        public static final int birdcount_names=0x7f050000;
        public static final int birdcount_values=0x7f050001;
        public static final int cannoncount_names=0x7f050002;
        public static final int cannoncount_values=0x7f050003;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int scotland_thumb=0x7f020019;
        public static final int dead_bird=0x7f020007;
        public static final int bird=0x7f020002;
        public static final int hamch_eese=0x7f020011;
        public static final int twitter_twit=0x7f02001c;
        public static final int hwooptie=0x7f020013;
        public static final int chum_thumb=0x7f020005;
        public static final int cloud=0x7f020006;
        public static final int twitter_thumb=0x7f02001b;
        public static final int sky_cloud=0x7f02001a;
        public static final int scotland=0x7f020018;
        public static final int dopey_thumb=0x7f02000b;
        public static final int cannon_ball=0x7f020003;
        public static final int feather_chumchum=0x7f02000c;
        public static final int hamch_thumb=0x7f020012;
        public static final int winter_thumb=0x7f02001e;
        public static final int mountain_thumb=0x7f020017;
        public static final int desert_thumb=0x7f020009;
        public static final int feather_hamcheese=0x7f02000e;
        public static final int icon=0x7f020015;
        public static final int mountain=0x7f020016;
        public static final int beach_thumb=0x7f020001;
        public static final int chum_chum=0x7f020004;
        public static final int dopey=0x7f02000a;
        public static final int beach=0x7f020000;
        public static final int feather_dopey=0x7f02000d;
        public static final int desert=0x7f020008;
        public static final int winter=0x7f02001d;
        public static final int feather_twittertwit=0x7f020010;
        public static final int feather_hwooptie=0x7f02000f;
        public static final int hwooptie_thumb=0x7f020014;
    }
    public static final class id {
        public static final int button=0x7f070002;
        public static final int background=0x7f070000;
        public static final int gallery=0x7f070001;
        public static final int birds=0x7f070003;
        public static final int rowItemIcon=0x7f070004;
        public static final int rowBirdName=0x7f070005;
        public static final int rowItemSelected=0x7f070006;
    }
}
