package com.xc.august.smart;

public final class R {

    public static final class layout {
        public static final int activity_about_us = 0x7f0e001d;
        public static final int activity_account_security = 0x7f0e001e;
        public static final int activity_advice_add = 0x7f0e001f;
        public static final int activity_agreement_web = 0x7f0e0020;
        public static final int activity_alert_message = 0x7f0e0021;
        public static final int activity_associated_device = 0x7f0e0022;
        public static final int activity_base_slide = 0x7f0e0025;
        public static final int activity_bind = 0x7f0e0026;
        public static final int activity_bind_platform_account = 0x7f0e0027;
        public static final int activity_bind_platform_code = 0x7f0e0028;
        public static final int activity_bind_platform_password = 0x7f0e0029;
        public static final int activity_car_ipc = 0x7f0e002a;
        public static final int activity_car_network_error = 0x7f0e002b;
        public static final int activity_car_route_detail = 0x7f0e002c;
        public static final int activity_change_phone = 0x7f0e002d;
        public static final int activity_change_pwd = 0x7f0e002e;
        public static final int activity_cloud_big_pic = 0x7f0e002f;
        public static final int activity_cloud_history_video = 0x7f0e0030;
        public static final int activity_cloud_playback = 0x7f0e0031;
        public static final int activity_cloud_video_order = 0x7f0e0032;
        public static final int activity_cloud_video_order_2 = 0x7f0e0033;
        public static final int activity_cloud_video_order_list = 0x7f0e0034;
        public static final int activity_code_verify = 0x7f0e0035;
        public static final int activity_consume_detail = 0x7f0e0036;
        public static final int activity_coon_device_wifi = 0x7f0e0037;
        public static final int activity_countries = 0x7f0e0038;
        public static final int activity_credit_card_info = 0x7f0e0039;
        public static final int activity_detect_setting = 0x7f0e003a;
        public static final int activity_device_add_next = 0x7f0e003b;
        public static final int activity_device_add_next_choose = 0x7f0e003c;
        public static final int activity_device_add_type = 0x7f0e003d;
        public static final int activity_device_conn = 0x7f0e003e;
        public static final int activity_device_conn_fail = 0x7f0e003f;
        public static final int activity_device_images = 0x7f0e0040;
        public static final int activity_device_info = 0x7f0e0041;
        public static final int activity_device_init = 0x7f0e0042;
        public static final int activity_device_location = 0x7f0e0043;
        public static final int activity_device_setting = 0x7f0e0044;
        public static final int activity_device_setting_share = 0x7f0e0045;
        public static final int activity_device_system_setting = 0x7f0e0046;
        public static final int activity_door_bell = 0x7f0e0047;
        public static final int activity_door_bell_call = 0x7f0e0048;
        public static final int activity_door_lock = 0x7f0e0049;
        public static final int activity_door_lock_message = 0x7f0e004a;
        public static final int activity_door_lock_next = 0x7f0e004b;
        public static final int activity_door_lock_record = 0x7f0e004c;
        public static final int activity_door_user_config_new = 0x7f0e004d;
        public static final int activity_face_ai = 0x7f0e004e;
        public static final int activity_face_camera = 0x7f0e004f;
        public static final int activity_face_manage = 0x7f0e0050;
        public static final int activity_face_new = 0x7f0e0051;
        public static final int activity_family_add_member_scan = 0x7f0e0052;
        public static final int activity_feedback_add = 0x7f0e0053;
        public static final int activity_feedback_advice = 0x7f0e0054;
        public static final int activity_feedback_advice_detail = 0x7f0e0055;
        public static final int activity_feedback_device = 0x7f0e0056;
        public static final int activity_feedback_type = 0x7f0e0057;
        public static final int activity_fifty_network_error = 0x7f0e0058;
        public static final int activity_firmware_version = 0x7f0e0059;
        public static final int activity_forget_pwd = 0x7f0e005a;
        public static final int activity_gift_receive = 0x7f0e005b;
        public static final int activity_google_login = 0x7f0e005c;
        public static final int activity_guarding_mode = 0x7f0e005d;
        public static final int activity_guarding_mode_2 = 0x7f0e005e;
        public static final int activity_history_video = 0x7f0e005f;
        public static final int activity_home_ipc = 0x7f0e0060;
        public static final int activity_hot_image_ipc = 0x7f0e0061;
        public static final int activity_hot_image_valve_setting = 0x7f0e0062;
        public static final int activity_identity_type = 0x7f0e0064;
        public static final int activity_induction_info = 0x7f0e0065;
        public static final int activity_induction_list = 0x7f0e0066;
        public static final int activity_infrared_night_vision = 0x7f0e0067;
        public static final int activity_ipc = 0x7f0e0068;
        public static final int activity_ipc2 = 0x7f0e0069;
        public static final int activity_ipc3 = 0x7f0e006a;
        public static final int activity_ipc_bbq = 0x7f0e006b;
        public static final int activity_lamp_and_switch_setting = 0x7f0e006c;
        public static final int activity_lan_ball_cloud = 0x7f0e006d;
        public static final int activity_lan_ball_history = 0x7f0e006e;
        public static final int activity_lan_ball_ipc = 0x7f0e006f;
        public static final int activity_lan_ball_linkage = 0x7f0e0070;
        public static final int activity_lan_scan_device = 0x7f0e0071;
        public static final int activity_language_switch = 0x7f0e0072;
        public static final int activity_local_video = 0x7f0e0073;
        public static final int activity_local_yi_tong = 0x7f0e0074;
        public static final int activity_login = 0x7f0e0075;
        public static final int activity_main = 0x7f0e0076;
        public static final int activity_manual_input = 0x7f0e0077;
        public static final int activity_more_service = 0x7f0e007a;
        public static final int activity_motion_zone = 0x7f0e007b;
        public static final int activity_multiple_ipc = 0x7f0e007d;
        public static final int activity_night_vision_mode = 0x7f0e007e;
        public static final int activity_panoramic_ipc = 0x7f0e0081;
        public static final int activity_pattern_lock = 0x7f0e0082;
        public static final int activity_pay = 0x7f0e0083;
        public static final int activity_personal_information = 0x7f0e0086;
        public static final int activity_picture_flip = 0x7f0e0087;
        public static final int activity_pir = 0x7f0e0089;
        public static final int activity_place_add_device = 0x7f0e008a;
        public static final int activity_playback = 0x7f0e008b;
        public static final int activity_power_frequency = 0x7f0e008c;
        public static final int activity_push = 0x7f0e008d;
        public static final int activity_push_switch = 0x7f0e008e;
        public static final int activity_qrcode_card = 0x7f0e008f;
        public static final int activity_record_audio = 0x7f0e0090;
        public static final int activity_record_video_time = 0x7f0e0091;
        public static final int activity_register = 0x7f0e0092;
        public static final int activity_register_code = 0x7f0e0093;
        public static final int activity_register_password = 0x7f0e0094;
        public static final int activity_rj45_network_error = 0x7f0e0095;
        public static final int activity_safe_tip = 0x7f0e0096;
        public static final int activity_scan = 0x7f0e0097;
        public static final int activity_scan_code = 0x7f0e0098;
        public static final int activity_sd = 0x7f0e0099;
        public static final int activity_sdmessage = 0x7f0e009a;
        public static final int activity_set_device_wifi = 0x7f0e009b;
        public static final int activity_share_manager = 0x7f0e009c;
        public static final int activity_share_permission = 0x7f0e009d;
        public static final int activity_share_user_add = 0x7f0e009e;
        public static final int activity_share_user_info = 0x7f0e009f;
        public static final int activity_share_user_list = 0x7f0e00a0;
        public static final int activity_smart_lamp = 0x7f0e00a2;
        public static final int activity_smoke_wifi_tip = 0x7f0e00a3;
        public static final int activity_socket = 0x7f0e00a4;
        public static final int activity_splash = 0x7f0e00a5;
        public static final int activity_splash_hubetoch = 0x7f0e00a6;
        public static final int activity_standby_screen = 0x7f0e00a7;
        public static final int activity_sub_show_switch = 0x7f0e00a8;
        public static final int activity_switch = 0x7f0e00a9;
        public static final int activity_switch_countdown = 0x7f0e00aa;
        public static final int activity_time_set = 0x7f0e00ab;
        public static final int activity_time_zone = 0x7f0e00ac;
        public static final int activity_timer = 0x7f0e00ad;
        public static final int activity_timer_list = 0x7f0e00ae;
        public static final int activity_top_up = 0x7f0e00af;
        public static final int activity_traffic_rules = 0x7f0e00b0;
        public static final int activity_traffic_rules_device = 0x7f0e00b1;
        public static final int activity_traffic_rules_new = 0x7f0e00b2;
        public static final int activity_uniform_reset_device = 0x7f0e00b3;
        public static final int activity_user_experience_plan = 0x7f0e00b4;
        public static final int activity_verify_code = 0x7f0e00b5;
        public static final int activity_verify_code_tip = 0x7f0e00b6;
        public static final int activity_video_crop = 0x7f0e00b7;

        public static final int activity_video_record_plan = 0x7f0e00b9;
        public static final int activity_volume = 0x7f0e00ba;
        public static final int activity_wallet = 0x7f0e00bb;
        public static final int activity_web = 0x7f0e00bc;
        public static final int activity_without_disturb = 0x7f0e00bd;
        public static final int activity_wlan = 0x7f0e00be;
        public static final int activity_wlan_get = 0x7f0e00bf;
        public static final int activity_wlan_qr_code = 0x7f0e00c0;
        public static final int activity_wlan_setting = 0x7f0e00c1;

        public static final int child_cloud_one = 0x7f0e00e3;
        public static final int child_cloud_two = 0x7f0e00e4;
        public static final int child_firmware = 0x7f0e00e5;
        public static final int child_pay_pattern_lock = 0x7f0e00e6;
        public static final int child_pay_suceess = 0x7f0e00e7;
        public static final int child_paying = 0x7f0e00e8;
        public static final int child_sd_error = 0x7f0e00e9;
        public static final int child_sd_nomal = 0x7f0e00ea;
        public static final int child_storage_format = 0x7f0e00eb;

        public static final int common_toolbar = 0x7f0e00ee;

        public static final int dialog_auto_scan_devices = 0x7f0e0102;
        public static final int dialog_conn_wifi = 0x7f0e0103;
        public static final int dialog_data_repeat = 0x7f0e0104;
        public static final int dialog_day_of_week_set = 0x7f0e0105;
        public static final int dialog_device_added_tip = 0x7f0e0106;
        public static final int dialog_device_choose = 0x7f0e0107;
        public static final int dialog_download = 0x7f0e0108;
        public static final int dialog_feed_num = 0x7f0e0109;
        public static final int dialog_image_screen = 0x7f0e010a;
        public static final int dialog_input = 0x7f0e010b;
        public static final int dialog_linkage = 0x7f0e010c;
        public static final int dialog_load = 0x7f0e010d;
        public static final int dialog_network_poor = 0x7f0e010f;
        public static final int dialog_open_door = 0x7f0e0110;
        public static final int dialog_open_door_two = 0x7f0e0111;
        public static final int dialog_pay = 0x7f0e0112;
        public static final int dialog_pay_way = 0x7f0e0113;
        public static final int dialog_permission_tip = 0x7f0e0114;
        public static final int dialog_permissions_granted = 0x7f0e0115;
        public static final int dialog_privacy = 0x7f0e0116;
        public static final int dialog_psp_edit = 0x7f0e0117;
        public static final int dialog_psp_image = 0x7f0e0118;
        public static final int dialog_rule_choose = 0x7f0e0119;
        public static final int dialog_scene_mode = 0x7f0e011a;
        public static final int dialog_set_wifi = 0x7f0e011b;
        public static final int dialog_sure = 0x7f0e011c;
        public static final int dialog_tip = 0x7f0e011d;
        public static final int dialog_tip_text = 0x7f0e011e;
        public static final int dialog_title_sure = 0x7f0e011f;
        public static final int dialog_top_up = 0x7f0e0120;
        public static final int dialog_traffic_rule = 0x7f0e0121;
        public static final int dialog_upgrade_progress = 0x7f0e0122;
        public static final int dialog_video_config = 0x7f0e0123;
        public static final int dialog_weeks = 0x7f0e0124;
        public static final int dialog_wifi_info_check = 0x7f0e0125;

        public static final int door_bell_consume_detail = 0x7f0e0126;

        public static final int edit_verify_code = 0x7f0e0129;
        public static final int edit_verify_code_three = 0x7f0e012a;
        public static final int edit_verify_code_two = 0x7f0e012b;
        public static final int empty_add_device_view = 0x7f0e012c;
        public static final int empty_message_view = 0x7f0e012d;
        public static final int empty_view = 0x7f0e012e;
        public static final int error_request_permission_view = 0x7f0e012f;

        public static final int fragment_cal = 0x7f0e0133;
        public static final int fragment_home = 0x7f0e0134;
        public static final int fragment_home_2 = 0x7f0e0135;
        public static final int fragment_home_for_b = 0x7f0e0136;
        public static final int fragment_home_smart = 0x7f0e0137;
        public static final int fragment_home_zoom_device = 0x7f0e0138;

        public static final int fragment_message = 0x7f0e013b;
        public static final int fragment_mine = 0x7f0e013c;
        public static final int fragment_month = 0x7f0e013d;
        public static final int fragment_multiple_ipc = 0x7f0e013e;
        public static final int fragment_only_recycler_view = 0x7f0e013f;

        public static final int fragment_share_device = 0x7f0e0149;

        public static final int fragment_top_up_card = 0x7f0e014b;
        public static final int fragment_top_up_online = 0x7f0e014c;
        public static final int fragment_wallet_consume = 0x7f0e014d;

        public static final int fragment_week = 0x7f0e014f;
        public static final int fragment_wow_mine = 0x7f0e0150;
        public static final int frame_layout_switch = 0x7f0e0151;

        public static final int input_pwd = 0x7f0e0158;
        public static final int input_pwd_three = 0x7f0e0159;
        public static final int input_pwd_two = 0x7f0e015a;

        public static final int ipc_more_item = 0x7f0e015b;

        public static final int item_audo_scan_device = 0x7f0e015d;
        public static final int item_bottom_navigation = 0x7f0e015e;
        public static final int item_cloud_big = 0x7f0e015f;
        public static final int item_cloud_buy_time = 0x7f0e0160;
        public static final int item_cloud_buy_time_head = 0x7f0e0161;
        public static final int item_device_category = 0x7f0e0162;
        public static final int item_device_media = 0x7f0e0163;
        public static final int item_device_media_header = 0x7f0e0164;
        public static final int item_device_sd_message = 0x7f0e0165;
        public static final int item_device_service = 0x7f0e0166;
        public static final int item_device_type = 0x7f0e0167;
        public static final int item_device_type_head = 0x7f0e0168;
        public static final int item_door_lock_record = 0x7f0e0169;
        public static final int item_door_user = 0x7f0e016a;
        public static final int item_doorbell_cloud_message = 0x7f0e016b;
        public static final int item_doorbell_cloud_message_2 = 0x7f0e016c;
        public static final int item_drop_menu = 0x7f0e016d;
        public static final int item_drop_menu_parent = 0x7f0e016e;
        public static final int item_drop_menu_second = 0x7f0e016f;
        public static final int item_face_manage = 0x7f0e0170;
        public static final int item_feedback_advice = 0x7f0e0171;
        public static final int item_guarding_mode_add_time = 0x7f0e0172;
        public static final int item_home_scene = 0x7f0e0173;
        public static final int item_home_smart_head = 0x7f0e0174;
        public static final int item_home_smart_rule = 0x7f0e0175;
        public static final int item_home_smart_scene = 0x7f0e0176;
        public static final int item_home_smart_security = 0x7f0e0177;
        public static final int item_home_zoom_device = 0x7f0e0178;
        public static final int item_index_equipment = 0x7f0e0179;
        public static final int item_index_equipment_grid = 0x7f0e017a;
        public static final int item_index_statistical = 0x7f0e017b;
        public static final int item_index_wera_equipment = 0x7f0e017c;
        public static final int item_induction_msg = 0x7f0e017d;
        public static final int item_lan_scan_device = 0x7f0e017e;
        public static final int item_message = 0x7f0e017f;
        public static final int item_month = 0x7f0e0180;
        public static final int item_motion_detect = 0x7f0e0181;
        public static final int item_pay_way = 0x7f0e0182;
        public static final int item_permissions_granted = 0x7f0e0183;
        public static final int item_psp_add_layout = 0x7f0e0184;
        public static final int item_psp_data_layout = 0x7f0e0185;
        public static final int item_rule_device = 0x7f0e0186;
        public static final int item_screen_image = 0x7f0e0187;
        public static final int item_share_acl = 0x7f0e0188;
        public static final int item_share_agree = 0x7f0e0189;
        public static final int item_share_device = 0x7f0e018a;
        public static final int item_share_user = 0x7f0e018b;
        public static final int item_time_plan = 0x7f0e018c;
        public static final int item_time_zone = 0x7f0e018d;
        public static final int item_timer_list = 0x7f0e018e;
        public static final int item_top_place = 0x7f0e018f;
        public static final int item_top_up_money = 0x7f0e0190;
        public static final int item_traffic_rule = 0x7f0e0191;
        public static final int item_video_config = 0x7f0e0192;
        public static final int item_video_config_2 = 0x7f0e0193;
        public static final int item_wallet_consume_header = 0x7f0e0194;
        public static final int item_wallet_consume_one = 0x7f0e0195;
        public static final int item_wallet_service = 0x7f0e0196;
        public static final int item_wifi = 0x7f0e0197;

        public static final int lamp_color = 0x7f0e019e;
        public static final int lamp_temperature = 0x7f0e019f;
        public static final int layout_add_image = 0x7f0e01a0;

        public static final int layout_tab = 0x7f0e01a4;
        public static final int layout_tab_bottom = 0x7f0e01a5;
        public static final int layout_tab_left = 0x7f0e01a6;
        public static final int layout_tab_right = 0x7f0e01a7;
        public static final int layout_tab_segment = 0x7f0e01a8;
        public static final int layout_tab_top = 0x7f0e01a9;
        public static final int layout_verticalseekbar = 0x7f0e01aa;

        public static final int map_location_marker_infowindow_layout = 0x7f0e01af;
        public static final int map_marker_infowindow_layout = 0x7f0e01b0;

        public static final int mute_view = 0x7f0e01e0;
        public static final int mute_view_2 = 0x7f0e01e1;

        public static final int pay_result = 0x7f0e01f2;

        public static final int pop_auto_scan_devicess = 0x7f0e0237;
        public static final int pop_cal = 0x7f0e0238;
        public static final int pop_drop_menu = 0x7f0e0239;
        public static final int pop_home_drop = 0x7f0e023a;
        public static final int pop_talkback = 0x7f0e023b;
        public static final int pop_two_item_black = 0x7f0e023c;
        public static final int pop_two_item_white = 0x7f0e023d;
        public static final int pop_video_config = 0x7f0e023e;

        public static final int record_time = 0x7f0e025f;
        public static final int rtt = 0x7f0e0260;

        public static final int screen_full_function_one = 0x7f0e0268;

        public static final int seek_bar_volume_layout = 0x7f0e026c;

        public static final int square_image_add = 0x7f0e0276;
        public static final int square_image_delete = 0x7f0e0277;

        public static final int swipe_recycler_view = 0x7f0e028c;
        public static final int switch_view = 0x7f0e028d;

        public static final int top_up_detail = 0x7f0e02a1;

        public static final int uniform_only_one_text_section = 0x7f0e02aa;
        public static final int uniform_only_text = 0x7f0e02ab;
        public static final int uniform_single_text_checkbox = 0x7f0e02ac;
        public static final int uniform_top_text_bottom_text = 0x7f0e02ad;

        public static final int video_pattern_lock = 0x7f0e02b0;
        public static final int video_talk = 0x7f0e02b1;
        public static final int view_camera = 0x7f0e02b2;
        public static final int view_car_bottom_map = 0x7f0e02b3;
        public static final int view_guide_add_device = 0x7f0e02b4;
        public static final int view_history_video = 0x7f0e02b5;
        public static final int view_history_video_2 = 0x7f0e02b6;
        public static final int view_history_video_full = 0x7f0e02b7;
        public static final int view_history_video_normal = 0x7f0e02b8;
        public static final int view_home_head = 0x7f0e02b9;
        public static final int view_hot_image = 0x7f0e02ba;
        public static final int view_intercom_item = 0x7f0e02bb;
        public static final int view_ipc_center = 0x7f0e02bc;
        public static final int view_local_header = 0x7f0e02bd;
        public static final int view_local_yi_tong = 0x7f0e02be;

        public static final int view_search = 0x7f0e02c0;
        public static final int view_two_car_camera = 0x7f0e02c1;

        public static final int xc_history_video_controler = 0x7f0e02c4;
        public static final int xc_history_video_controler_2 = 0x7f0e02c5;
        public static final int xc_video_controler = 0x7f0e02c6;
        public static final int xc_video_player = 0x7f0e02c7;

        private layout() {}
    }

    public static final class mipmap {

        public static final int ic_home_news = 0x7f100000;

        public static final int ic_launcher = 0x7f100001;
        public static final int ic_launcher_round = 0x7f100002;

        private mipmap() {}
    }

    public static final class raw {
        public static final int ble_reset_tip = 0x7f120000;

        public static final int doorbell_ring = 0x7f120003;

        private raw() {}
    }

    public static final class string {
        public static final int ICCard = 0x7f130000;
        public static final int MMdd = 0x7f130001;
        public static final int SMFA = 0x7f130002;
        public static final int SMSW = 0x7f130003;
        public static final int TF_card = 0x7f130004;
        public static final int The_recording_time_is_too_short = 0x7f130005;

        public static final int abnormal_order = 0x7f130021;
        public static final int about = 0x7f130022;
        public static final int about_us = 0x7f130023;
        public static final int account = 0x7f13002b;

        public static final int account_feedback_ques = 0x7f13002c;
        public static final int account_question = 0x7f13002d;
        public static final int account_tip = 0x7f13002e;
        public static final int action_not_support = 0x7f13002f;
        public static final int add = 0x7f130030;
        public static final int add_battery_camera = 0x7f130031;
        public static final int add_camera_permissions = 0x7f130032;

        public static final int add_device = 0x7f130035;
        public static final int add_device_4g_camera = 0x7f130036;
        public static final int add_device_4g_connection = 0x7f130037;
        public static final int add_device_4g_timeout = 0x7f130038;
        public static final int add_device_added = 0x7f130039;
        public static final int add_device_already_found = 0x7f13003a;
        public static final int add_device_ap_distribution_network = 0x7f13003b;
        public static final int add_device_ble = 0x7f13003c;
        public static final int add_device_ble_tips_reset_1 = 0x7f13003d;
        public static final int add_device_ble_tips_reset_2 = 0x7f13003e;
        public static final int add_device_camera = 0x7f13003f;
        public static final int add_device_check_device = 0x7f130040;
        public static final int add_device_common_use = 0x7f130041;
        public static final int add_device_configuration_error_hint = 0x7f130042;
        public static final int add_device_connect = 0x7f130043;
        public static final int add_device_control = 0x7f130044;
        public static final int add_device_electric = 0x7f130045;
        public static final int add_device_fail_9 = 0x7f130046;
        public static final int add_device_failed_1 = 0x7f130047;
        public static final int add_device_failed_2 = 0x7f130048;
        public static final int add_device_failed_3 = 0x7f130049;
        public static final int add_device_failed_4 = 0x7f13004a;
        public static final int add_device_failed_5 = 0x7f13004b;
        public static final int add_device_found_device = 0x7f13004c;
        public static final int add_device_gun_ball = 0x7f13004d;
        public static final int add_device_gunball_reset_prompt = 0x7f13004e;
        public static final int add_device_large_appliance = 0x7f13004f;
        public static final int add_device_lighting = 0x7f130050;
        public static final int add_device_name_tips_1 = 0x7f130051;
        public static final int add_device_name_tips_2 = 0x7f130052;
        public static final int add_device_network_camera = 0x7f130053;
        public static final int add_device_no_qrcode = 0x7f130054;
        public static final int add_device_rj45 = 0x7f130055;
        public static final int add_device_scan_wifi = 0x7f130056;
        public static final int add_device_security = 0x7f130057;
        public static final int add_device_select_network_way = 0x7f130058;
        public static final int add_device_sensor = 0x7f130059;
        public static final int add_device_set_name = 0x7f13005a;
        public static final int add_device_small_appliance = 0x7f13005b;
        public static final int add_device_sports_health = 0x7f13005c;
        public static final int add_device_subset = 0x7f13005d;
        public static final int add_device_thermal_imaging = 0x7f13005e;
        public static final int add_device_tips_1 = 0x7f13005f;
        public static final int add_device_visual_lock = 0x7f130060;
        public static final int add_device_wifi_scan_code = 0x7f130061;
        public static final int add_device_wifi_tips_1 = 0x7f130062;
        public static final int add_device_wired = 0x7f130063;
        public static final int add_location_permissions = 0x7f130064;

        public static final int add_recording_permissions = 0x7f130066;
        public static final int add_reset_tip_1 = 0x7f130067;
        public static final int add_snap_the_doorbell = 0x7f130068;
        public static final int add_storage_permissions = 0x7f130069;
        public static final int add_tips_5g = 0x7f13006a;
        public static final int add_tips_wifi = 0x7f13006b;
        public static final int add_tips_wifi_no = 0x7f13006c;
        public static final int add_tips_wifi_ok = 0x7f13006d;
        public static final int add_to_place_note = 0x7f13006e;
        public static final int add_user = 0x7f13006f;

        public static final int adddevice_device_support_net = 0x7f130070;
        public static final int adddevice_reset_done_tips = 0x7f130071;
        public static final int adddevice_seleted_link_net = 0x7f130072;

        public static final int additional_copies = 0x7f130074;

        public static final int admin_password_1 = 0x7f1300b5;

        public static final int advice = 0x7f1300b6;

        public static final int after_sales_service = 0x7f1300b8;

        public static final int agree = 0x7f1300ba;
        public static final int agree_receive_message = 0x7f1300bb;
    }
}
