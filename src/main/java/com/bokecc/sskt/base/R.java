package com.bokecc.sskt.base;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int black = 2131099717;
        public static final int blank = 2131099729;
        public static final int white = 2131100792;
        public static final int colossus_dark = 2131099891;
        public static final int cs_menu_split_line = 2131099908;
        public static final int cs_menu_split_space = 2131099909;

        private color() {
        }
    }

    public static final class id {
        public static final int text = 2131299158;
        public static final int box_cancel = 2131296542;
        public static final int tv_cancel = 2131299591;
        public static final int listview = 2131297969;
        public static final int dialog_progress_layout_ib_close;
        public static final int dialog_progress_layout_pb_message = 2131297047;
        public static final int dialog_progress_layout_tv_message;
        public static final int dialog_tv_content;
        public static final int dialog_tv_layout_btn;
        public static final int dialog_tv_layout_btn_left;
        public static final int dialog_tv_layout_btn_ll;
        public static final int dialog_tv_layout_btn_ll_double;
        public static final int dialog_tv_layout_btn_right;
        public static final int dialog_tv_title;

        private id() {
        }

        static {
            dialog_progress_layout_ib_close = 2131297046;
            dialog_progress_layout_tv_message = 2131297048;
            dialog_tv_content = 2131297049;
            dialog_tv_layout_btn = 2131297050;
            dialog_tv_layout_btn_left = 2131297051;
            dialog_tv_layout_btn_ll = 2131297052;
            dialog_tv_layout_btn_ll_double = 2131297053;
            dialog_tv_layout_btn_right = 2131297054;
            dialog_tv_title = 2131297055;
        }
    }

    public static final class mipmap {
        public static final int icon_clock = 2131689802;
        public static final int cs_icon_guanbi_shen = 2131689658;
        public static final int cs_icon_guanbi_white = 2131689659;
        public static final int cs_progress_dialog_gray_1 = 2131689660;
        public static final int cs_progress_dialog_gray_2 = 2131689664;
        public static final int cs_progress_dialog_gray_3 = 2131689665;
        public static final int cs_progress_dialog_gray_4 = 2131689666;
        public static final int cs_progress_dialog_gray_5 = 2131689667;
        public static final int cs_progress_dialog_gray_6 = 2131689668;
        public static final int cs_progress_dialog_gray_7 = 2131689669;
        public static final int cs_progress_dialog_gray_8 = 2131689670;
        public static final int cs_progress_dialog_gray_9 = 2131689671;
        public static final int cs_progress_dialog_gray_10 = 2131689661;
        public static final int cs_progress_dialog_gray_11 = 2131689662;
        public static final int cs_progress_dialog_gray_12 = 2131689663;

        private mipmap() {
        }
    }

    public static final class layout {
        public static final int cs_dialog_bottom_menu_item;
        public static final int cs_dialog_bottom_menu_layout;
        public static final int cs_dialog_progress_layout;
        public static final int cs_dialog_textview_layout;

        private layout() {
        }

        static {
            cs_dialog_bottom_menu_item = 2131493116;
            cs_dialog_bottom_menu_layout = 2131493117;
            cs_dialog_progress_layout = 2131493118;
            cs_dialog_textview_layout = 2131493119;
        }
    }

    public static final class drawable {
        public static final int cs_anim_dialog_progress_gray = 2131231245;
        public static final int cs_bg_bottom_menu = 2131231246;
        public static final int cs_selector_btn_bg = 2131231247;
        public static final int cs_selector_btn_close = 2131231248;
        public static final int cs_selector_btn_left_bg = 2131231249;
        public static final int cs_selector_btn_right_bg = 2131231250;
        public static final int cs_shape_btn = 2131231251;
        public static final int cs_shape_btn_h = 2131231252;
        public static final int cs_shape_btn_left = 2131231253;
        public static final int cs_shape_btn_left_h = 2131231254;
        public static final int cs_shape_btn_right = 2131231255;
        public static final int cs_shape_btn_right_h = 2131231256;
        public static final int cs_shape_dialog_progress_bg = 2131231257;
        public static final int cs_shape_dialog_textview_bg = 2131231258;
        public static final int cs_shape_toast_bg = 2131231259;

        private drawable() {
        }
    }

    public static final class anim {
        public static final int cs_anim_dialog_enter = 2130772014;
        public static final int cs_anim_dialog_exit = 2130772015;
        public static final int cs_bottom_enter = 2130772016;
        public static final int cs_bottom_exit = 2130772017;

        private anim() {
        }
    }

    public static final class style {
        public static final int PopuAnimationDown;
        public static final int cs_bottomMenuAnimStyle;
        public static final int dialogProgressGrayStyle = 2131952972;
        public static final int dialog_default_style;

        private style() {
        }

        static {
            PopuAnimationDown = 2131952084;
            cs_bottomMenuAnimStyle = 2131952966;
            dialog_default_style = 2131952975;
        }
    }

    public static final class string {
        public static final int cancel = 2131886844;
        public static final int cc_share_stream_title = 2131887264;
        public static final int cc_update_mai_fail = 2131887286;
        public static final int cc_user_list_people = 2131887289;
        public static final int cc_award_suc;
        public static final int cc_barley_interface_error;
        public static final int cc_barley_no_permission;
        public static final int cc_barley_no_start;
        public static final int cc_barley_not_support;
        public static final int cc_barley_teacher_close_mai;
        public static final int cc_barley_up_mai_suc;
        public static final int cc_barley_upmaing;
        public static final int cc_change_role_fail;
        public static final int cc_change_role_no_rtmp;
        public static final int cc_change_role_no_same;
        public static final int cc_change_role_no_talker;
        public static final int cc_chat_error_tip;
        public static final int cc_dom_sync_suc;
        public static final int cc_error_back_data;
        public static final int cc_error_check_params;
        public static final int cc_error_get_token;
        public static final int cc_error_init = 2131886936;
        public static final int cc_error_msg_full;
        public static final int cc_error_no_init;
        public static final int cc_error_no_multi_answer;
        public static final int cc_error_no_response;
        public static final int cc_error_send_null_msg;
        public static final int cc_error_url_no_init;
        public static final int cc_group_name = 2131886954;
        public static final int cc_group_name_icon;
        public static final int cc_im_send_fail;
        public static final int cc_inter_video_title;
        public static final int cc_join_error_platform;
        public static final int cc_join_error_role;
        public static final int cc_join_error_socket;
        public static final int cc_join_error_stream;
        public static final int cc_join_fail_repeat;
        public static final int cc_netStatus_bad;
        public static final int cc_netStatus_general;
        public static final int cc_netStatus_good;
        public static final int cc_netStatus_supper_good;
        public static final int cc_netStatus_very_bad;
        public static final int cc_netStatus_very_good;
        public static final int cc_upload_file_tip;
        public static final int certain;
        public static final int connect_message = 2131887404;
        public static final int enter_main_room;
        public static final int error_network = 2131887499;
        public static final int error_no_network;
        public static final int error_parser = 2131887502;
        public static final int error_sdcard_full = 2131887503;
        public static final int error_sdcard_other = 2131887504;
        public static final int error_timeout = 2131887506;
        public static final int error_unknowhost = 2131887507;
        public static final int error_unknown = 2131887508;
        public static final int error_unknownetwork = 2131887509;
        public static final int error_write_sdcard = 2131887511;
        public static final int load_tip;
        public static final int request_tip = 2131888348;

        private string() {
        }

        static {
            cc_award_suc = 2131886856;
            cc_barley_interface_error = 2131886858;
            cc_barley_no_permission = 2131886859;
            cc_barley_no_start = 2131886860;
            cc_barley_not_support = 2131886861;
            cc_barley_teacher_close_mai = 2131886862;
            cc_barley_up_mai_suc = 2131886863;
            cc_barley_upmaing = 2131886864;
            cc_change_role_fail = 2131886868;
            cc_change_role_no_rtmp = 2131886869;
            cc_change_role_no_same = 2131886870;
            cc_change_role_no_talker = 2131886871;
            cc_chat_error_tip = 2131886873;
            cc_dom_sync_suc = 2131886927;
            cc_error_back_data = 2131886932;
            cc_error_check_params = 2131886933;
            cc_error_get_token = 2131886934;
            cc_error_msg_full = 2131886937;
            cc_error_no_init = 2131886938;
            cc_error_no_multi_answer = 2131886939;
            cc_error_no_response = 2131886940;
            cc_error_send_null_msg = 2131886941;
            cc_error_url_no_init = 2131886942;
            cc_group_name_icon = 2131886956;
            cc_im_send_fail = 2131886971;
            cc_inter_video_title = 2131886974;
            cc_join_error_platform = 2131886975;
            cc_join_error_role = 2131886976;
            cc_join_error_socket = 2131886977;
            cc_join_error_stream = 2131886978;
            cc_join_fail_repeat = 2131886979;
            cc_netStatus_bad = 2131886989;
            cc_netStatus_general = 2131886990;
            cc_netStatus_good = 2131886991;
            cc_netStatus_supper_good = 2131886992;
            cc_netStatus_very_bad = 2131886993;
            cc_netStatus_very_good = 2131886994;
            cc_upload_file_tip = 2131887287;
            certain = 2131887296;
            enter_main_room = 2131887480;
            error_no_network = 2131887500;
            load_tip = 2131887707;
        }
    }
}
