package com.weldemex.lion;

public final class R {
    private R() {}

    public static final class anim {
        public static int slide_in_left = 2130772018;
        public static int slide_in_right = 2130772019;
        public static int slide_out_left = 2130772020;
        public static int slide_out_right = 2130772021;

        private anim() {}
    }

    public static final class attr {
        public static int fullscreenBackgroundColor = 2130969183;
        public static int fullscreenTextColor = 2130969184;

        private attr() {}
    }

    public static final class color {
        public static int backBox = 2131099677;
        public static int black = 2131099682;
        public static int black_overlay = 2131099692;
        public static int colorOnPrimary = 2131099729;
        public static int colorOnSecondary = 2131099730;
        public static int colorPrimary = 2131099731;
        public static int colorPrimaryVariant = 2131099733;
        public static int colorSecondary = 2131099734;
        public static int colorSecondaryVariant = 2131099735;
        public static int ic_launcher_background = 2131099823;
        public static int item_selected_background = 2131099824;
        public static int purple_200 = 2131100504;
        public static int purple_500 = 2131100505;
        public static int purple_700 = 2131100506;
        public static int textColorPrimary = 2131100519;
        public static int white = 2131100524;

        private color() {}
    }

    public static final class dimen {
        public static int activity_horizontal_margin = 2131165265;
        public static int activity_vertical_margin = 2131165266;
        public static int text_margin = 2131166065;

        private dimen() {}
    }

    public static final class drawable {
        public static int arrow_back = 2131230839;
        public static int back = 2131230842;
        public static int background = 2131230843;
        public static int close = 2131230908;
        public static int eye = 2131231012;
        public static int folder = 2131231013;
        public static int help = 2131231016;
        public static int ic_arrow_back = 2131231019;
        public static int ic_cast = 2131231029;
        public static int ic_fullscreen = 2131231042;
        public static int ic_fullscreen_exit = 2131231043;
        public static int ic_lock = 2131231077;
        public static int ic_lock_open = 2131231078;
        public static int ic_next = 2131231221;
        public static int ic_pause = 2131231225;
        public static int ic_pause_vector = 2131231226;
        public static int ic_play = 2131231227;
        public static int ic_play_vector = 2131231228;
        public static int ic_previous = 2131231229;
        public static int ic_screen_rotation = 2131231230;
        public static int ic_volume_off_24 = 2131231242;
        public static int ic_volume_up_24 = 2131231243;
        public static int item_background = 2131231245;
        public static int item_background_selected = 2131231246;
        public static int live = 2131231247;
        public static int logo = 2131231248;
        public static int logo_old = 2131231249;
        public static int logout = 2131231250;
        public static int movie = 2131231281;
        public static int movies = 2131231282;
        public static int movies_rev = 2131231283;
        public static int playlist = 2131231363;
        public static int refresh = 2131231405;
        public static int search = 2131231408;
        public static int series = 2131231409;
        public static int settings = 2131231410;
        public static int thumb = 2131231413;
        public static int track = 2131231418;
        public static int tv = 2131231419;
        public static int video_playlist = 2131231420;
        public static int video_playlist_selected = 2131231421;

        private drawable() {}
    }

    public static final class id {
        public static int action_categories_to_series = 2131361851;
        public static int action_categories_to_tv = 2131361852;
        public static int action_categories_to_vod = 2131361853;
        public static int action_episodes_to_player = 2131361857;
        public static int action_main_to_categories = 2131361859;
        public static int action_seasons_to_episodes = 2131361865;
        public static int action_series_to_episodes = 2131361866;
        public static int action_series_to_seasons = 2131361867;
        public static int action_tv_to_player = 2131361869;
        public static int action_vod_to_player = 2131361870;
        public static int btn_back_name = 2131361918;
        public static int btn_cast = 2131361919;
        public static int btn_lock = 2131361920;
        public static int btn_mute = 2131361922;
        public static int btn_next = 2131361923;
        public static int btn_prev = 2131361924;
        public static int categories = 2131361963;
        public static int constraintLayout = 2131361989;
        public static int container = 2131361991;
        public static int controls = 2131361999;
        public static int date = 2131362009;
        public static int description = 2131362017;
        public static int epgRecycler = 2131362057;
        public static int episodes = 2131362058;
        public static int expiration = 2131362112;
        public static int guideline = 2131362145;
        public static int hguide = 2131362147;
        public static int imageView = 2131362163;
        public static int item_card = 2131362179;
        public static int item_layout = 2131362180;
        public static int live = 2131362195;
        public static int loading = 2131362199;
        public static int login = 2131362202;
        public static int logo = 2131362203;
        public static int logout = 2131362204;
        public static int main = 2131362207;
        public static int main_view = 2131362209;
        public static int mobile_navigation = 2131362240;
        public static int movies = 2131362248;
        public static int name = 2131362326;
        public static int nav_host_fragment_activity_main = 2131362328;
        public static int password = 2131362377;
        public static int player = 2131362384;
        public static int player_live = 2131362385;
        public static int recycler_view = 2131362396;
        public static int scrollView = 2131362414;
        public static int search = 2131362416;
        public static int seasons = 2131362427;
        public static int seekBarBrightness = 2131362428;
        public static int seekBarVolume = 2131362429;
        public static int series = 2131362435;
        public static int swipe_refresh_view = 2131362483;
        public static int title = 2131362519;
        public static int toolbar = 2131362524;
        public static int tv = 2131362538;
        public static int user = 2131362548;
        public static int username = 2131362549;
        public static int videoView = 2131362551;
        public static int vod = 2131362561;

        private id() {}
    }

    public static final class layout {
        public static int activity_live_player = 2131558428;
        public static int activity_login = 2131558429;
        public static int activity_main = 2131558430;
        public static int activity_player = 2131558431;
        public static int custom_player_control_view = 2131558440;
        public static int epg_item = 2131558458;
        public static int fragment_categories = 2131558469;
        public static int fragment_episodes = 2131558470;
        public static int fragment_main = 2131558471;
        public static int fragment_season = 2131558472;
        public static int fragment_series = 2131558473;
        public static int fragment_tv = 2131558474;
        public static int fragment_vod = 2131558475;
        public static int item = 2131558478;
        public static int item_category = 2131558479;
        public static int item_episode = 2131558480;
        public static int item_movie = 2131558481;
        public static int item_serie = 2131558482;
        public static int item_stream = 2131558483;
        public static int loading_dialog = 2131558484;
        public static int player = 2131558566;

        private layout() {}
    }

    public static final class menu {
        public static int main_menu = 2131689472;
        public static int search_menu = 2131689473;

        private menu() {}
    }

    public static final class mipmap {
        public static int ic_launcher = 2131755008;
        public static int ic_launcher_foreground = 2131755009;
        public static int ic_launcher_round = 2131755010;

        private mipmap() {}
    }

    public static final class navigation {
        public static int mobile_navigation = 2131820544;

        private navigation() {}
    }

    public static final class string {
        public static int action_next = 2132017179;
        public static int action_sign_in = 2132017180;
        public static int app_name = 2132017183;
        public static int cancel = 2132017203;
        public static int categories_list = 2132017256;
        public static int com_google_firebase_crashlytics_mapping_file_id = 2132017264;
        public static int epg_date = 2132017325;
        public static int error = 2132017326;
        public static int expiration = 2132017383;
        public static int expired = 2132017384;
        public static int full_screen = 2132017388;
        public static int gcm_defaultSenderId = 2132017389;
        public static int google_api_key = 2132017390;
        public static int google_app_id = 2132017391;
        public static int google_crash_reporting_api_key = 2132017392;
        public static int google_storage_bucket = 2132017393;
        public static int help = 2132017394;
        public static int help_message = 2132017395;
        public static int invalid_password = 2132017400;
        public static int invalid_username = 2132017401;
        public static int lock = 2132017404;
        public static int login_failed = 2132017405;
        public static int logo = 2132017406;
        public static int logout = 2132017407;
        public static int mobile_data = 2132017454;
        public static int mute = 2132017542;
        public static int next = 2132017546;
        public static int no_internet = 2132017547;
        public static int no_internet_title = 2132017548;
        public static int play = 2132017558;
        public static int playpause = 2132017559;
        public static int please_turn_on = 2132017561;
        public static int please_wait_this_may_take_a_moment = 2132017562;
        public static int previous = 2132017563;
        public static int project_id = 2132017564;
        public static int prompt_password = 2132017565;
        public static int prompt_username = 2132017566;
        public static int return_text = 2132017569;
        public static int screen_rotation = 2132017570;
        public static int search_title = 2132017573;
        public static int settings = 2132017578;
        public static int title_activity_login = 2132017599;
        public static int title_live = 2132017600;
        public static int title_series = 2132017601;
        public static int title_tv = 2132017602;
        public static int title_vod = 2132017603;
        public static int welcome = 2132017606;
        public static int wifi = 2132017607;

        private string() {}
    }

    public static final class style {
        public static int Background = 2132082699;
        public static int RecyclerviewStyle = 2132083055;
        public static int RecyclerviewStyle_LinearLayout = 2132083056;
        public static int Theme_Lion = 2132083306;
        public static int Theme_Lion_Fullscreen = 2132083307;
        public static int Toolbar = 2132083502;
        public static int Widget_Theme_Lion_ActionBar_Fullscreen = 2132083882;
        public static int Widget_Theme_Lion_ButtonBar_Fullscreen = 2132083883;

        private style() {}
    }

    public static final class styleable {
        public static int FullscreenAttrs_fullscreenBackgroundColor = 0;
        public static int FullscreenAttrs_fullscreenTextColor = 1;
        public static int[] FullscreenAttrs = {2130969183, 2130969184};

        private styleable() {}
    }

    public static final class xml {
        public static int backup_rules = 2132213760;
        public static int data_extraction_rules = 2132213761;

        private xml() {}
    }
}
