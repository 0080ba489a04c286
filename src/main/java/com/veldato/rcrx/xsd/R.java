package com.veldato.rcrx.xsd;

public final class R {

    public static final class anim {
        public static int agreement_shake=2130903052;
        public static int cyc_2=2130903065;

        private anim() {
            // Private constructor to prevent instantiation
        }
    }

    public static final class attr {
        public static int can_input=2130772105;
        public static int can_push=2130772106;
        public static int desc=2130772269;
        public static int has_asterisk=2130772395;
        public static int hint_text=2130772409;
        public static int show_divider=2130772753;

        private attr() {
            // Private constructor to prevent instantiation
        }
    }

    public static final class color {
        public static int black=2131034145;
        public static int color_333333=2131034160;
        public static int color_4172F5=2131034162;
        public static int color_666666=2131034163;
        public static int color_E7E7E7=2131034167;
        public static int color_ECF1FD=2131034168;
        public static int color_F7F9FC=2131034172;
        public static int color_F9F9F9=2131034173;
        public static int ic_launcher_background=2131034223;
        public static int selector_color_main_tab_text=2131034322;
        public static int selector_color_order_filter_text=2131034324;
        public static int selector_color_order_rank_text=2131034325;
        public static int white=2131034339;

        private color() {
            // Private constructor to prevent instantiation
        }
    }

    public static final class drawable {
        public static int delete_icon=2131165283;
        public static int dot_option_icon=2131165291;
        public static int fag_icon=2131165292;
        public static int filter_arrow_down_black=2131165293;
        public static int filter_arrow_down_blue=2131165294;
        public static int filter_arrow_up_black=2131165295;
        public static int guide_1=2131165296;
        public static int guide_2=2131165297;
        public static int guide_3=2131165298;
        public static int guide_indicator_1=2131165299;
        public static int guide_indicator_2=2131165300;
        public static int help_icon=2131165301;
        public static int ic_launcher_background=2131165302;
        public static int item_checked=2131165307;
        public static int layer_list_splash_bg=2131165308;
        public static int login_agree_cb_checked=2131165309;
        public static int login_bg=2131165310;
        public static int login_et_clear=2131165311;
        public static int main_mine_not_selected=2131165312;
        public static int main_mine_selected=2131165313;
        public static int main_order_not_selected=2131165314;
        public static int main_order_selected=2131165315;
        public static int main_statistic_not_selected=2131165316;
        public static int main_statistic_selected=2131165317;
        public static int message_empty_image=2131165325;
        public static int message_icon=2131165326;
        public static int mine_about_us=2131165327;
        public static int mine_bg=2131165328;
        public static int mine_help=2131165329;
        public static int mine_message_center=2131165330;
        public static int mine_right_push=2131165331;
        public static int mine_setup=2131165332;
        public static int new_version_icon=2131165343;
        public static int order_add=2131165357;
        public static int order_copy=2131165358;
        public static int order_filter=2131165359;
        public static int order_item_push=2131165360;
        public static int order_rank=2131165361;
        public static int order_tab_indicator=2131165362;
        public static int right_push_gray=2131165363;
        public static int selector_filter_more_arrow=2131165364;
        public static int selector_login_cb_btn=2131165365;
        public static int selector_main_mine_tab=2131165366;
        public static int selector_main_order_tab=2131165367;
        public static int selector_main_statistic_tab=2131165368;
        public static int selector_order_filter_arrow_icon=2131165369;
        public static int selector_order_filter_item_bg=2131165370;
        public static int shape_message_dot=2131165372;
        public static int shape_message_tab_layout_bg=2131165373;
        public static int shape_mine_bg=2131165374;
        public static int shape_order_filter_item_not_selected_bg=2131165375;
        public static int shape_statistic_bg=2131165379;
        public static int shape_white_corners_8=2131165383;
        public static int splash_copyright=2131165384;
        public static int splash_icon=2131165385;
        public static int splash_slogan=2131165386;
        public static int splash_title=2131165387;
        public static int statistic_bg=2131165388;
        public static int statistic_icon=2131165389;
        public static int upgrade_top_icon=2131165393;

        private drawable() {
            // Private constructor to prevent instantiation
        }
    }

    public static final class id {
        public static int btn_copy_device_token=2131230822;
        public static int btn_dev=2131230823;
        public static int btn_jump=2131230824;
        public static int btn_prd=2131230825;
        public static int btn_test1=2131230826;
        public static int btn_uat=2131230827;
        public static int category_recycler_view=2131230834;
        public static int cl_account=2131230849;
        public static int cl_dialog=2131230850;
        public static int cl_filter=2131230852;
        public static int cl_profile=2131230853;
        public static int cl_purchase_estimate=2131230854;
        public static int date_select_view=2131230875;
        public static int deliver_date_filter_view=2131230881;
        public static int deliver_type_filter_view=2131230882;
        public static int entity_filer_view=2131230915;
        public static int et_code=2131230916;
        public static int et_content=2131230917;
        public static int et_name=2131230918;
        public static int et_phone_num=2131230919;
        public static int et_remark=2131230920;
        public static int et_search=2131230921;
        public static int fl_check_version=2131230933;
        public static int fl_option=2131230934;
        public static int item_arrive_date=2131230965;
        public static int item_customer=2131230966;
        public static int item_customer_notes=2131230967;
        public static int item_delivery_date=2131230968;
        public static int item_delivery_type=2131230969;
        public static int item_delivery_warehouse=2131230970;
        public static int item_discount_price=2131230971;
        public static int item_discount_rate=2131230972;
        public static int item_is_gift=2131230973;
        public static int item_material=2131230974;
        public static int item_order_count=2131230975;
        public static int item_order_date=2131230976;
        public static int item_order_no=2131230977;
        public static int item_order_notes=2131230978;
        public static int item_predict_count=2131230979;
        public static int item_receipt_type=2131230980;
        public static int item_receiver_address=2131230981;
        public static int item_sale_channel=2131230982;
        public static int item_sale_dep=2131230983;
        public static int item_sale_man=2131230984;
        public static int item_sale_organization=2131230985;
        public static int item_sale_price=2131230986;
        public static int item_sale_sort=2131230987;
        public static int item_sale_type=2131230988;
        public static int item_stock_organization=2131230989;
        public static int item_stock_organization_code=2131230990;
        public static int item_tax_rate=2131230991;
        public static int item_unit=2131230993;
        public static int iv_add=2131230994;
        public static int iv_agree=2131230995;
        public static int iv_avatar=2131230996;
        public static int iv_bg=2131230997;
        public static int iv_checked=2131230998;
        public static int iv_clear=2131230999;
        public static int iv_close=2131231000;
        public static int iv_filter=2131231002;
        public static int iv_guide=2131231003;
        public static int iv_icon=2131231004;
        public static int iv_image=2131231005;
        public static int iv_indicator=2131231006;
        public static int iv_new=2131231007;
        public static int iv_push=2131231008;
        public static int iv_rank=2131231009;
        public static int ll_agreement=2131231022;
        public static int ll_birthday=2131231023;
        public static int ll_container=2131231024;
        public static int ll_count=2131231026;
        public static int ll_customer_name=2131231027;
        public static int ll_debug=2131231028;
        public static int ll_dialog=2131231029;
        public static int ll_downloading=2131231030;
        public static int ll_filter=2131231031;
        public static int ll_filter_container=2131231032;
        public static int ll_material_name=2131231035;
        public static int ll_msg=2131231036;
        public static int ll_order_date=2131231037;
        public static int ll_order_info=2131231038;
        public static int ll_order_remark=2131231039;
        public static int ll_price=2131231040;
        public static int ll_sale_man=2131231042;
        public static int ll_self=2131231043;
        public static int ll_self_date=2131231044;
        public static int ll_sex=2131231045;
        public static int ll_stock=2131231046;
        public static int ll_verify_code=2131231047;
        public static int message_tab_layout=2131231059;
        public static int order_date_filter_view=2131231107;
        public static int order_entity_filter_filter_view=2131231108;
        public static int progress_bar=2131231125;
        public static int recycler_view=2131231132;
        public static int sale_dep_filter_view=2131231139;
        public static int scroll_view=2131231149;
        public static int status_filter_view=2131231198;
        public static int swipe_refresh_layout=2131231204;
        public static int tab_layout=2131231206;
        public static int tab_layout_main=2131231207;
        public static int tv_account=2131231257;
        public static int tv_all=2131231259;
        public static int tv_asterisk=2131231260;
        public static int tv_birthday=2131231261;
        public static int tv_cancel=2131231262;
        public static int tv_clock_in=2131231263;
        public static int tv_clock_in_desc=2131231264;
        public static int tv_code_0=2131231265;
        public static int tv_code_1=2131231266;
        public static int tv_code_2=2131231267;
        public static int tv_code_3=2131231268;
        public static int tv_confirm=2131231269;
        public static int tv_content=2131231270;
        public static int tv_copy=2131231271;
        public static int tv_count=2131231272;
        public static int tv_count_down=2131231273;
        public static int tv_create_time_down=2131231274;
        public static int tv_create_time_up=2131231275;
        public static int tv_customer_name=2131231276;
        public static int tv_date=2131231277;
        public static int tv_debug=2131231278;
        public static int tv_default=2131231279;
        public static int tv_delete=2131231280;
        public static int tv_delete_read=2131231281;
        public static int tv_delivery_date=2131231282;
        public static int tv_delivery_date_down=2131231283;
        public static int tv_delivery_date_up=2131231284;
        public static int tv_delivery_main=2131231285;
        public static int tv_delivery_type=2131231286;
        public static int tv_delivery_warehouse=2131231287;
        public static int tv_desc=2131231288;
        public static int tv_device_token=2131231289;
        public static int tv_discount_price=2131231291;
        public static int tv_discount_rate=2131231292;
        public static int tv_edit_profile=2131231293;
        public static int tv_employee_name=2131231294;
        public static int tv_end_date=2131231295;
        public static int tv_env=2131231296;
        public static int tv_estimate_count=2131231297;
        public static int tv_execute_status=2131231298;
        public static int tv_full_user_name=2131231299;
        public static int tv_gift=2131231300;
        public static int tv_host=2131231301;
        public static int tv_individual_note=2131231302;
        public static int tv_item=2131231303;
        public static int tv_key=2131231304;
        public static int tv_last_7_day=2131231305;
        public static int tv_last_day=2131231306;
        public static int tv_left=2131231307;
        public static int tv_login=2131231310;
        public static int tv_logout=2131231311;
        public static int tv_main_body=2131231312;
        public static int tv_material_name=2131231313;
        public static int tv_msg=2131231314;
        public static int tv_name=2131231315;
        public static int tv_option=2131231316;
        public static int tv_order_count=2131231317;
        public static int tv_order_count_desc=2131231318;
        public static int tv_order_no=2131231319;
        public static int tv_order_note=2131231320;
        public static int tv_order_status=2131231321;
        public static int tv_phone=2131231322;
        public static int tv_phone_num=2131231323;
        public static int tv_phone_num_title=2131231324;
        public static int tv_price=2131231325;
        public static int tv_privacy=2131231326;
        public static int tv_profile=2131231327;
        public static int tv_read_all=2131231329;
        public static int tv_real_count=2131231330;
        public static int tv_reset=2131231331;
        public static int tv_right=2131231332;
        public static int tv_sale_man=2131231333;
        public static int tv_save=2131231334;
        public static int tv_sex=2131231335;
        public static int tv_skip=2131231336;
        public static int tv_skip_login=2131231337;
        public static int tv_sku=2131231338;
        public static int tv_sort=2131231339;
        public static int tv_start=2131231340;
        public static int tv_start_date=2131231341;
        public static int tv_status=2131231342;
        public static int tv_stock=2131231343;
        public static int tv_this_week=2131231344;
        public static int tv_time=2131231345;
        public static int tv_title=2131231346;
        public static int tv_today=2131231348;
        public static int tv_tomorrow=2131231349;
        public static int tv_user_agreement=2131231351;
        public static int tv_user_name=2131231352;
        public static int tv_value=2131231353;
        public static int tv_value_desc=2131231354;
        public static int tv_version=2131231355;
        public static int unread_dot_view=2131231359;
        public static int verify_code_view=2131231372;
        public static int view_divider=2131231374;
        public static int view_dot=2131231375;
        public static int view_indicator=2131231376;
        public static int view_pager=2131231380;
        public static int view_tab_divider_1=2131231381;
        public static int view_tab_divider_2=2131231382;
        public static int warehouse_filer_view=2131231390;

        private id() {
            // Private constructor to prevent instantiation
        }
    }

    public static final class layout {
        public static int activity_about_us=2131427356;
        public static int activity_account=2131427357;
        public static int activity_account_setting=2131427358;
        public static int activity_add_order=2131427359;
        public static int activity_debug=2131427361;
        public static int activity_guide=2131427362;
        public static int activity_help=2131427363;
        public static int activity_login=2131427364;
        public static int activity_main=2131427365;
        public static int activity_message=2131427366;
        public static int activity_message_detail=2131427367;
        public static int activity_message_order_detail=2131427368;
        public static int activity_order_filter=2131427369;
        public static int activity_profile=2131427370;
        public static int activity_purchase_forecast=2131427371;
        public static int activity_verify_code=2131427372;
        public static int dialog_common_filter_wrap_content=2131427391;
        public static int dialog_delivery_date_filter=2131427394;
        public static int dialog_item_select=2131427396;
        public static int dialog_item_select_with_search=2131427397;
        public static int dialog_message_operate=2131427399;
        public static int dialog_name_edit=2131427400;
        public static int dialog_order_common_filter=2131427401;
        public static int dialog_order_operate_confirm=2131427402;
        public static int dialog_statistic_estimate_date_filter=2131427405;
        public static int dialog_upgrade=2131427407;
        public static int fragment_message_content=2131427411;
        public static int fragment_mine=2131427412;
        public static int fragment_order=2131427413;
        public static int fragment_statistic=2131427414;
        public static int item_faq=2131427422;
        public static int item_guide=2131427423;
        public static int item_message=2131427424;
        public static int item_message_order_card=2131427425;
        public static int item_mine_option=2131427426;
        public static int item_order_card=2131427427;
        public static int item_purchase_forecast=2131427428;
        public static int item_purchase_forecast_item=2131427429;
        public static int item_select=2131427430;
        public static int item_statistic_brief=2131427431;
        public static int popwindow_order_rank=2131427475;
        public static int view_main_tab=2131427497;
        public static int view_message_detail_tab=2131427498;
        public static int view_message_tab_layout=2131427499;
        public static int view_messsage_tab=2131427500;
        public static int view_order_date_filter=2131427501;
        public static int view_order_edit_item=2131427502;
        public static int view_order_entity_filter=2131427503;
        public static int view_order_filter=2131427504;
        public static int view_order_item=2131427505;
        public static int view_order_self_date_select=2131427506;
        public static int view_order_stock_filter=2131427507;
        public static int view_order_tab=2131427508;
        public static int view_verify_code=2131427509;

        private layout() {
            // Private constructor to prevent instantiation
        }
    }

    public static final class mipmap {
        public static int ic_launcher=2131492864;
        public static int ic_launcher_foreground=2131492865;
        public static int ic_launcher_round=2131492866;

        private mipmap() {
            // Private constructor to prevent instantiation
        }
    }

    public static final class string {
        public static int user_agreement=2131624031;
        public static int user_privacy=2131624032;
        public static int app_name=2131623964;
        public static int person_info_protect_msg=2131624027;

        private string() {
            // Private constructor to prevent instantiation
        }
    }

    public static final class style {
        public static int AlertDialogCustom=2131689474;
        public static int DialogBtnStyle=2131689700;
        public static int Style_Order_Filter_Category_Title=2131689767;
        public static int Style_Order_Filter_RecyclerView=2131689768;
        public static int Style_Order_Filter_TextView=2131689769;
        public static int Style_Order_Info_Card_Title_Text=2131689770;
        public static int Style_Verify_Code_Text=2131689771;
        public static int Theme_Rcrx=2131689950;
        public static int Theme_Splash=2131689951;

        private style() {
            // Private constructor to prevent instantiation
        }
    }

    public static final class styleable {
        public static int OrderItemView_can_input=0;
        public static int OrderItemView_can_push=1;
        public static int OrderItemView_desc=2;
        public static int OrderItemView_has_asterisk=3;
        public static int OrderItemView_hint_text=4;
        public static int OrderItemView_show_divider=5;
        public static int[] OrderItemView={
                0x7f010089, 0x7f01008a, 0x7f01012d, 0x7f0101ab,
                0x7f0101b9, 0x7f010311
        };

        private styleable() {
            // Private constructor to prevent instantiation
        }
    }

    public static final class xml {
        public static int backup_descriptor=2131820544;
        public static int backup_rules=2131820545;
        public static int data_extraction_rules=2131820546;
        public static int file_provider=2131820547;
        public static int network_security_config=2131820548;

        private xml() {
            // Private constructor to prevent instantiation
        }
    }

    private R() {
        // Private constructor to prevent instantiation
    }
}
