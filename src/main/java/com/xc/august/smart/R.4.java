package com.xc.august.smart;

public final class R {

    public static final class string {
        public static final int weekday0 = 0x7f130a95;
        public static final int weekday1 = 0x7f130a96;
        public static final int weekday2 = 0x7f130a97;
        public static final int weekday3 = 0x7f130a98;
        public static final int weekday4 = 0x7f130a99;
        public static final int weekday5 = 0x7f130a9a;
        public static final int weekday6 = 0x7f130a9b;
        public static final int weekend = 0x7f130a9c;
        public static final int wifi50_network_error_2 = 0x7f130a9d;
        public static final int wifi50_network_error_3 = 0x7f130a9e;
        public static final int wifi_current_connect = 0x7f130a9f;
        public static final int wifi_info = 0x7f130aa0;
        public static final int wifi_pwd_hint = 0x7f130aa1;
        public static final int wifi_remind = 0x7f130aa2;
        public static final int wifi_set = 0x7f130aa3;
        public static final int wire_temperature = 0x7f130aa4;
        public static final int without_disturb = 0x7f130aa5;
        public static final int wlan_qr_code_tip = 0x7f130aa6;
        public static final int yard_lamp = 0x7f130aa7;
        public static final int yard_lamp_switch = 0x7f130aa8;
        public static final int year = 0x7f130aa9;
        public static final int you_are_topping_up = 0x7f130aaa;
        public static final int your_account_is = 0x7f130aab;
        public static final int yyyyMM = 0x7f130aac;
        public static final int yyyyMMdd = 0x7f130aad;
        public static final int zh_CN = 0x7f130aae;

        private string() {}
    }

    public static final class style {
        public static final int AppTheme = 0x7f140009;
        public static final int FullTheme = 0x7f140126;
        public static final int Theme_Base = 0x7f140295;
        public static final int checkBox_style = 0x7f1404b1;
        public static final int dialogWindowAnim = 0x7f1404b3;
        public static final int faceCamera = 0x7f1404b4;
        public static final int launch_theme = 0x7f1404b7;
        public static final int launch_theme_second = 0x7f1404b8;
        public static final int style_switch_button = 0x7f1404bf;
        public static final int sure_button_small_margin = 0x7f1404c0;
        public static final int sure_style = 0x7f1404c1;

        private style() {}
    }

    public static final class styleable {
        public static final int CodeEditText_strokeBackground = 0;
        public static final int CodeEditText_strokeHeight = 1;
        public static final int CodeEditText_strokeLength = 2;
        public static final int CodeEditText_strokePadding = 3;
        public static final int CodeEditText_strokeWidth = 4;
        public static final int CommonTabLayout_tl_divider_color = 0;
        public static final int CommonTabLayout_tl_divider_padding = 1;
        public static final int CommonTabLayout_tl_divider_width = 2;
        public static final int CommonTabLayout_tl_iconGravity = 3;
        public static final int CommonTabLayout_tl_iconHeight = 4;
        public static final int CommonTabLayout_tl_iconMargin = 5;
        public static final int CommonTabLayout_tl_iconVisible = 6;
        public static final int CommonTabLayout_tl_iconWidth = 7;
        public static final int CommonTabLayout_tl_indicator_anim_duration = 8;
        public static final int CommonTabLayout_tl_indicator_anim_enable = 9;
        public static final int CommonTabLayout_tl_indicator_bounce_enable = 10;
        public static final int CommonTabLayout_tl_indicator_color = 11;
        public static final int CommonTabLayout_tl_indicator_corner_radius = 12;
        public static final int CommonTabLayout_tl_indicator_gravity = 13;
        public static final int CommonTabLayout_tl_indicator_height = 14;
        public static final int CommonTabLayout_tl_indicator_margin_bottom = 15;
        public static final int CommonTabLayout_tl_indicator_margin_left = 16;
        public static final int CommonTabLayout_tl_indicator_margin_right = 17;
        public static final int CommonTabLayout_tl_indicator_margin_top = 18;
        public static final int CommonTabLayout_tl_indicator_style = 19;
        public static final int CommonTabLayout_tl_indicator_width = 20;
        public static final int CommonTabLayout_tl_tab_padding = 21;
        public static final int CommonTabLayout_tl_tab_space_equal = 22;
        public static final int CommonTabLayout_tl_tab_width = 23;
        public static final int CommonTabLayout_tl_textAllCaps = 24;
        public static final int CommonTabLayout_tl_textBold = 25;
        public static final int CommonTabLayout_tl_textSelectColor = 26;
        public static final int CommonTabLayout_tl_textUnselectColor = 27;
        public static final int CommonTabLayout_tl_textsize = 28;
        public static final int CommonTabLayout_tl_underline_color = 29;
        public static final int CommonTabLayout_tl_underline_gravity = 30;
        public static final int CommonTabLayout_tl_underline_height = 31;
        public static final int CommonToolBar_BackView_picture_type = 0;
        public static final int CommonToolBar_backVisibility = 1;
        public static final int CommonToolBar_backgroundColor = 2;
        public static final int CommonToolBar_backgroundColorType = 3;
        public static final int CommonToolBar_bottomLine = 4;
        public static final int CommonToolBar_leftIvSize = 5;
        public static final int CommonToolBar_rightIvSize = 6;
        public static final int CommonToolBar_rightIvSrc = 7;
        public static final int CommonToolBar_rightTv = 8;
        public static final int CommonToolBar_rightTvColor = 9;
        public static final int CommonToolBar_rightTvSize = 10;
        public static final int CommonToolBar_rightVisibility = 11;
        public static final int CommonToolBar_textVisibility = 12;
        public static final int CommonToolBar_title = 13;
        public static final int CommonToolBar_titleColor = 14;
        public static final int CommonToolBar_titleSize = 15;
        public static final int DLRoundMenuView_RMCoreMenuDrawable = 0;
        public static final int DLRoundMenuView_RMCoreMenuNormalBackgroundColor = 1;
        public static final int DLRoundMenuView_RMCoreMenuRoundRadius = 2;
        public static final int DLRoundMenuView_RMCoreMenuSelectedBackgroundColor = 3;
        public static final int DLRoundMenuView_RMCoreMenuStrokeColor = 4;
        public static final int DLRoundMenuView_RMCoreMenuStrokeSize = 5;
        public static final int DLRoundMenuView_RMHasCoreMenu = 6;
        public static final int DLRoundMenuView_RMIsDrawLineToCenter = 7;
        public static final int DLRoundMenuView_RMRoundMenuDeviationDegree = 8;
        public static final int DLRoundMenuView_RMRoundMenuDistance = 9;
        public static final int DLRoundMenuView_RMRoundMenuDrawable = 10;
        public static final int DLRoundMenuView_RMRoundMenuNormalBackgroundColor = 11;
        public static final int DLRoundMenuView_RMRoundMenuNumber = 12;
        public static final int DLRoundMenuView_RMRoundMenuSelectedBackgroundColor = 13;
        public static final int DLRoundMenuView_RMRoundMenuStrokeColor = 14;
        public static final int DLRoundMenuView_RMRoundMenuStrokeSize = 15;
        public static final int MsgView_mv_backgroundColor = 0;
        public static final int MsgView_mv_cornerRadius = 1;
        public static final int MsgView_mv_isRadiusHalfHeight = 2;
        public static final int MsgView_mv_isWidthHeightEqual = 3;
        public static final int MsgView_mv_strokeColor = 4;
        public static final int MsgView_mv_strokeWidth = 5;
        public static final int RangeSeekBar_rsb_gravity = 0;
        public static final int RangeSeekBar_rsb_indicator_arrow_size = 1;
        public static final int RangeSeekBar_rsb_indicator_background_color = 2;
        public static final int RangeSeekBar_rsb_indicator_drawable = 3;
        public static final int RangeSeekBar_rsb_indicator_height = 4;
        public static final int RangeSeekBar_rsb_indicator_margin = 5;
        public static final int RangeSeekBar_rsb_indicator_padding_bottom = 6;
        public static final int RangeSeekBar_rsb_indicator_padding_left = 7;
        public static final int RangeSeekBar_rsb_indicator_padding_right = 8;
        public static final int RangeSeekBar_rsb_indicator_padding_top = 9;
        public static final int RangeSeekBar_rsb_indicator_radius = 10;
        public static final int RangeSeekBar_rsb_indicator_show_mode = 11;
        public static final int RangeSeekBar_rsb_indicator_text_color = 12;
        public static final int RangeSeekBar_rsb_indicator_text_size = 13;
        public static final int RangeSeekBar_rsb_indicator_width = 14;
        public static final int RangeSeekBar_rsb_max = 15;
        public static final int RangeSeekBar_rsb_min = 16;
        public static final int RangeSeekBar_rsb_min_interval = 17;
        public static final int RangeSeekBar_rsb_mode = 18;
        public static final int RangeSeekBar_rsb_progress_color = 19;
        public static final int RangeSeekBar_rsb_progress_default_color = 20;
        public static final int RangeSeekBar_rsb_progress_drawable = 21;
        public static final int RangeSeekBar_rsb_progress_drawable_default = 22;
        public static final int RangeSeekBar_rsb_progress_height = 23;
        public static final int RangeSeekBar_rsb_progress_radius = 24;
        public static final int RangeSeekBar_rsb_step_auto_bonding = 25;
        public static final int RangeSeekBar_rsb_step_color = 26;
        public static final int RangeSeekBar_rsb_step_drawable = 27;
        public static final int RangeSeekBar_rsb_step_height = 28;
        public static final int RangeSeekBar_rsb_step_radius = 29;
        public static final int RangeSeekBar_rsb_step_width = 30;
        public static final int RangeSeekBar_rsb_steps = 31;
        public static final int RangeSeekBar_rsb_thumb_drawable = 32;
        public static final int RangeSeekBar_rsb_thumb_height = 33;
        public static final int RangeSeekBar_rsb_thumb_inactivated_drawable = 34;
        public static final int RangeSeekBar_rsb_thumb_scale_ratio = 35;
        public static final int RangeSeekBar_rsb_thumb_width = 36;
        public static final int RangeSeekBar_rsb_tick_mark_gravity = 37;
        public static final int RangeSeekBar_rsb_tick_mark_in_range_text_color = 38;
        public static final int RangeSeekBar_rsb_tick_mark_layout_gravity = 39;
        public static final int RangeSeekBar_rsb_tick_mark_mode = 40;
        public static final int RangeSeekBar_rsb_tick_mark_number = 41;
        public static final int RangeSeekBar_rsb_tick_mark_text_array = 42;
        public static final int RangeSeekBar_rsb_tick_mark_text_color = 43;
        public static final int RangeSeekBar_rsb_tick_mark_text_margin = 44;
        public static final int RangeSeekBar_rsb_tick_mark_text_size = 45;
        public static final int SegmentTabLayout_tl_bar_color = 0;
        public static final int SegmentTabLayout_tl_bar_stroke_color = 1;
        public static final int SegmentTabLayout_tl_bar_stroke_width = 2;
        public static final int SegmentTabLayout_tl_divider_color = 3;
        public static final int SegmentTabLayout_tl_divider_padding = 4;
        public static final int SegmentTabLayout_tl_divider_width = 5;
        public static final int SegmentTabLayout_tl_indicator_anim_duration = 6;
        public static final int SegmentTabLayout_tl_indicator_anim_enable = 7;
        public static final int SegmentTabLayout_tl_indicator_bounce_enable = 8;
        public static final int SegmentTabLayout_tl_indicator_color = 9;
        public static final int SegmentTabLayout_tl_indicator_corner_radius = 10;
        public static final int SegmentTabLayout_tl_indicator_height = 11;
        public static final int SegmentTabLayout_tl_indicator_margin_bottom = 12;
        public static final int SegmentTabLayout_tl_indicator_margin_left = 13;
        public static final int SegmentTabLayout_tl_indicator_margin_right = 14;
        public static final int SegmentTabLayout_tl_indicator_margin_top = 15;
        public static final int SegmentTabLayout_tl_tab_padding = 16;
        public static final int SegmentTabLayout_tl_tab_space_equal = 17;
        public static final int SegmentTabLayout_tl_tab_width = 18;
        public static final int SegmentTabLayout_tl_textAllCaps = 19;
        public static final int SegmentTabLayout_tl_textBold = 20;
        public static final int SegmentTabLayout_tl_textSelectColor = 21;
        public static final int SegmentTabLayout_tl_textUnselectColor = 22;
        public static final int SegmentTabLayout_tl_textsize = 23;
        public static final int SlidingTabLayout_tl_divider_color = 0;
        public static final int SlidingTabLayout_tl_divider_padding = 1;
        public static final int SlidingTabLayout_tl_divider_width = 2;
        public static final int SlidingTabLayout_tl_indicator_color = 3;
        public static final int SlidingTabLayout_tl_indicator_corner_radius = 4;
        public static final int SlidingTabLayout_tl_indicator_gravity = 5;
        public static final int SlidingTabLayout_tl_indicator_height = 6;
        public static final int SlidingTabLayout_tl_indicator_margin_bottom = 7;
        public static final int SlidingTabLayout_tl_indicator_margin_left = 8;
        public static final int SlidingTabLayout_tl_indicator_margin_right = 9;
        public static final int SlidingTabLayout_tl_indicator_margin_top = 10;
        public static final int SlidingTabLayout_tl_indicator_style = 11;
        public static final int SlidingTabLayout_tl_indicator_width = 12;
        public static final int SlidingTabLayout_tl_indicator_width_equal_title = 13;
        public static final int SlidingTabLayout_tl_tab_padding = 14;
        public static final int SlidingTabLayout_tl_tab_space_equal = 15;
        public static final int SlidingTabLayout_tl_tab_width = 16;
        public static final int SlidingTabLayout_tl_textAllCaps = 17;
        public static final int SlidingTabLayout_tl_textBold = 18;
        public static final int SlidingTabLayout_tl_textSelectColor = 19;
        public static final int SlidingTabLayout_tl_textUnselectColor = 20;
        public static final int SlidingTabLayout_tl_textsize = 21;
        public static final int SlidingTabLayout_tl_underline_color = 22;
        public static final int SlidingTabLayout_tl_underline_gravity = 23;
        public static final int SlidingTabLayout_tl_underline_height = 24;
        public static final int SwipeMenuView_ios = 0;
        public static final int SwipeMenuView_leftSwipe = 1;
        public static final int SwipeMenuView_swipeEnable = 2;
        public static final int SwitchButton_kswAnimationDuration = 0;
        public static final int SwitchButton_kswAutoAdjustTextPosition = 1;
        public static final int SwitchButton_kswBackColor = 2;
        public static final int SwitchButton_kswBackDrawable = 3;
        public static final int SwitchButton_kswBackMeasureRatio = 4;
        public static final int SwitchButton_kswBackRadius = 5;
        public static final int SwitchButton_kswFadeBack = 6;
        public static final int SwitchButton_kswTextMarginH = 7;
        public static final int SwitchButton_kswTextOff = 8;
        public static final int SwitchButton_kswTextOn = 9;
        public static final int SwitchButton_kswThumbColor = 10;
        public static final int SwitchButton_kswThumbDrawable = 11;
        public static final int SwitchButton_kswThumbHeight = 12;
        public static final int SwitchButton_kswThumbMargin = 13;
        public static final int SwitchButton_kswThumbMarginBottom = 14;
        public static final int SwitchButton_kswThumbMarginLeft = 15;
        public static final int SwitchButton_kswThumbMarginRight = 16;
        public static final int SwitchButton_kswThumbMarginTop = 17;
        public static final int SwitchButton_kswThumbRadius = 18;
        public static final int SwitchButton_kswThumbWidth = 19;
        public static final int SwitchButton_kswTintColor = 20;
        public static final int TimeRulerView_rulerColor = 0;
        public static final int TimeRulerView_rulerWidth = 1;
        public static final int VerifyEditText_cursorDrawable = 0;
        public static final int VerifyEditText_defaultColor = 1;
        public static final int VerifyEditText_focusColor = 2;
        public static final int VerifyEditText_inputCount = 3;
        public static final int VerifyEditText_inputSpace = 4;
        public static final int VerifyEditText_mTextSize = 5;
        public static final int VerifyEditText_underlineHeight = 6;
        public static final int VerifyEditText_underlineSpace = 7;
        public static final int VerticalRangeSeekBar_rsb_indicator_text_orientation = 0;
        public static final int VerticalRangeSeekBar_rsb_orientation = 1;
        public static final int VerticalRangeSeekBar_rsb_tick_mark_orientation = 2;
        public static final int VerticalSeekBar_android_layout_height = 1;
        public static final int VerticalSeekBar_android_layout_width = 0;
        public static final int VerticalSeekBar_vsb_bar_background = 2;
        public static final int VerticalSeekBar_vsb_bar_background_gradient_end = 3;
        public static final int VerticalSeekBar_vsb_bar_background_gradient_start = 4;
        public static final int VerticalSeekBar_vsb_bar_corner_radius = 5;
        public static final int VerticalSeekBar_vsb_bar_progress = 6;
        public static final int VerticalSeekBar_vsb_bar_progress_gradient_end = 7;
        public static final int VerticalSeekBar_vsb_bar_progress_gradient_start = 8;
        public static final int VerticalSeekBar_vsb_bar_width = 9;
        public static final int VerticalSeekBar_vsb_click_to_set_progress = 10;
        public static final int VerticalSeekBar_vsb_max_placeholder_position = 11;
        public static final int VerticalSeekBar_vsb_max_placeholder_src = 12;
        public static final int VerticalSeekBar_vsb_max_value = 13;
        public static final int VerticalSeekBar_vsb_min_placeholder_position = 14;
        public static final int VerticalSeekBar_vsb_min_placeholder_src = 15;
        public static final int VerticalSeekBar_vsb_progress = 16;
        public static final int VerticalSeekBar_vsb_show_thumb = 17;
        public static final int VerticalSeekBar_vsb_thumb_container_corner_radius = 18;
        public static final int VerticalSeekBar_vsb_thumb_container_tint = 19;
        public static final int VerticalSeekBar_vsb_thumb_placeholder_src = 20;
        public static final int VerticalSeekBar_vsb_use_thumb_to_set_progress = 21;
        public static final int circleProgress_show = 0;
        public static final int[] CodeEditText;
        public static final int[] CommonTabLayout;
        public static final int[] CommonToolBar;
        public static final int[] DLRoundMenuView;
        public static final int[] MsgView;
        public static final int[] RangeSeekBar;
        public static final int[] SegmentTabLayout;
        public static final int[] SlidingTabLayout;
        public static final int[] SwipeMenuView;
        public static final int[] SwitchButton;
        public static final int[] TimeRulerView;
        public static final int[] VerifyEditText;
        public static final int[] VerticalRangeSeekBar;
        public static final int[] VerticalSeekBar;
        public static final int[] circleProgress;
        public static final int limitText_limitType = 0;
        public static final int[] limitText;

        static {
            CodeEditText = new int[]{
                    2130969963, 2130969965, 2130969966, 2130969967, 2130969968

            };
            CommonTabLayout = new int[]{
                    2130970163, 2130970164, 2130970165, 2130970166, 2130970167, 2130970168, 2130970169, 2130970170, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175, 2130970176, 2130970177, 2130970178, 2130970179, 2130970180, 2130970181, 2130970182, 2130970183, 2130970185, 2130970186, 2130970187, 2130970188, 2130970189, 2130970190, 2130970191, 2130970192, 2130970193, 2130970194, 2130970195
            };
            CommonToolBar = new int[]{
                    2130968576, 2130968677, 2130968679, 2130968681, 2130968719, 2130969495, 2130969782, 2130969783, 2130969784, 2130969785, 2130969786, 2130969787, 2130970109, 2130970144, 2130970147, 2130970156
            };
            DLRoundMenuView = new int[]{
                    2130968577, 2130968578, 2130968579, 2130968580, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587, 2130968588, 2130968589, 2130968590, 2130968591, 2130968592
            };
            MsgView = new int[]{
                    2130969642, 2130969643, 2130969644, 2130969645, 2130969646, 2130969647
            };
            RangeSeekBar = new int[]{
                    2130969794, 2130969795, 2130969796, 2130969797, 2130969798, 2130969799, 2130969800, 2130969801, 2130969802, 2130969803, 2130969804, 2130969805, 2130969806, 2130969808, 2130969809, 2130969810, 2130969811, 2130969812, 2130969813, 2130969815, 2130969816, 2130969817, 2130969818, 2130969819, 2130969820, 2130969821, 2130969822, 2130969823, 2130969824, 2130969825, 2130969826, 2130969827, 2130969828, 2130969829, 2130969830, 2130969831, 2130969832, 2130969833, 2130969834, 2130969835, 2130969836, 2130969837, 2130969839, 2130969840, 2130969841, 2130969842
            };
            SegmentTabLayout = new int[]{
                    2130970160, 2130970161, 2130970162, 2130970163, 2130970164, 2130970165, 2130970171, 2130970172, 2130970173, 2130970174, 2130970175, 2130970177, 2130970178, 2130970179, 2130970180, 2130970181, 2130970185, 2130970186, 2130970187, 2130970188, 2130970189, 2130970190, 2130970191, 2130970192
            };
            SlidingTabLayout = new int[]{
                    2130970163, 2130970164, 2130970165, 2130970174, 2130970175, 2130970176, 2130970177, 2130970178, 2130970179, 2130970180, 2130970181, 2130970182, 2130970183, 2130970184, 2130970185, 2130970186, 2130970187, 2130970188, 2130970189, 2130970190, 2130970191, 2130970192, 2130970193, 2130970194, 2130970195
            };
            SwipeMenuView = new int[]{
                    2130969282, 2130969496, 2130970005
            };
            SwitchButton = new int[]{
                    2130969376, 2130969377, 2130969378, 2130969379, 2130969380, 2130969381, 2130969382, 2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969388, 2130969389, 2130969390, 2130969391, 2130969392, 2130969393, 2130969394, 2130969395, 2130969396
            };
            TimeRulerView = new int[]{
                    2130969843, 2130969844
            };
            VerifyEditText = new int[]{
                    2130969018, 2130969039, 2130969203, 2130969279, 2130969280, 2130969523, 2130970253, 2130970254
            };
            VerticalRangeSeekBar = new int[]{
                    2130969807, 2130969814, 2130969838
            };
            VerticalSeekBar = new int[]{
                    16842996, 16842997, 2130970272, 2130970273, 2130970274, 2130970275, 2130970276, 2130970277, 2130970278, 2130970279, 2130970280, 2130970281, 2130970282, 2130970283, 2130970284, 2130970285, 2130970286, 2130970287, 2130970288, 2130970289, 2130970290, 2130970291
            };
            circleProgress = new int[]{
                    2130969905
            };
            limitText = new int[]{
                    2130969500
            };
        }

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 0x7f160004;
        public static final int provider_paths = 0x7f160005;
        public static final int xc_video_player_scene = 0x7f16000b;

        private xml() {}
    }
}
