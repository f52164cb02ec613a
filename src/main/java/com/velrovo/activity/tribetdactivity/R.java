package com.velrovo.activity.tribetdactivity;

public final class R {
    public static final class anim {
        public static final int come_in=0x7f040000;
        public static final int come_out=0x7f040001;
        public static final int zoomin=0x7f040002;
        public static final int zoomout=0x7f040003;
    }
    public static final class array {
        /**
         *普通模式行动(关卡)提示信息 
         */
        public static final int stage_name=0x7f090000;
        /**
         *普通模式行动(关卡)相关信息  
         */
        public static final int stage_message=0x7f090001;
        public static final int game_tips=0x7f090002;
        public static final int pa_skill_name=0x7f090003;
        public static final int pa_skill_message=0x7f090004;
        public static final int arrow_psskill_name=0x7f090005;
        public static final int soldier_psskill_name=0x7f090006;
        public static final int magic_psskill_name=0x7f090007;
        public static final int gun_psskill_name=0x7f090008;
        public static final int meteor_psskill_name=0x7f090009;
        public static final int reinforce_psskill_name=0x7f09000a;
        public static final int arrow_psskill_message=0x7f09000b;
        public static final int soldier_psskill_message=0x7f09000c;
        public static final int magic_psskill_message=0x7f09000d;
        public static final int gun_psskill_message=0x7f09000e;
        public static final int meteor_psskill_message=0x7f09000f;
        public static final int reinforce_psskill_message=0x7f090010;
        /**
         *竞技信息 
         */
        public static final int ac_title=0x7f090011;
        /**
         *竞技信息 
         */
        public static final int ac_message=0x7f090012;
        /**
         *难度选择信息 
         */
        public static final int diff_title=0x7f090013;
        /**
         *商店内道具信息 
         */
        public static final int prop_titles=0x7f090014;
        /**
         *商品内道具详细信息 
         */
        public static final int prop_messages=0x7f090015;
        /**
         *兑换信息 
         */
        public static final int exchage_question=0x7f090016;
        /**
         *友盟社交分享信息 
         */
        public static final int UMageList=0x7f090017;
        public static final int UMgenderList=0x7f090018;
        public static final int details_tabs=0x7f090019;
        public static final int level_descriptions=0x7f09001a;
        public static final int level_titles=0x7f09001b;
        public static final int map_cannon=0x7f09001c;
        public static final int map_cannon_description=0x7f09001d;
        public static final int map_crossbow=0x7f09001e;
        public static final int map_crossbow_description=0x7f09001f;
        public static final int map_drone=0x7f090020;
        public static final int map_drone_description=0x7f090021;
        public static final int map_flame=0x7f090022;
        public static final int map_flame_description=0x7f090023;
        public static final int map_gun=0x7f090024;
        public static final int map_gun_description=0x7f090025;
        public static final int map_tesla=0x7f090026;
        public static final int map_tesla_description=0x7f090027;
    }
    public static final class attr {
    }
    public static final class color {
        public static final int transparent=0x7f070000;
        public static final int actionbar_separator=0x7f070001;
        public static final int actionbar_background_start=0x7f070002;
        public static final int actionbar_background_end=0x7f070003;
        public static final int actionbar_title=0x7f070004;
        public static final int actionbar_background_item_pressed_start=0x7f070005;
        public static final int actionbar_background_item_pressed_end=0x7f070006;
    }
    public static final class drawable {
        /**
         *竞技背景 
         */
        public static final int achievement_button=0x7f020000;
        public static final int acitem_box=0x7f020001;
        /**
         *竞技图标 
         */
        public static final int acitem_icon00=0x7f020002;
        public static final int acitem_icon01=0x7f020003;
        public static final int acitem_icon02=0x7f020004;
        public static final int acitem_icon03=0x7f020005;
        public static final int acitem_icon04=0x7f020006;
        public static final int acitem_icon05=0x7f020007;
        public static final int acitem_icon06=0x7f020008;
        public static final int acitem_icon07=0x7f020009;
        public static final int acitem_icon08=0x7f02000a;
        public static final int acitem_icon09=0x7f02000b;
        public static final int acitem_icon10=0x7f02000c;
        public static final int acitem_icon11=0x7f02000d;
        public static final int acitem_icon12=0x7f02000e;
        public static final int acitem_icon13=0x7f02000f;
        public static final int acitem_icon14=0x7f020010;
        public static final int acitem_icon15=0x7f020011;
        public static final int acitem_icon16=0x7f020012;
        public static final int acitem_icon17=0x7f020013;
        public static final int acitem_icon18=0x7f020014;
        public static final int acitem_icon19=0x7f020015;
        public static final int aim_icon=0x7f020016;
        public static final int arrow_bullet00=0x7f020017;
        public static final int arrow_bullet30=0x7f020018;
        public static final int arrow_bullet40=0x7f020019;
        public static final int arrow_bullet41=0x7f02001a;
        public static final int arrow_bullet42=0x7f02001b;
        public static final int arrow_bullet43=0x7f02001c;
        public static final int arrow_bullet44=0x7f02001d;
        public static final int arrow_bullet45=0x7f02001e;
        public static final int arrow_psskill_0=0x7f02001f;
        public static final int arrow_psskill_1=0x7f020020;
        public static final int arrow_psskill_2=0x7f020021;
        public static final int arrow_psskill_3=0x7f020022;
        public static final int arrow_psskill_4=0x7f020023;
        public static final int arrow_psskill_icon=0x7f020024;
        public static final int arrow_tower00=0x7f020025;
        public static final int arrow_tower10=0x7f020026;
        public static final int arrow_tower20=0x7f020027;
        public static final int arrow_tower30=0x7f020028;
        public static final int arrow_tower40=0x7f020029;
        public static final int arrow_tower4_icon=0x7f02002a;
        public static final int arrow_tower5_icon=0x7f02002b;
        public static final int arrow_tower_actor00=0x7f02002c;
        public static final int arrow_tower_actor01=0x7f02002d;
        public static final int arrow_tower_actor02=0x7f02002e;
        public static final int arrow_tower_actor03=0x7f02002f;
        public static final int arrow_tower_actor04=0x7f020030;
        public static final int arrow_tower_actor10=0x7f020031;
        public static final int arrow_tower_actor11=0x7f020032;
        public static final int arrow_tower_actor12=0x7f020033;
        public static final int arrow_tower_actor13=0x7f020034;
        public static final int arrow_tower_actor14=0x7f020035;
        public static final int arrow_tower_actor30=0x7f020036;
        public static final int arrow_tower_actor31=0x7f020037;
        public static final int arrow_tower_actor32=0x7f020038;
        public static final int arrow_tower_actor33=0x7f020039;
        public static final int arrow_tower_actor34=0x7f02003a;
        public static final int arrow_tower_actor40=0x7f02003b;
        public static final int arrow_tower_actor41=0x7f02003c;
        public static final int arrow_tower_actor42=0x7f02003d;
        public static final int arrow_tower_actor43=0x7f02003e;
        public static final int arrow_tower_actor44=0x7f02003f;
        public static final int arrow_tower_building=0x7f020040;
        public static final int arrow_tower_button=0x7f020041;
        public static final int arrow_tower_skill_40=0x7f020042;
        public static final int arrow_tower_skill_41=0x7f020043;
        public static final int arrow_tower_skill_50=0x7f020044;
        public static final int arrow_tower_skill_51=0x7f020045;
        public static final int attack_value_icon=0x7f020046;
        public static final int attr_bar=0x7f020047;
        public static final int back_problem_button=0x7f020048;
        public static final int bg_sound_off=0x7f020049;
        public static final int bg_sound_on=0x7f02004a;
        public static final int blow_icon=0x7f02004b;
        public static final int build_flag=0x7f02004c;
        public static final int build_sign_0=0x7f02004d;
        public static final int build_sign_3=0x7f02004e;
        public static final int build_sign_4=0x7f02004f;
        public static final int build_sign_7=0x7f020050;
        public static final int build_sign_9=0x7f020051;
        public static final int burn_0=0x7f020052;
        public static final int burn_1=0x7f020053;
        public static final int burn_2=0x7f020054;
        public static final int burn_3=0x7f020055;
        public static final int burn_4=0x7f020056;
        public static final int burn_5=0x7f020057;
        public static final int button_bg=0x7f020058;
        public static final int button_selector_green2orange=0x7f020059;
        public static final int button_selector_orange2green=0x7f02005a;
        public static final int continue_button=0x7f02005b;
        public static final int current_stage_icon=0x7f02005c;
        public static final int dialogue_actor_0=0x7f02005d;
        public static final int dialogue_actor_1=0x7f02005e;
        public static final int dialogue_bg=0x7f02005f;
        public static final int dialogue_box=0x7f020060;
        public static final int dialogue_contiune_button=0x7f020061;
        public static final int game_bottom_bar=0x7f020062;
        public static final int game_exit_button=0x7f020063;
        public static final int game_info_box=0x7f020064;
        public static final int game_pause_button=0x7f020065;
        public static final int game_sound_off=0x7f020066;
        public static final int game_sound_on=0x7f020067;
        public static final int get_gold_button=0x7f020068;
        public static final int gfan_analyse_feedback_bar_bg=0x7f020069;
        public static final int gfan_analyse_gradient_green=0x7f02006a;
        public static final int gfan_analyse_gradient_orange=0x7f02006b;
        public static final int gfan_analyse_submit_selector=0x7f02006c;
        public static final int gold_button=0x7f02006d;
        public static final int green_button=0x7f02006e;
        public static final int guard_flag=0x7f02006f;
        public static final int gun_bullet00=0x7f020070;
        public static final int gun_bullet01=0x7f020071;
        public static final int gun_bullet02=0x7f020072;
        public static final int gun_bullet03=0x7f020073;
        public static final int gun_bullet04=0x7f020074;
        public static final int gun_bullet05=0x7f020075;
        public static final int gun_bullet06=0x7f020076;
        public static final int gun_bullet10=0x7f020077;
        public static final int gun_bullet20=0x7f020078;
        public static final int gun_bullet21=0x7f020079;
        public static final int gun_bullet22=0x7f02007a;
        public static final int gun_bullet23=0x7f02007b;
        public static final int gun_bullet24=0x7f02007c;
        public static final int gun_bullet25=0x7f02007d;
        public static final int gun_bullet26=0x7f02007e;
        public static final int gun_bullet30=0x7f02007f;
        public static final int gun_bullet40=0x7f020080;
        public static final int gun_bullet41=0x7f020081;
        public static final int gun_bullet42=0x7f020082;
        public static final int gun_bullet43=0x7f020083;
        public static final int gun_bullet44=0x7f020084;
        public static final int gun_psskill_0=0x7f020085;
        public static final int gun_psskill_1=0x7f020086;
        public static final int gun_psskill_2=0x7f020087;
        public static final int gun_psskill_3=0x7f020088;
        public static final int gun_psskill_4=0x7f020089;
        public static final int gun_psskill_icon=0x7f02008a;
        public static final int gun_tower00=0x7f02008b;
        public static final int gun_tower01=0x7f02008c;
        public static final int gun_tower02=0x7f02008d;
        public static final int gun_tower03=0x7f02008e;
        public static final int gun_tower04=0x7f02008f;
        public static final int gun_tower10=0x7f020090;
        public static final int gun_tower11=0x7f020091;
        public static final int gun_tower12=0x7f020092;
        public static final int gun_tower13=0x7f020093;
        public static final int gun_tower14=0x7f020094;
        public static final int gun_tower20=0x7f020095;
        public static final int gun_tower21=0x7f020096;
        public static final int gun_tower22=0x7f020097;
        public static final int gun_tower23=0x7f020098;
        public static final int gun_tower24=0x7f020099;
        public static final int gun_tower30=0x7f02009a;
        public static final int gun_tower31=0x7f02009b;
        public static final int gun_tower32=0x7f02009c;
        public static final int gun_tower33=0x7f02009d;
        public static final int gun_tower34=0x7f02009e;
        public static final int gun_tower40=0x7f02009f;
        public static final int gun_tower41=0x7f0200a0;
        public static final int gun_tower42=0x7f0200a1;
        public static final int gun_tower43=0x7f0200a2;
        public static final int gun_tower44=0x7f0200a3;
        public static final int gun_tower4_icon=0x7f0200a4;
        public static final int gun_tower5_icon=0x7f0200a5;
        public static final int gun_tower_attack0=0x7f0200a6;
        public static final int gun_tower_attack1=0x7f0200a7;
        public static final int gun_tower_attack2=0x7f0200a8;
        public static final int gun_tower_building=0x7f0200a9;
        public static final int gun_tower_button=0x7f0200aa;
        public static final int gun_tower_skill_40=0x7f0200ab;
        public static final int gun_tower_skill_41=0x7f0200ac;
        public static final int gun_tower_skill_50=0x7f0200ad;
        public static final int gun_tower_skill_51=0x7f0200ae;
        public static final int hard_button=0x7f0200af;
        public static final int hard_nopass_icon=0x7f0200b0;
        public static final int hard_pass_icon=0x7f0200b1;
        public static final int hard_win_bg=0x7f0200b2;
        public static final int hell_button=0x7f0200b3;
        public static final int hell_nopass_icon=0x7f0200b4;
        public static final int hell_pass_icon=0x7f0200b5;
        public static final int hell_win_bg=0x7f0200b6;
        public static final int help_button=0x7f0200b7;
        public static final int help_contiune_button=0x7f0200b8;
        public static final int help_msg_0=0x7f0200b9;
        public static final int help_msg_1=0x7f0200ba;
        public static final int help_msg_2=0x7f0200bb;
        public static final int help_skip_button=0x7f0200bc;
        public static final int help_start_button=0x7f0200bd;
        public static final int help_title=0x7f0200be;
        public static final int ic_launcher=0x7f0200bf;
        public static final int life_icon=0x7f0200c0;
        public static final int load_success_bg=0x7f0200c1;
        public static final int lock=0x7f0200c2;
        public static final int lose_again_button=0x7f0200c3;
        public static final int lose_contiune_button=0x7f0200c4;
        public static final int made_soldiers_button=0x7f0200c5;
        public static final int magic_bullet00=0x7f0200c6;
        public static final int magic_bullet01=0x7f0200c7;
        public static final int magic_bullet02=0x7f0200c8;
        public static final int magic_bullet03=0x7f0200c9;
        public static final int magic_bullet30=0x7f0200ca;
        public static final int magic_bullet31=0x7f0200cb;
        public static final int magic_bullet32=0x7f0200cc;
        public static final int magic_bullet33=0x7f0200cd;
        public static final int magic_bullet40=0x7f0200ce;
        public static final int magic_bullet41=0x7f0200cf;
        public static final int magic_bullet42=0x7f0200d0;
        public static final int magic_bullet43=0x7f0200d1;
        public static final int magic_bullet44=0x7f0200d2;
        public static final int magic_circle_1=0x7f0200d3;
        public static final int magic_circle_2=0x7f0200d4;
        public static final int magic_defense_value_icon=0x7f0200d5;
        public static final int magic_psskill_0=0x7f0200d6;
        public static final int magic_psskill_1=0x7f0200d7;
        public static final int magic_psskill_2=0x7f0200d8;
        public static final int magic_psskill_3=0x7f0200d9;
        public static final int magic_psskill_4=0x7f0200da;
        public static final int magic_psskill_icon=0x7f0200db;
        public static final int magic_tower00=0x7f0200dc;
        public static final int magic_tower01=0x7f0200dd;
        public static final int magic_tower02=0x7f0200de;
        public static final int magic_tower03=0x7f0200df;
        public static final int magic_tower04=0x7f0200e0;
        public static final int magic_tower10=0x7f0200e1;
        public static final int magic_tower11=0x7f0200e2;
        public static final int magic_tower12=0x7f0200e3;
        public static final int magic_tower13=0x7f0200e4;
        public static final int magic_tower14=0x7f0200e5;
        public static final int magic_tower20=0x7f0200e6;
        public static final int magic_tower21=0x7f0200e7;
        public static final int magic_tower22=0x7f0200e8;
        public static final int magic_tower23=0x7f0200e9;
        public static final int magic_tower24=0x7f0200ea;
        public static final int magic_tower30=0x7f0200eb;
        public static final int magic_tower31=0x7f0200ec;
        public static final int magic_tower32=0x7f0200ed;
        public static final int magic_tower33=0x7f0200ee;
        public static final int magic_tower34=0x7f0200ef;
        public static final int magic_tower40=0x7f0200f0;
        public static final int magic_tower41=0x7f0200f1;
        public static final int magic_tower42=0x7f0200f2;
        public static final int magic_tower43=0x7f0200f3;
        public static final int magic_tower44=0x7f0200f4;
        public static final int magic_tower4_icon=0x7f0200f5;
        public static final int magic_tower5_icon=0x7f0200f6;
        public static final int magic_tower_actor00=0x7f0200f7;
        public static final int magic_tower_actor01=0x7f0200f8;
        public static final int magic_tower_actor02=0x7f0200f9;
        public static final int magic_tower_actor03=0x7f0200fa;
        public static final int magic_tower_actor04=0x7f0200fb;
        public static final int magic_tower_actor30=0x7f0200fc;
        public static final int magic_tower_actor31=0x7f0200fd;
        public static final int magic_tower_actor32=0x7f0200fe;
        public static final int magic_tower_actor33=0x7f0200ff;
        public static final int magic_tower_actor34=0x7f020100;
        public static final int magic_tower_actor40=0x7f020101;
        public static final int magic_tower_actor41=0x7f020102;
        public static final int magic_tower_actor42=0x7f020103;
        public static final int magic_tower_building=0x7f020104;
        public static final int magic_tower_button=0x7f020105;
        public static final int magic_tower_skill_40=0x7f020106;
        public static final int magic_tower_skill_41=0x7f020107;
        public static final int magic_tower_skill_50=0x7f020108;
        public static final int magic_tower_skill_51=0x7f020109;
        public static final int meteor_psskill_0=0x7f02010a;
        public static final int meteor_psskill_1=0x7f02010b;
        public static final int meteor_psskill_2=0x7f02010c;
        public static final int meteor_psskill_3=0x7f02010d;
        public static final int meteor_psskill_4=0x7f02010e;
        public static final int meteor_psskill_icon=0x7f02010f;
        public static final int miss_icon=0x7f020110;
        public static final int money_icon=0x7f020111;
        public static final int monter_0=0x7f020112;
        public static final int monter_1=0x7f020113;
        public static final int monter_10=0x7f020114;
        public static final int monter_11=0x7f020115;
        public static final int monter_12=0x7f020116;
        public static final int monter_13=0x7f020117;
        public static final int monter_14=0x7f020118;
        public static final int monter_15=0x7f020119;
        public static final int monter_16=0x7f02011a;
        public static final int monter_17=0x7f02011b;
        public static final int monter_18=0x7f02011c;
        public static final int monter_19=0x7f02011d;
        public static final int monter_19_skill=0x7f02011e;
        public static final int monter_2=0x7f02011f;
        public static final int monter_20=0x7f020120;
        public static final int monter_21=0x7f020121;
        public static final int monter_22=0x7f020122;
        public static final int monter_23=0x7f020123;
        public static final int monter_24=0x7f020124;
        public static final int monter_24_skill=0x7f020125;
        public static final int monter_25=0x7f020126;
        public static final int monter_26=0x7f020127;
        public static final int monter_27=0x7f020128;
        public static final int monter_28=0x7f020129;
        public static final int monter_29=0x7f02012a;
        public static final int monter_2_skill_0=0x7f02012b;
        public static final int monter_2_skill_1=0x7f02012c;
        public static final int monter_2_skill_2=0x7f02012d;
        public static final int monter_2_skill_3=0x7f02012e;
        public static final int monter_2_skill_4=0x7f02012f;
        public static final int monter_3=0x7f020130;
        public static final int monter_30=0x7f020131;
        public static final int monter_31=0x7f020132;
        public static final int monter_32=0x7f020133;
        public static final int monter_32_skill_0=0x7f020134;
        public static final int monter_32_skill_1=0x7f020135;
        public static final int monter_33=0x7f020136;
        public static final int monter_33_skill_0=0x7f020137;
        public static final int monter_33_skill_1=0x7f020138;
        public static final int monter_34=0x7f020139;
        public static final int monter_4=0x7f02013a;
        public static final int monter_5=0x7f02013b;
        public static final int monter_6=0x7f02013c;
        public static final int monter_7=0x7f02013d;
        public static final int monter_8=0x7f02013e;
        public static final int monter_8_skill_0=0x7f02013f;
        public static final int monter_8_skill_1=0x7f020140;
        public static final int monter_8_skill_2=0x7f020141;
        public static final int monter_8_skill_3=0x7f020142;
        public static final int monter_8_skill_4=0x7f020143;
        public static final int monter_9=0x7f020144;
        public static final int monter_bullet_24=0x7f020145;
        public static final int monter_bullet_29=0x7f020146;
        public static final int monter_bullet_33=0x7f020147;
        public static final int new_button=0x7f020148;
        public static final int new_wave_box=0x7f020149;
        public static final int new_wave_button=0x7f02014a;
        public static final int normal_button=0x7f02014b;
        public static final int option_boxes=0x7f02014c;
        public static final int option_tip_0=0x7f02014d;
        public static final int option_tip_1=0x7f02014e;
        public static final int option_tip_2=0x7f02014f;
        public static final int orange_button=0x7f020150;
        public static final int pass_stage_icon_0=0x7f020151;
        public static final int pass_stage_icon_1=0x7f020152;
        public static final int pass_stage_icon_2=0x7f020153;
        public static final int pass_stage_icon_3=0x7f020154;
        public static final int physical_defense_value_icon=0x7f020155;
        public static final int poison_explode_bullet0=0x7f020156;
        public static final int poison_explode_bullet1=0x7f020157;
        public static final int poison_explode_bullet2=0x7f020158;
        public static final int poison_explode_bullet3=0x7f020159;
        public static final int poison_explode_bullet4=0x7f02015a;
        public static final int price_box=0x7f02015b;
        public static final int price_num=0x7f02015c;
        public static final int progress_bg=0x7f02015d;
        public static final int prop_00=0x7f02015e;
        public static final int prop_01=0x7f02015f;
        public static final int prop_02=0x7f020160;
        public static final int prop_03=0x7f020161;
        public static final int ps_skill_0=0x7f020162;
        public static final int ps_skill_00=0x7f020163;
        public static final int ps_skill_01=0x7f020164;
        public static final int ps_skill_02=0x7f020165;
        public static final int ps_skill_03=0x7f020166;
        public static final int ps_skill_04=0x7f020167;
        public static final int ps_skill_05=0x7f020168;
        public static final int ps_skill_0_move=0x7f020169;
        public static final int ps_skill_1=0x7f02016a;
        public static final int ps_skill_1_move=0x7f02016b;
        public static final int ps_skill_2=0x7f02016c;
        public static final int ps_skill_20=0x7f02016d;
        public static final int ps_skill_21=0x7f02016e;
        public static final int ps_skill_22=0x7f02016f;
        public static final int ps_skill_23=0x7f020170;
        public static final int ps_skill_24=0x7f020171;
        public static final int ps_skill_25=0x7f020172;
        public static final int ps_skill_2_move=0x7f020173;
        public static final int ps_skill_3=0x7f020174;
        public static final int ps_skill_6=0x7f020175;
        public static final int ps_skill_bg=0x7f020176;
        public static final int ps_skill_box=0x7f020177;
        public static final int ps_skill_lock=0x7f020178;
        public static final int ps_skill_unlock=0x7f020179;
        public static final int psskill_box=0x7f02017a;
        public static final int psskill_close_button=0x7f02017b;
        public static final int psskill_reset_button=0x7f02017c;
        public static final int psskill_save_button=0x7f02017d;
        public static final int psskill_star_box=0x7f02017e;
        public static final int psskill_star_count_box=0x7f02017f;
        public static final int psskill_star_tip=0x7f020180;
        public static final int rally_icon=0x7f020181;
        public static final int range_value_icon=0x7f020182;
        public static final int reinforce_psskill_0=0x7f020183;
        public static final int reinforce_psskill_1=0x7f020184;
        public static final int reinforce_psskill_2=0x7f020185;
        public static final int reinforce_psskill_3=0x7f020186;
        public static final int reinforce_psskill_4=0x7f020187;
        public static final int reinforce_psskill_icon=0x7f020188;
        public static final int sell_button=0x7f020189;
        public static final int skill_off=0x7f02018a;
        public static final int skill_on=0x7f02018b;
        public static final int skill_upgrade_button=0x7f02018c;
        public static final int skip_button=0x7f02018d;
        public static final int small_light_bullet=0x7f02018e;
        public static final int soldier_0=0x7f02018f;
        public static final int soldier_1=0x7f020190;
        public static final int soldier_2=0x7f020191;
        public static final int soldier_3=0x7f020192;
        public static final int soldier_4=0x7f020193;
        public static final int soldier_5=0x7f020194;
        public static final int soldier_6=0x7f020195;
        public static final int soldier_7=0x7f020196;
        public static final int soldier_8=0x7f020197;
        public static final int soldier_psskill_0=0x7f020198;
        public static final int soldier_psskill_1=0x7f020199;
        public static final int soldier_psskill_2=0x7f02019a;
        public static final int soldier_psskill_4=0x7f02019b;
        public static final int soldier_psskill_icon=0x7f02019c;
        public static final int soldier_tower00=0x7f02019d;
        public static final int soldier_tower01=0x7f02019e;
        public static final int soldier_tower02=0x7f02019f;
        public static final int soldier_tower03=0x7f0201a0;
        public static final int soldier_tower10=0x7f0201a1;
        public static final int soldier_tower11=0x7f0201a2;
        public static final int soldier_tower12=0x7f0201a3;
        public static final int soldier_tower13=0x7f0201a4;
        public static final int soldier_tower20=0x7f0201a5;
        public static final int soldier_tower21=0x7f0201a6;
        public static final int soldier_tower22=0x7f0201a7;
        public static final int soldier_tower23=0x7f0201a8;
        public static final int soldier_tower30=0x7f0201a9;
        public static final int soldier_tower31=0x7f0201aa;
        public static final int soldier_tower32=0x7f0201ab;
        public static final int soldier_tower33=0x7f0201ac;
        public static final int soldier_tower40=0x7f0201ad;
        public static final int soldier_tower41=0x7f0201ae;
        public static final int soldier_tower42=0x7f0201af;
        public static final int soldier_tower43=0x7f0201b0;
        public static final int soldier_tower4_icon=0x7f0201b1;
        public static final int soldier_tower5_icon=0x7f0201b2;
        public static final int soldier_tower_building=0x7f0201b3;
        public static final int soldier_tower_button=0x7f0201b4;
        public static final int soldier_tower_skill_40=0x7f0201b5;
        public static final int soldier_tower_skill_41=0x7f0201b6;
        public static final int soldier_tower_skill_42=0x7f0201b7;
        public static final int soldier_tower_skill_50=0x7f0201b8;
        public static final int soldier_tower_skill_51=0x7f0201b9;
        public static final int soldier_tower_skill_52=0x7f0201ba;
        public static final int speed_value_icon=0x7f0201bb;
        public static final int stage_bg=0x7f0201bc;
        public static final int stage_diflock=0x7f0201bd;
        public static final int stage_hard_start_button=0x7f0201be;
        public static final int stage_hell_start_button=0x7f0201bf;
        public static final int stage_info_close_button=0x7f0201c0;
        public static final int stage_map_0=0x7f0201c1;
        public static final int stage_map_1=0x7f0201c2;
        public static final int stage_map_10=0x7f0201c3;
        public static final int stage_map_11=0x7f0201c4;
        public static final int stage_map_2=0x7f0201c5;
        public static final int stage_map_3=0x7f0201c6;
        public static final int stage_map_4=0x7f0201c7;
        public static final int stage_map_5=0x7f0201c8;
        public static final int stage_map_6=0x7f0201c9;
        public static final int stage_map_7=0x7f0201ca;
        public static final int stage_map_8=0x7f0201cb;
        public static final int stage_map_9=0x7f0201cc;
        public static final int stage_narmal_start_button=0x7f0201cd;
        public static final int stage_star=0x7f0201ce;
        public static final int stage_title_box=0x7f0201cf;
        public static final int stage_unstar=0x7f0201d0;
        public static final int star=0x7f0201d1;
        public static final int state_focused=0x7f0201d2;
        public static final int state_pressed=0x7f0201d3;
        public static final int tip_bg=0x7f0201d4;
        public static final int umeng_fb_bar_bg=0x7f0201d5;
        public static final int umeng_fb_blank_selector=0x7f0201d6;
        public static final int umeng_fb_bottom_banner=0x7f0201d7;
        public static final int umeng_fb_dev_bubble=0x7f0201d8;
        public static final int umeng_fb_gradient_green=0x7f0201d9;
        public static final int umeng_fb_gradient_orange=0x7f0201da;
        public static final int umeng_fb_gray_frame=0x7f0201db;
        public static final int umeng_fb_list_item=0x7f0201dc;
        public static final int umeng_fb_list_item_pressed=0x7f0201dd;
        public static final int umeng_fb_list_item_selector=0x7f0201de;
        public static final int umeng_fb_point_new=0x7f0201df;
        public static final int umeng_fb_point_normal=0x7f0201e0;
        public static final int umeng_fb_see_list_normal=0x7f0201e1;
        public static final int umeng_fb_see_list_pressed=0x7f0201e2;
        public static final int umeng_fb_see_list_selector=0x7f0201e3;
        public static final int umeng_fb_statusbar_icon=0x7f0201e4;
        public static final int umeng_fb_submit_selector=0x7f0201e5;
        public static final int umeng_fb_top_banner=0x7f0201e6;
        public static final int umeng_fb_user_bubble=0x7f0201e7;
        public static final int umeng_fb_write_normal=0x7f0201e8;
        public static final int umeng_fb_write_pressed=0x7f0201e9;
        public static final int umeng_fb_write_selector=0x7f0201ea;
        public static final int umeng_strock_bg_1=0x7f0201eb;
        public static final int umeng_tools=0x7f0201ec;
        public static final int umeng_xp=0x7f0201ed;
        public static final int unstar=0x7f0201ee;
        public static final int upgrade_button=0x7f0201ef;
        public static final int wave_icon=0x7f0201f0;
        public static final int wave_tip_button_0=0x7f0201f1;
        public static final int wave_tip_button_1=0x7f0201f2;
        public static final int weibo_button=0x7f0201f3;
        public static final int win_again_button=0x7f0201f4;
        public static final int win_bg=0x7f0201f5;
        public static final int win_contiune_button=0x7f0201f6;
        public static final int win_star=0x7f0201f7;
        public static final int velrovo_logo=0x7f0201f8;
        public static final int wv_bg=0x7f0201f9;
        public static final int wv_title=0x7f0201fa;
        public static final int hud_banner=0x7f0201fb;
        public static final int ic_battle=0x7f0201fc;
        public static final int ic_battle_last=0x7f0201fd;
        public static final int ic_close=0x7f0201fe;
        public static final int ic_info=0x7f0201ff;
        public static final int ic_locked=0x7f020200;
        public static final int ic_reset=0x7f020201;
        public static final int ic_stars=0x7f020202;
        public static final int ic_submit=0x7f020203;
        public static final int icon=0x7f020204;
        public static final int no_star=0x7f020205;
        public static final int panel_map_k=0x7f020206;
        public static final int stagecarried_selectbtn_normal=0x7f020207;
        public static final int stagecomplete_autumn_titlepic=0x7f020208;
        public static final int stagecomplete_nextstage_normal=0x7f020209;
        public static final int stagecomplete_spring_titlepic=0x7f02020a;
        public static final int stagecomplete_star=0x7f02020b;
        public static final int stagecomplete_summer_titlepic=0x7f02020c;
        public static final int star_select4=0x7f02020d;
        public static final int star_select5=0x7f02020e;
        public static final int star_select6=0x7f02020f;
        public static final int star_select7=0x7f020210;
    }
    public static final class id {
        public static final int itemBox=0x7f0a0000;
        public static final int left_layout=0x7f0a0001;
        public static final int icon=0x7f0a0002;
        public static final int right_layout=0x7f0a0003;
        public static final int title=0x7f0a0004;
        public static final int message=0x7f0a0005;
        public static final int relativeLayout=0x7f0a0007;
        public static final int dialogueActor_1=0x7f0a0008;
        public static final int dialogueAcotr_0=0x7f0a0009;
        public static final int scrollView1=0x7f0a000b;
        public static final int RelativeLayout1=0x7f0a000a;
        public static final int dialogueMessage=0x7f0a000c;
        public static final int dialogueButton=0x7f0a000d;
        public static final int btnLogin=0x7f0a000e;
        public static final int tvToken=0x7f0a000f;
        public static final int LinearLayout2=0x7f0a0010;
        public static final int FrameLayout1=0x7f0a0014;
        public static final int buyButton=0x7f0a0013;
        public static final int prop_icon=0x7f0a0011;
        public static final int imageView1=0x7f0a0015;
        public static final int exchangeButton=0x7f0a0012;
        public static final int returnButton=0x7f0a0016;
        public static final int textView1=0x7f0a0017;
        public static final int goldLayoutCenter=0x7f0a0018;
        public static final int gold_text=0x7f0a0019;
        public static final int getGoldButton=0x7f0a001b;
        public static final int LinearLayout01=0x7f0a001a;
        public static final int dialogueLayout=0x7f0a0006;
        public static final int clearskill_text=0x7f0a001d;
        public static final int skillpoint_text=0x7f0a001c;
        public static final int game_props_view=0x7f0a001e;
        public static final int btnShare=0x7f0a001f;
        public static final int tvResult=0x7f0a0020;
        public static final int umeng_common_app=0x7f0a0021;
        public static final int umeng_common_appIcon=0x7f0a0022;
        public static final int umeng_common_progress_text=0x7f0a0023;
        public static final int umeng_common_notification=0x7f0a0024;
        public static final int umeng_common_title=0x7f0a0025;
        public static final int umeng_common_description=0x7f0a0026;
        public static final int umeng_common_progress_bar=0x7f0a0027;
        public static final int umeng_fb_atomLinearLayout=0x7f0a0028;
        public static final int umeng_fb_atom_left_margin=0x7f0a0029;
        public static final int umeng_fb_bubble=0x7f0a002a;
        public static final int umeng_fb_atomtxt=0x7f0a002b;
        public static final int umeng_fb_stateOrTime=0x7f0a002c;
        public static final int umeng_fb_atom_right_margin=0x7f0a002d;
        public static final int umeng_fb_conversation_title=0x7f0a002e;
        public static final int umeng_fb_bottom_sub=0x7f0a002f;
        public static final int umeng_fb_editTxtFb=0x7f0a0030;
        public static final int umeng_fb_btnSendFb=0x7f0a0031;
        public static final int umeng_fb_imgBtn_submitFb=0x7f0a0032;
        public static final int umeng_fb_new_reply_notifier=0x7f0a0033;
        public static final int umeng_fb_feedbackpreview=0x7f0a0034;
        public static final int umeng_fb_dev_reply=0x7f0a0035;
        public static final int umeng_fb_new_reply_alert_title=0x7f0a0037;
        public static final int umeng_fb_state_or_date=0x7f0a0036;
        public static final int umeng_fb_new_dev_reply_box=0x7f0a0038;
        public static final int umeng_fb_exitBtn=0x7f0a0039;
        public static final int umeng_fb_see_detail_btn=0x7f0a003a;
        public static final int umeng_fb_rootId=0x7f0a003b;
        public static final int umeng_fb_goback_btn=0x7f0a003c;
        public static final int umeng_fb_see_list_btn=0x7f0a003d;
        public static final int umeng_fb_content=0x7f0a003e;
        public static final int umeng_fb_age_spinner=0x7f0a003f;
        public static final int umeng_fb_gender_spinner=0x7f0a0040;
        public static final int umeng_fb_submit=0x7f0a0041;
        public static final int event_title=0x7f0a0046;
        public static final int event_info=0x7f0a0047;
        public static final int panel_event=0x7f0a0045;
        public static final int image=0x7f0a0042;
        public static final int panel_image=0x7f0a0043;
        public static final int banner=0x7f0a0044;
        public static final int panel_download=0x7f0a0048;
        public static final int down_title=0x7f0a0049;
        public static final int down_progress_bar=0x7f0a004a;
        public static final int down_progress_info=0x7f0a004b;
        public static final int wy_web=0x7f0a004c;
        public static final int wy_btn_download=0x7f0a004d;
        public static final int wy_btn_cancel=0x7f0a004e;
    }
    public static final class layout {
        public static final int acitem_layout=0x7f030000;
        public static final int dialogue_layout=0x7f030001;
        /**
         *剧情    
         */
        public static final int main=0x7f030002;
        /**
         *道具界面 
         */
        public static final int prop_item_layout=0x7f030003;
        public static final int store_layout=0x7f030004;
        public static final int timeline=0x7f030005;
        public static final int umeng_common_download_notification=0x7f030006;
        public static final int umeng_fb_atom=0x7f030007;
        public static final int umeng_fb_conversation=0x7f030008;
        public static final int umeng_fb_conversation_item=0x7f030009;
        public static final int umeng_fb_conversations=0x7f03000a;
        public static final int umeng_fb_conversations_item=0x7f03000b;
        public static final int umeng_fb_list_item=0x7f03000c;
        public static final int umeng_fb_new_reply_alert_dialog=0x7f03000d;
        public static final int umeng_fb_send_feedback=0x7f03000e;
        public static final int wy_ad_notification=0x7f03000f;
        public static final int wy_offer_notification=0x7f030010;
        public static final int wy_simple_browser_activity=0x7f030011;
        public static final int wy_universal_notification=0x7f030012;
    }
    public static final class raw {
        /**
         *箭子弹害警告音 
         */
        public static final int arrow_bullet_attack_sound=0x7f050000;
        /**
         *箭塔攻击昂 
         */
        public static final int arrow_tower_attack_sound_0=0x7f050001;
        public static final int arrow_tower_attack_sound_1=0x7f050002;
        /**
         *高级箭塔建造语音 
         */
        public static final int arrow_tower_sound_0=0x7f050003;
        public static final int arrow_tower_sound_1=0x7f050004;
        public static final int arrow_tower_sound_2=0x7f050005;
        public static final int arrow_tower_sound_3=0x7f050006;
        public static final int arrow_tower_sound_4=0x7f050007;
        /**
         *按钮音效   
         */
        public static final int button_down_sound=0x7f050008;
        public static final int button_sound=0x7f050009;
        public static final int button_up_sound=0x7f05000a;
        public static final int call_assistance_sound_0=0x7f05000b;
        public static final int call_assistance_sound_1=0x7f05000c;
        public static final int del_game_life_sound=0x7f05000d;
        public static final int deliver_sound=0x7f05000e;
        public static final int get_money_sound=0x7f05000f;
        public static final int gun_bullet_attack_sound=0x7f050010;
        public static final int gun_tower_attack_sound_0=0x7f050011;
        public static final int gun_tower_attack_sound_1=0x7f050012;
        public static final int gun_tower_sound_0=0x7f050013;
        public static final int gun_tower_sound_1=0x7f050014;
        public static final int gun_tower_sound_2=0x7f050015;
        public static final int gun_tower_sound_3=0x7f050016;
        public static final int gun_tower_sound_4=0x7f050017;
        /**
         * 关卡背景音效
         */
        public static final int gv_bgsound=0x7f050018;
        public static final int magic_tower_attack_sound_0=0x7f050019;
        public static final int magic_tower_attack_sound_1=0x7f05001a;
        public static final int magic_tower_sound_0=0x7f05001b;
        public static final int magic_tower_sound_1=0x7f05001c;
        public static final int magic_tower_sound_2=0x7f05001d;
        public static final int magic_tower_sound_3=0x7f05001e;
        public static final int magic_tower_sound_4=0x7f05001f;
        public static final int monter_dead_sound=0x7f050020;
        public static final int new_wave_sound=0x7f050021;
        public static final int sky_lighting_sound=0x7f050022;
        /**
         * 助阵兵攻击声音
         */
        public static final int soldier_attack_sound=0x7f050023;
        public static final int soldier_dead_sound=0x7f050024;
        public static final int soldier_tower_sound_0=0x7f050025;
        public static final int soldier_tower_sound_1=0x7f050026;
        public static final int soldier_tower_sound_2=0x7f050027;
        public static final int soldier_tower_sound_3=0x7f050028;
        public static final int soldier_tower_sound_4=0x7f050029;
        /**
         * 兵营背景音效
         */
        public static final int sv_bgsound=0x7f05002a;
        public static final int tower_building_sound=0x7f05002b;
        /**
         * 绿色试炼场背景音
         */
        public static final int wv_bgsound=0x7f05002c;
    }
    public static final class string {
        /**
         *app_name
         */
        public static final int this_app_name=0x7f08000b;
        /**
         *now_version 
         */
        public static final int now_version=0x7f08000c;
        /**
         *app_exit_message 
         */
        public static final int exit_message=0x7f08000e;
        /**
         *app_exit_title 
         */
        public static final int exit_title=0x7f08000d;
        /**
         *yes
         */
        public static final int yes=0x7f08000f;
        /**
         *no
         */
        public static final int no=0x7f080010;
        /**
         *evaluate_message
         */
        public static final int help_message=0x7f080012;
        /**
         *evaluate_title
         */
        public static final int help_title=0x7f080011;
        /**
         *stage_difficulty_index 
         */
        public static final int stage_difficulty_index=0x7f080013;
        /**
         *battle_title
         */
        public static final int battle_title=0x7f080014;
        /**
         *battle_finish
         */
        public static final int battle_finish=0x7f080015;
        /**
         *battle_no_finish
         */
        public static final int battle_no_finish=0x7f080016;
        /**
         *attackValue
         */
        public static final int attackValue=0x7f080017;
        /**
         *attackSpeed
         */
        public static final int attackSpeed=0x7f080018;
        /**
         *attackRange 
         */
        public static final int attackRange=0x7f080019;
        /**
         *sellTitle 
         */
        public static final int sellTitle=0x7f08001a;
        /**
         * sellMessage
         */
        public static final int sellMessage=0x7f08001b;
        /**
         *rallyTitle 
         */
        public static final int rallyTitle=0x7f08001c;
        /**
         * rallyMessage
         */
        public static final int rallyMessage=0x7f08001d;
        /**
         *cleAr_skill_titl 
         */
        public static final int clear_skill_title=0x7f08001e;
        /**
         *is_use_clear_skill 
         */
        public static final int is_use_clear_skill=0x7f08001f;
        /**
         *unenough_clear_skill 
         */
        public static final int unenough_clear_skill=0x7f080020;
        /**
         *skill_point 
         */
        public static final int skill_point=0x7f080021;
        /**
         *dare_rule_title 
         */
        public static final int dare_rule=0x7f080025;
        /**
         *dare_rule_00 
         */
        public static final int dare_rule_00=0x7f080026;
        /**
         *dare_rule_01 
         */
        public static final int dare_rule_01=0x7f080027;
        /**
         *stage_difficulty_1
         */
        public static final int dare_rule_1=0x7f080028;
        /**
         *stage_difficulty_2 
         */
        public static final int dare_rule_2=0x7f080029;
        /**
         *stage_difficulty_3
         */
        public static final int dare_rule_3=0x7f08002a;
        /**
         *no_arrow_tower
         */
        public static final int no_arrow_tower=0x7f08002b;
        /**
         *no_soldier_tower
         */
        public static final int no_soldier_tower=0x7f08002c;
        /**
         *no_magic_tower
         */
        public static final int no_magic_tower=0x7f08002d;
        /**
         *no_gun_tower 
         */
        public static final int no_gun_tower=0x7f08002e;
        public static final int charge=0x7f08002f;
        public static final int login=0x7f080030;
        public static final int charge_gfquan=0x7f080031;
        /**
         *get_money
         */
        public static final int getgold=0x7f080032;
        /**
         *gfquan_text 
         */
        public static final int gfquan_text=0x7f080033;
        /**
         *gold_text
         */
        public static final int gold_text=0x7f080034;
        /**
         *skillpoint_text 
         */
        public static final int skillpoint_text=0x7f080035;
        /**
         *clear_text
         */
        public static final int clear_text=0x7f080036;
        public static final int buy=0x7f080037;
        public static final int exchange=0x7f080038;
        public static final int buy_clear_success=0x7f080039;
        public static final int buy_skill_point_success=0x7f08003a;
        public static final int buy_skill_small_pack_success=0x7f08003b;
        public static final int buy_skill_big_pack_success=0x7f08003c;
        public static final int buy_fail=0x7f08003d;
        public static final int exchange_fail=0x7f08003e;
        /**
         * gold_unenough
         */
        public static final int gold_unenough=0x7f08003f;
        /**
         * ordor_id 
         */
        public static final int ordor_id=0x7f080040;
        public static final int serial_id=0x7f080041;
        /**
         *unlock_title 
         */
        public static final int unlock_title=0x7f080042;
        /**
         *unlock_message 
         */
        public static final int unlock_message=0x7f080043;
        public static final int unlock2rmb=0x7f080044;
        public static final int unlock2gold=0x7f080045;
        public static final int unlock_success=0x7f080046;
        public static final int get_gold_sussess=0x7f080047;
        public static final int define=0x7f080048;
        public static final int cancel=0x7f080049;
        public static final int login_success=0x7f08004a;
        public static final int login_fail=0x7f08004b;
        /**
         * charge_success
         */
        public static final int charge_success=0x7f08004c;
        public static final int charge_fail=0x7f08004d;
        /**
         * new_game_title
         */
        public static final int new_game_title=0x7f08004e;
        /**
         * new_game_msg
         */
        public static final int new_game_msg_0=0x7f08004f;
        public static final int new_game_msg_1=0x7f080050;
        /**
         * third_version
         */
        public static final int third_version=0x7f080051;
        /**
         * third_version_cpid
         */
        public static final int third_version_cpid=0x7f080052;
        /**
         * 购买技能点卡
         */
        public static final int buySkillPointEvent=0x7f080054;
        /**
         * 购买小技能礼包
         */
        public static final int buySmallSkillPackEvent=0x7f080055;
        /**
         * 购买大技能礼包
         */
        public static final int buyBigSkillPackEvent=0x7f080056;
        /**
         * 购买销毁卡
         */
        public static final int buyClearEvent=0x7f080057;
        /**
         * 解锁关卡
         */
        public static final int unLockStageEvent=0x7f080058;
        /**
         * 战斗失败
         */
        public static final int fight_fail=0x7f08005a;
        /**
         * 获取免费金币
         */
        public static final int getVirtualGoldEvent=0x7f080059;
        /**
         * 进入游戏
         */
        public static final int runGameEvent=0x7f080053;
        public static final int hard_message=0x7f080022;
        public static final int hell_message=0x7f080023;
        public static final int reward=0x7f080024;
        public static final int TCEmptyFbNotAllowed=0x7f080000;
        public static final int TCFeedbackTitle=0x7f080001;
        public static final int TCFeedbackConversationTitle=0x7f080002;
        public static final int TCFeedbackContactHint=0x7f080003;
        public static final int TCFeedbackContentHint=0x7f080004;
        public static final int TCFeedbackCancel=0x7f080006;
        public static final int TCFeedbackSubmmit=0x7f080005;
        public static final int TCDeleteThread=0x7f080007;
        public static final int TCFeedbackAlreadySubmit=0x7f080008;
        public static final int TCFeedbackCannotEmpty=0x7f080009;
        public static final int TCFeedbackContactEmpty=0x7f08000a;
        public static final int UMFeedbackUmengTitle=0x7f080064;
        public static final int UMFbList_ListItem_State_ReSend=0x7f08005d;
        public static final int UMFbList_ListItem_State_Sending=0x7f08005e;
        public static final int UMFbList_ListItem_State_Resending=0x7f08005f;
        public static final int UMFbList_ListItem_State_Fail=0x7f080060;
        public static final int UMFb_Atom_State_Fail=0x7f080061;
        public static final int UMFb_Atom_State_Sending=0x7f080062;
        public static final int UMFb_Atom_State_Resending=0x7f080063;
        public static final int UMFeedbackListTitle=0x7f080065;
        public static final int UMFeedbackConversationTitle=0x7f080066;
        public static final int UMFeedbackTitle=0x7f080067;
        public static final int UMFeedbackContent=0x7f080068;
        public static final int UMFeedbackSummit=0x7f080069;
        public static final int UMFeedbackGoBack=0x7f08006a;
        public static final int UMFeedbackGotIt=0x7f08006b;
        public static final int UMFeedbackSeeDetail=0x7f08006c;
        public static final int UMViewFeedback=0x7f080070;
        public static final int UMDeleteFeedback=0x7f080071;
        public static final int UMResendFeedback=0x7f080072;
        public static final int UMDeleteMsg=0x7f080073;
        public static final int UMNewReplyFlick=0x7f080074;
        public static final int UMNewReplyTitle=0x7f080075;
        public static final int UMNewReplyHint=0x7f080076;
        public static final int UMEmptyFbNotAllowed=0x7f08005b;
        public static final int UMContentTooLong=0x7f08005c;
        public static final int UMFb_Atom_State_Resend=0x7f080077;
        public static final int UMNewReplyAlertTitle=0x7f08006e;
        public static final int UMDeleteThread=0x7f08006f;
        public static final int UMViewThread=0x7f08006d;
        public static final int UMGprsCondition=0x7f08007b;
        public static final int UMUpdateTitle=0x7f080079;
        public static final int UMBreak_Network=0x7f080078;
        public static final int UMNewVersion=0x7f08007a;
        public static final int UMUpdateNow=0x7f08007c;
        public static final int UMAppUpdate=0x7f08007d;
        public static final int UMNotNow=0x7f08007e;
        public static final int UMToast_IsUpdating=0x7f08007f;
        public static final int UMDialog_InstallAPK=0x7f080080;
        public static final int actionbutton_cancel=0x7f080081;
        public static final int actionbutton_ok=0x7f080082;
        public static final int details_boss_detail=0x7f080083;
        public static final int details_enemies_mobs=0x7f080084;
        public static final int details_enemies_rank=0x7f080085;
        public static final int details_enemies_subtitle=0x7f080086;
        public static final int details_enemies_unlockskill=0x7f080087;
        public static final int details_enemies_unlockskill1=0x7f080088;
        public static final int details_enemies_unlockskill2=0x7f080089;
        public static final int details_enemies_unlockskill3=0x7f08008a;
        public static final int details_enemies_unlockskill4=0x7f08008b;
        public static final int details_enemies_wave=0x7f08008c;
        public static final int details_introduction=0x7f08008d;
        public static final int details_subtitle=0x7f08008e;
        public static final int game_title=0x7f08008f;
        public static final int map_cost=0x7f080090;
        public static final int menu_about_content=0x7f080091;
        public static final int menu_about_title=0x7f080092;
        public static final int menu_exit_confirm=0x7f080093;
        public static final int menu_exit_confirm2=0x7f080094;
        public static final int menu_version=0x7f080095;
    }
    public static final class style {
        /**
         * transparent dialog style
         */
        public static final int transparentDialog=0x7f060000;
        public static final int PopupAnimation=0x7f060001;
    }
}
