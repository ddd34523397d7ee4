/*
 * Declares a flat set of named String keys, grouped by screen or feature with the Chinese notes
 * beside them, and nothing else: no methods, no instance state and no order of calls to respect,
 * so callers simply read a field. Each field is a compile-time constant, so javac copies its value
 * into every class that uses it, and an edited value reaches a caller only after that caller is
 * recompiled. Several fields share one value and several values leave the prefix or spelling of
 * their group, so any lookup or filter by value has to be checked against the strings themselves
 * rather than the field names.
 */
package com.renvivo.parents.utils;

/**
 * No constructor is declared, so Java supplies a public no-argument one and the class is not
 * final; an instance holds no fields, since every member is static and is reached as
 * UMengData.NAME.
 */
public class UMengData {
    /**
     * Holds the same string as CLICK_NEWS_BUTTON below; equal string literals are interned, so
     * both fields even refer to one String object, and anything keyed on the value cannot tell
     * which of the two names a caller used.
     */
    public static final String MSG = "msg";
    /**
     * Every value in this opening block is its field name in lower case, except IM_CHAT_FORWARD,
     * so a value found in data leads straight back to its field here.
     */
    public static final String MY_BIO = "my_bio";
    public static final String MY_STAR = "my_star";
    /**
     * Forms a family with UM_SHARE_TYPE_SCHOOLWEB further down; all three values begin with
     * "um_share_type_", so a prefix filter on that string collects exactly these three.
     */
    public static final String UM_SHARE_TYPE_COOKBOOK_SHARE = "um_share_type_cookbook_share";
    public static final String UM_SHARE_TYPE_NEWS_SHARE = "um_share_type_news_share";
    /**
     * Sits with PUBLISH_VOTE_NOTIFICATION and PUBLISH_NORMAL_NOTIFICATION further down; all three
     * end in "_notification" and start with "publish_", unlike PUBLISH_NOTICE, whose value is
     * "e_p_notice_add".
     */
    public static final String PUBLISH_ACTIVITY_NOTIFICATION = "publish_activity_notification";
    public static final String PUBLISH_VOTE_NOTIFICATION = "publish_vote_notification";
    /**
     * The value puts the words in the opposite order to the field name, "forward_im" rather than
     * "im_chat_forward", so searching the data for the name's words finds nothing.
     */
    public static final String IM_CHAT_FORWARD = "forward_im";
    /**
     * MY_WEB's value starts with "my_", as do MY_BIO, MY_STAR, "my_flower", "my_perf", "my_family"
     * and "my_notification_type", so a prefix match on "my_" gathers all of them together.
     */
    public static final String MY_WEB = "my_web";
    public static final String HOME_WEB = "home_web";
    /**
     * The three MORE_ values share the "more_" prefix and differ only in the last word, so each
     * can be told apart by its suffix alone.
     */
    public static final String MORE_TEACHERS = "more_teachers";
    public static final String MORE_ACHIEVEMENTS = "more_achievements";
    public static final String MORE_COMMENT = "more_comment";
    public static final String FLOWER_MALL_ENTER = "flower_mall_enter";
    /**
     * Four values in the class end in "_rule": "ranking_rule", "check_in_rule", "click_rule" and
     * "task_rule"; each is a separate key, so counting rule views means summing all four.
     */
    public static final String RANKING_TASK = "ranking_task";
    public static final String RANKING_INVITE = "ranking_invite";
    public static final String RANKING_RULE = "ranking_rule";

    //朋友圈视频统计
    public static final String E_IMG_STATISTICS = "e_img_statistics";
    /**
     * Differs from E_IMG_STATISTICS only in its middle word, "video" against "img", so both match
     * a filter on the "_statistics" suffix.
     */
    public static final String E_VIDEO_STATISTICS = "e_video_statistics";

    /**
     * 活动详情点击参加
     */
    public static final String ACITIVITY_APPLY_ID = "e_a_d_enroll";
    /**
     * “视频”点击统计
     */
    public static final String LOCAL_VIDEO = "f_a_local_video";

    /**
     * The "f_a_" prefix is shared by five values: this one, LOCAL_VIDEO and the three
     * PUBLISH_DYNAMIC_ keys for image, text and video.
     */
    public static final String VIDEO_ADD_GIF = "f_a_video_add_gif";
    /** 立即升级 */
    public static final String UPDATA_VERSION_ID = "e_a_update";

    /*成就榜更多老师*/
    public static final String SCHOOL_RANKING = "school_ranking";

    /*社区的点击*/
    public static final String SP_DB_D_CZ = "sp_db_d_cz";
    /*养娃经验*/
    public static final String YW_YD_YE_ZL = "yw_yd_ye_zl";
    /*养娃百科*/
    public static final String YW_GZY = "yw_gzy";
    /*邀请经理*/
    public static final String YW_SC_YQ_JR = "yw_sc_yq_jr";
    /*现金返利*/
    public static final String YW_FB_CZ = "yw_fb_cz";
    /*早教书城*/
    public static final String Z_M_JSJAN = "z_m_jsjan";
    /*发布公告*/
    public static final String Y_W_FBSP = "y_w_fbsp";
    /*发布视频*/
    public static final String Y_W_FB_TWDT = "y_w_fb_twdt";
    /*评论互动评论*/
    public static final String Y_W_PL_HHPL = "y_w_pl_hhpl";
    /*点击转发*/
    public static final String Z_P_CZ_FX = "z_p_cz_fx";
    /*点击头像*/
    public static final String Z_P_TP_D_CZ = "z_p_tp_d_cz";
    /*阳娃分享*/
    public static final String Z_P_YN_FX = "z_p_yn_fx";
    /*早教习字*/
    public static final String Z_P_XZ_XZ = "z_p_xz_xz";

    /*（粉丝）商品点击*/
    public static final String SP_XZ = "sp_xz";

    /*”邀请朋友“页面”立即分享“点击事件*/
    public static final String R_W_FX = "r_w_fx";
    /*留下电话按钮*/
    public static final String R_W_DP = "r_w_dp";
    /*访问我的留言评论*/
    public static final String R_W_F_B_ZY = "r_w_f_b_zy";
    /*访问我的朋友圈*/
    public static final String R_W_F_B_TZ = "r_w_f_b_tz";

    /*工具箱操作点击*/
    //家庭
    public static final String RY_GFGRTX = "ry_gfgrtx";
    //分享信息点击
    public static final String RY_FXX = "ry_fxx";
    //将人气详情与老师列表
    public static final String CLICK_TEACHER_DETAIL = "click_teacher_detail";

    /* 登录 */
    public static final String LOGIN_ID = "e_a_logined";
    /** 退出登录 */
    public static final String LOGOUT_ID = "e_a_logout";
    /** 首页进入个人中心 */
    public static final String MY_COME_ID = "e_m_view";
    /** 用户反馈 */
    public static final String FEEDBACK_ID = "settings_feedback";
    /** 关于我们 */
    public static final String ABOUTUS_COME_ID = "settings_aboutUs";
    /** 帮助 */
    public static final String USERHELP_ID = "settings_help";
    /** 孩子（上课）进入我们的园地 */
    public static final String CLASSPHOTO="album_enter";
    /** 清理缓存 */
    public static final String CLEAN_CACHE_ID = "settings_clearCache";
    /**搜索，阿里百川*/
    public static final String ALI_SHOP_ITEM="e_click_item";
    /**
     * Pairs with ALI_SHOP_ITEM ("e_click_item"); both start with "e_click_", the same prefix the
     * notice and bottom-tab keys use, so filtering on "e_click_" alone mixes shop clicks with
     * notice clicks.
     */
    public static final String ALISHOP_CLICK="e_click_alishop";
    /**发布新闻的首页进入**/
    public static final String PUBLISH_NEWS="e_p_news_add";

    /**发布视频进入**/
    public static final String VIDEO_SELECTVIDEO="video_selectVideo";
    /**添加视频的描述**/
    public static final String VIDEO_ADDVIDEO="video_addVideo";
    /**视频描述的页面信息**/
    public static final String VIDEO_VIDEOINFO="video_videoInfo";
    /** 群聊页面更多  */
    public static final String E_B_MSG_CLASSCHAT = "msg_notice";
    /** 社交联系人  */
    public static final String E_B_MSG_SOCIAL_CONTACT = "e_b_msg_social_contact";
    /** im聊天  */
    public static final String E_B_MSG_IMCHAT = "e_b_msg_imchat";
    /** 小秘书  */
    public static final String E_B_MSG_SMALL_SECRETARY = "e_b_msg_small_secretary";
    /** 班级动态  */
    public static final String E_B_MSG_CLASSDYNAMIC = "e_b_msg_classdynamic";
    /** 进入消息界面  */
    public static final String E_B_MSG_PAGE = "e_b_msg_page";


    /**跳过广告**/
    public static final String SKIP_ADVERTISEMENT= "e_b_skip_advertisement";

    /**
     * Starts with "discover", the value held by both DISCOVER and CLICK_FOUND_BUTTOM, so a prefix
     * match on "discover" returns this key as well, while the "e_b_discover…" keys do not match
     * it.
     */
    public static final String DISCOVER_VIDEO= "discover_video";

    /**跳过修改手机号**/
    public static final String SKIP_CHANGE_PHONE_KEY = "e_b_skip_change_phone_key";

    /**im消息界面**/
    public static final String SKIP_IM_MSG_KEY = "e_b_skip_im_msg_key";

    /**点击发布新闻**/
    public static final String PUBLISH_NEWS_TITLE = "publish_news_title";
    /**选择新闻的内容**/
    public static final String PUBLISH_NEWS_TYPE = "publish_news_type";

    /**修改手机号成功*/
    public static final String CHANGE_PHONE_SUCCEED = "e_b_change_phone_succeed";
    /**跳过群发消息**/
    public static final String SKIP_IM_MSG_QUN_LIST= "e_b_im_msg_qun_list";
    /**群发消息小页面**/
    public static final String SKIP_IM_MSG_QUNFA_PAGE= "e_b_im_skip_im_msg_qunfa_page";
    /**天群发消息聊天** */
    public static final String SKIP_IM_MSG_QUNFA_CHAT= "e_b_skip_im_msg_qunfa_chat";

    //班级应用模块
    /** 功能模块入口 */
    public static final String COME_IN_PUBISH_ACTIVITY="e_p_activity";

    /**首页点击最新动态的更新**/
    public static final String E_B_PK_LOAD= "e_b_pk_load";
    /**
     * Its value begins with "e_b_discover", the exact value of E_B_DISCOVER, so a prefix filter
     * meant for that key also picks up these refresh events.
     */
    public static final String E_B_DISCOVER_REFRESH= "e_b_discover_refresh";


    /**首页点击最新动态的加载**/
    public static final String E_B_HOTCHAT_LOAD= "e_b_hotchat_load";

    /** 定时拍照- 进入儿园之窗 */
    public static final String BABY_PARK_COME_ID = "e_k_park";

    /**
     * 点赞回来，加关注
     */
    public static final String DYNAMIC_COME_ID = "e_b_view";
    /**
     * 孩子喜欢信息流点赞
     */
    public static final String DYNAMIC_PRAISE_ID = "e_b_praise";
    /**
     * 孩子喜欢信息流取消点赞
     */
    public static final String CANCEL_PRAISE_ID = "e_b_cancelpraise";
    /**
     * 评论点赞
     */
    public static final String DYNAMIC_CONMENT_ID = "e_b_comment";
    /**
     * 回复或删除评论
     */
    public static final String DYNAMIC_REPLY_ID = "e_b_replycomment";
    /**
     * 孩子喜欢信息流刷新按钮
     */
    public static final String DYNAMIC_REFRESH_BTN_ID = "e_b_refreshbutton";
    /**
     * 团队SDK，班级动态，查看月成长信息
     */
    public static final String DYNAMIC_IMG_TO_GROW_ID = "e_b_img_grow";
    /**
     * 团队SDK，班级动态，查看成长按钮
     */
    public static final String DYNAMIC_IMG_GROW_BTN_ID = "e_b_img_grow_btn";
    /**
     * 孩子喜欢信息流发布链接
     */
    public static final String DYNAMIC_COME_POST_ID = "e_b_add";
    /**
     * 发布动态添加图片按钮点击
     */
    public static final String DYNAMIC_ADD_IMG_ID = "e_b_a_image";
    /**
     * 发布动态图片查看大图点击
     */
    public static final String SEE_DYNAMIC_IMG_ID = "e_b_a_c_image";
    /**
     * 发布动态成功的响应
     */
    public static final String DYNAMIC_POST_ID = "e_b_a_success";
    /**
     * 我的模块，点击编辑资料
     */
    public static final String GROW_EDITER_ID = "e_g_editer";
    /**
     * 我的模块，点击历史成长
     */
    public static final String GROW_HISTORY_ID = "e_g_history";
    /**
     * 我的模块，历史成长，查看成长详情
     */
    public static final String GROW_HISTORY_DETAIL_ID = "e_g_h_detail";
    /**
     * 发布成长点击成功
     */
    public static final String GROW_POST_ID = "e_g_add_post";
    /**
     * 老师模块，查看“在校成长”信息
     */
    public static final String GROW_ADD_ID = "e_g_add";
    /**
     * 老师模块，发布“在校成长”信息
     */
    public static final String GROW_COME_ID = "e_g_view";
    /**
     * 历史成长上啦加载
     */
    public static final String GROW_HISTORY_REFRESH_UP_ID = "e_g_h_refresh_up";
    /**
     * 历史成长下拉刷新
     */
    public static final String GROW_HISTORY_REFRESH_DOWN_ID = "e_g_h_refresh_down";
    /**
     * 点击成长详情里的分享
     */
    public static final String GROW_SHARE_ID = "e_g_share";
    /**
     * 通知详情添加图片点击
     */
    public static final String NOTICE_ADD_IMG_CHECK_ID = "e_s_no_a_c_image";
    /**
     * 下发通知成功的“点击”
     */
    public static final String POST_NOTICE_SUCCESS_ID = "e_s_no_a_success";
    /**
     * 注册发送验证码
     */
    public static final String VERIFY__CODE_MSG_ID = "e_s_verify_code";
    /**
     * 我的头像更新
     */
    public static final String UPDATE_USER_PIC_ID = "e_s_u_image";
    /**
     * 设置发布新闻
     */
    public static final String POST_NEWS_ID = "e_s_n_add";
    /**
     * 重设密码
     */
    public static final String RESET_PASSWORD_ID = "e_s_reset_pass";
    /**
     * 设置推送开关开启
     */
    public static final String PUSH_ON_ID = "e_s_p_on";
    /**
     * 设置推送开关关闭
     */
    public static final String PUSH_OFF_ID = "e_s_p_off";
    /**
     * 邀请家长发送
     */
    public static final String INVITE_SEND_ID = "e_in_f_send";
    /**
     * 反馈发送
     */
    public static final String FEEDBACK_SEND_ID = "e_f_send";
    /**
     * 我的模块里查看学校信息
     */
    public static final String SCHOOL_INFO_ID = "e_s_info";
    /**
     * 评论新闻
     */
    public static final String DELETE_CONMENT_ID = "e_b_delete";
    /**
     * 删除评论
     */
    public static final String DELETE_COMENT_ID = "e_b_c_delete";
    /**
     * 通知下发的
     */
    public static final String CHECK_IMG_ID = "e_b_checkimage";
    /**
     * 通用的
     */
    public static final String CHECK_LARGE_PICTURE = "check_large_picture";
    /**
     * 新闻-活动通知-图片查看
     */
    public static final String CHECK_NOTIFICATION_DETAIL = "check_notification_detail";

    /**
     * 首页老师家长签到规则
     */
    public static final String CHECK_IN_RULE = "check_in_rule";

    /**
     * 老师模块，下拉刷新
     */
    public static final String GROW_REFRESH_DOWN_ID = "e_g_refresh_down";
    /**
     * 老师模块，上啦加载
     */
    public static final String GROW_REFRESH_UP_ID = "e_g_refresh_up";

    /**
     * Mirrors SETTINGS_BIND_ALIPAY further down; the login key uses the "login_" prefix and the
     * binding key "settings_bind_", so the two actions stay separate in the data.
     */
    public static final String LOGIN_ALIPAY = "login_alipay";

    /**
     * Separate from E_C_WX_LOGIN ("e_c_wx_login") below; the two fields carry different values, so
     * each is counted apart.
     */
    public static final String LOGIN_WECHAT = "login_wechat";

    /**
     * "login_popup" and "login_phone_popup" differ only by the inserted word, so a filter on the
     * "login_" prefix takes both, together with the other four login_ keys.
     */
    public static final String LOGIN_POPUP = "login_popup";
    public static final String LOGIN_PHONE_POPUP = "login_phone_popup";
    public static final String LOGIN_NEWPW = "login_newpw";
    /**
     * "login_phone" is a prefix of LOGIN_PHONE_POPUP's value, so a prefix match on "login_phone"
     * returns both keys; an exact match separates them. None of the six login_ values relates to
     * LOGIN_ID, which is "e_a_logined".
     */
    public static final String LOGIN_PHONE = "login_phone";

    /**
     * 活动模块的进入
     */
    public static final String ACTIVITY_COMEIN_ID = "e_a_view";
    /**
     * 活动模块的下拉刷新
     */
    public static final String ACTIVITY_REFRESH_DOWN_ID = "e_a_reload";
    /**
     * 活动模块的上啦加载
     */
    public static final String ACTIVITY_REFRESH_UP_ID = "e_a_loadmoredata";
    /**
     * 活动模块的详情
     */
    public static final String ACTIVITY_DETAIL_ID = "e_a_detail";
    /**
     * 家作模块的详情
     */
    public static final String HOMEWROK_DETAIL_ID = "e_h_detail";
    /**
     * 活动模块的简单信息
     */
    public static final String DOWNLOAD_INFO_ID = "e_a_download";
    /**
     * 新闻模块的进入
     */
    public static final String NEWS_COME_ID = "e_s_n_view";


    /**
     * 设置进入
     */
    public static final String SETTING_COME_ID = "settings";
    /**
     * 通知的进入
     */
    public static final String NOTICE_COME_ID = "e_s_no_view";
    /**
     * 家作模块的进入
     */
    public static final String HOMEWROK_COME_ID = "e_h_view";
    /**
     * 课程的进入
     */
    public static final String COURSE_COME_ID = "e_c_view";
    /**
     * 新闻模块的刷新
     */
    public static final String NEWS_REFRSH_DOWN_ID = "e_s_n_reload";
    /**
     * 新闻模块的上拉刷新
     */
    public static final String NEWS_REFRSH_UP_ID = "e_s_n_loadmoredata";
    /**
     * 家作模块的下拉刷新
     */
    public static final String HOMEWROK_REFRSH_DOWN_ID = "e_h_reload";
    /**
     * 家作模块的上拉刷新
     */
    public static final String HOMEWROK_REFRSH_UP_ID = "e_h_reload_up";
    /**
     * 课程的刷新
     */
    public static final String COURSE_REFRESH_ID = "e_c_reload";
    /**
     * 食谱的下拉刷新
     */
    public static final String FOOD_REFRESH_ID = "e_f_reload";
    /**
     * 食谱的进入
     */
    public static final String FOOD_COME_ID = "e_f_view";
    /**
     * 视频播放赞的操作
     */
    public static final String VIDEO_PLAY_ID = "e_p_videoplaying";
    /**
     * 首页班长的通知的进入
     */
    public static final String ANNOUCE_COME_ID = "settings_bulletin";
    /**
     * 通知模块的详情表
     */
    public static final String NOTICE_DETAIL_ID = "e_s_no_detail";
    /**
     * 通知模块的详情刷新
     */
    public static final String NOTICE_REFRESH_DOWN_ID = "e_s_no_reload";
    /**
     * 通知模块的详情上拉刷新
     */
    public static final String NOTICE_REFRESH_UP_ID = "e_s_no_refresh_up";
    /**
     * 活动公告的进入
     */
    public static final String ANNOUCE_DETAIL_ID = "e_an_detail";

    /**
     * 忘记密码
     */
    public static final String FORGET_PASS_ID = "e_a_l_forgotpassword";
    /**
     * 跟老师打电话
     */
    public static final String CALL_TO_TEACHER = "e_c_phone_t";
    /**
     * 跟家长打电话
     */
    public static final String CALL_TO_PARENTS = "e_c_phone_p";
    /**
     * 跟家长发短信
     */
    public static final String SEND_MSG_TO_PARENTS = "e_s_msg_p";

    /**
     * 跟老师发短信
     */
    public static final String SEND_MSG_TO_TEACHER = "e_s_msg_t";
    /**
     * 评论点击
     */
    public static final String COMMENT = "comment";
    /**
     * 点赞
     */
    public static final String LIKE = "like";
    /**
     * 取消点赞
     */
    public static final String CANCEL_LIKE = "cancel_like";
    /**
     * 点击消息tab
     */
    public static final String CLICK_NEWS_BUTTON = "msg";
    /**
     * 点击校园tab
     */
    public static final String CLICK_CAMPUS_BUTTOM = "school";

    //点击发现页面的tab
    public static final String CLICK_FOUND_BUTTOM = "discover";

    //点击我们tab
    public static final String CLICK_ME_BUTTOM = "my";

    //点击新闻tab
    public static final String CLICK_NEWS_BUTTOM = "click_news_buttom";

    //切换或取消班级重新绑定
    public static final String E_C_MY_SETTING_BIND = "settings_bind";
    //切换到指定班级
    public static final String E_C_MY_SETTING_BIND_S = "e_c_my_setting_bind_s";
    /** 我-设置 新增-班级绑定取消-提示框按钮-取消并切换到hellobaby */
    public static final String E_C_MY_SETTING_BIND_UN_TIPS = "e_c_my_setting_bind_un_tips";

    //消息页面的tab埋点
    public  static  final  String E_CLICK_NOTICE_SHIELD = "e_click_notice_shield";//营养食谱屏蔽按钮点击
    /**
     * Spelled "un_audit" with an underscore, while E_CLICK_NOTICE_UNAUDIT_CHANGE below uses
     * "unaudit", so a search for either spelling finds only one of the two.
     */
    public  static  final  String E_CLICK_NOTICE_UN_AUDIT = "e_click_notice_un_audit";//未读通知

    /**
     * The outgoing and incoming lists use "my_publish" and "my_receive" after the shared
     * "e_click_notice_" prefix; a filter on "e_click_notice_my_" returns both.
     */
    public  static  final  String E_CLICK_NOTICE_MY_PUBLISH = "e_click_notice_my_publish";//我发送的通知入口
    /**
     * Pairs with the callphone key on the next line; both start with "e_click_notice_statistics_",
     * so that prefix counts all views of the statistics actions.
     */
    public  static  final  String E_CLICK_NOTICE_STATISTICS_MSG = "e_click_notice_statistics_msg";//查看统计的短信
    public  static  final  String E_CLICK_NOTICE_STATISTICS_CALLPHONE= "e_click_notice_statistics_callphone";//查看统计的打电话
    /**
     * The same action words, change and recall, also appear under "shield" below;
     * "e_click_notice_detail_change" and "e_click_notice_shield_change" are distinct keys, so
     * totals per action need both.
     */
    public  static  final  String E_CLICK_NOTICE_DETAIL_CHANGE= "e_click_notice_detail_change";//查看通知的修改按钮
    public  static  final  String E_CLICK_NOTICE_DETAIL_RECALL= "e_click_notice_detail_recall";//查看通知的撤回按钮
    public  static  final  String E_CLICK_NOTICE_DETAIL_SHARE= "e_click_notice_detail_share";//查看通知的分享按钮
    /**
     * The value spells "botttom" with three t's, so a search for "bottom" does not match it.
     */
    public  static  final  String E_CLICK_NOTICE_DETAIL_BOTTTOM_DETAIL= "e_click_notice_detail_botttom_detail";//查看通知的详情按钮
    /**
     * The following three unread-SMS keys end in "_unread_sms"; the vote one is exact, while the
     * other two spell "nomal" and "activtiy" as written.
     */
    public  static  final  String E_CLICK_NOTICE_VOTE_RESULT = "e_click_notice_vote_result";//查看通投票结果按钮
    public  static  final  String E_CLICK_NOTICE_VOTE_UNREAD_SMS = "e_click_notice_vote_unread_sms";//未接收短信按钮
    public  static  final  String E_CLICK_NOTICE_NOMAL_UNREAD_SMS = "e_click_notice_nomal_unread_sms";//普通通知未接收短信按钮
    public  static  final  String E_CLICK_NOTICE_ACTIVTIY_UNREAD_SMS = "e_click_notice_activtiy_unread_sms";//活动通知未接收短信按钮

    /**
     * Delete, filter, other and my_receive follow the same "e_click_notice_" prefix, so each is
     * told apart only by what follows it.
     */
    public  static  final  String E_CLICK_NOTICE_DELETE = "e_click_notice_delete";//通知的删除

    public  static  final  String E_CLICK_NOTICE_FILTER = "e_click_notice_filter";//通知的筛选

    /**
     * The value stops at "e_click_notice_other", without the trailing "_notice" the field name
     * suggests.
     */
    public  static  final  String E_CLICK_NOTICE_OTHER_NOTICE = "e_click_notice_other";//通知的他人的通知

    public  static  final  String E_CLICK_NOTICE_MY_RECEIVE = "e_click_notice_my_receive";//通知的我接收的

    /**
     * Unlike its neighbours, the value "msg_addNotice" has no "e_click_" prefix and contains a
     * capital N; Java string comparison is case-sensitive, so "msg_addnotice" would not match it.
     */
    public  static  final  String E_CLICK_NEW_NOTICE_PUBLISH_KEY = "msg_addNotice";//点击发布通知按钮

    /**
     * These four keys share "e_click_new_notice_" and differ only in their last word: retract,
     * delete, add and unread.
     */
    public  static  final  String E_CLICK_NEW_NOTICE_RETRACT = "e_click_new_notice_retract";//点击发布通知撤销

    public  static  final  String E_CLICK_NEW_NOTICE_DELETE = "e_click_new_notice_delete";//点击发布通知删除按钮

    public  static  final  String E_CLICK_NEW_NOTICE_ADD = "e_click_new_notice_add";//点击发布通知添加按钮

    public  static  final  String E_CLICK_NEW_NOTICE_UNREAD = "e_click_new_notice_unread";//点击发布通知未接收人数

    /**
     * The template, SMS and confirm keys share "e_click_publish_new_notice_", a prefix that does
     * not overlap "e_click_new_notice_".
     */
    public  static  final  String E_CLICK_PUBLISH_NEW_NOTICE_TEMPLATE = "e_click_publish_new_notice_template";//发布通知--使用模板

    public  static  final  String E_CLICK_PUBLISH_NEW_NOTICE_SMS = "e_click_publish_new_notice_sms";//发布通知---短信

    public  static  final  String E_CLICK_PUBLISH_NEW_NOTICE_CONFIRM = "e_click_publish_new_notice_confirm";//发布通知---发布


    /**
     * The shield pass, change and recall keys share "e_click_notice_shield_", which also starts
     * with E_CLICK_NOTICE_SHIELD's value, so a prefix filter on that value catches all four.
     */
    public  static  final  String E_CLICK_NOTICE_SHIELD_PASS = "e_click_notice_shield_pass";//屏蔽通知详情--通过

    public  static  final  String E_CLICK_NOTICE_SHIELD_CHANGE = "e_click_notice_shield_change";//屏蔽通知详情--修改

    public  static  final  String E_CLICK_NOTICE_SHIELD_RECALL = "e_click_notice_shield_recall";//屏蔽通知详情--撤回

    /**
     * Batch and single review both end in "_pass_or_shield", so one key records either outcome and
     * the choice is not in the key itself.
     */
    public  static  final  String E_CLICK_NOTICE_AUDIT_BATCH_PASS_OR_SHIELD = "e_click_notice_audit_batch_pass_or_shield";//待审核批量通过或屏蔽

    /**
     * "e_click_notice_audit_" is shared by the page, batch and single keys, but not by the unaudit
     * change key below it.
     */
    public  static  final  String E_CLICK_NOTICE_AUDIT_PAGE = "e_click_notice_audit_page";//待审核进入待审核界面

    public  static  final  String E_CLICK_NOTICE_AUDIT_SINGLE_PASS_OR_SHIELD = "e_click_notice_audit_single_pass_or_shield";//待审核详情单独审核点击按钮

    public  static  final  String E_CLICK_NOTICE_UNAUDIT_CHANGE = "e_click_notice_unaudit_change";//待审核详情点击修改了按钮


    /**
     * Spelled "botttom" with three t's, while the two bottom-tab keys after it use "bottom", so a
     * filter on "e_click_bottom_" returns only two of the three tabs.
     */
    public  static  final  String E_CLICK_BOTTTOM_IM = "e_click_botttom_im";//底部导航IM

    public  static  final  String E_CLICK_BOTTOM_CHANGE = "e_click_bottom_change";//底部导航banji圈

    public  static  final  String E_CLICK_BOTTOM_NOTICE = "e_click_bottom_notice";//底部导航通知


    /**
     * "e_click_history_notice" is a prefix of the three keys after it, so a prefix match on this
     * value counts the whole group.
     */
    public  static  final  String E_CLICK_HISTORY_NOTICE = "e_click_history_notice";//班级应用通知入口

    public  static  final  String E_CLICK_HISTORY_NOTICE_CLASS = "e_click_history_notice_class";//班级应用通知群发入口

    /**
     * Spells "activtiy", while the apply key below spells "activity", so a search for either
     * spelling misses the other.
     */
    public  static  final  String E_CLICK_HISTORY_NOTICE_CLASS_ACTIVTIY = "e_click_history_notice_class_activtiy";//班级应用通知群发活动入口

    public  static  final  String E_CLICK_HISTORY_NOTICE_ACTIVITY_APPLY = "e_click_history_notice_activity_apply";//班级应用报名入口

    /**
     * Stands alone in this block; its "e_click_dynamic_" prefix is not shared by any other value
     * in the class.
     */
    public  static  final  String E_CLICK_DYNAMIC_TAB = "e_click_dynamic_tab";//瀑布流项点击

    /**
     * The four dimension keys below all start with "e_click_teacher_home_" and end in "_rate", so
     * that pair of prefix and suffix selects exactly four.
     */
    public  static  final  String E_CLICK_TEACHER_HOME_CLASS_RATE= "e_click_teacher_home_class_rate";//老师首页-班级维度

    public  static  final  String E_CLICK_TEACHER_HOME_BABY_RATE= "e_click_teacher_home_baby_rate";//老师首页-宝贝维度

    public  static  final  String E_CLICK_TEACHER_HOME_TEACHER_CONTRIBUTION_RATE= "e_click_teacher_home_teacher_contribution_rate";//老师首页-老师贡献维度

    public  static  final  String E_CLICK_TEACHER_HOME_APP_ACTIVATION_RATE= "e_click_teacher_home_app_activation_rate";//老师首页-App活跃维度

    /**
     * The baby and teacher keys end in "_attendance" rather than "_rate", so a "_rate" filter
     * leaves them out.
     */
    public  static  final  String E_CLICK_TEACHER_HOME_BABY_ATTENDANCE= "e_click_teacher_home_baby_attendance";//老师端--家长点击baby仪表盘

    public  static  final  String E_CLICK_TEACHER_HOME_TEACHER_ATTENDANCE= "e_click_teacher_home_teacher_attendance";//老师端--家长点击老师仪表盘

    /**
     * Not related by value to the E_C_WEBSITE_ enrollment keys below; they share no prefix, so
     * counts of the enroll page must add them separately.
     */
    public  static  final  String ENROLL_WEB_SHARE= "enroll_web_share";//家长端报名页面---右上角分享文字按钮点击

    /**
     * Both this and the key below start with "e_click_", the same broad prefix as the notice
     * group.
     */
    public  static  final  String E_CLICK_PARENT_HOME_LOAD_MORE= "e_click_parent_home_load_more";//家长端--瀑布流加载更多

    public  static  final  String E_CLICK_MORE_EDIT= "e_click_more_edit";//家长端--园所之窗--右上角更多编辑--分享

    /**
     * The value "my_flower" drops the "e_click_" prefix the field name implies; the data shows
     * only "my_flower".
     */
    public  static  final  String E_CLICK_ME_FLOWER_OR_PERFORMANCE_BTN= "my_flower";//老师端--个人中心--花和绩效按钮

    /**
     * Likewise "my_perf", so both personal-centre buttons fall under a "my_" prefix filter rather
     * than "e_click_".
     */
    public  static  final  String E_CLICK_ME_PERF_OR_PERFORMANCE_BTN= "my_perf";//老师端--个人中心--二维码和绩效按钮

    /** 老实端请假 */
    public  static  final  String ATT_TEACHER_TEACHER= "e_att_teacher_teacher";//老实端---老师请假---老师按钮

    /**
     * Shares "e_att_teacher_" with the key above; the "e_att_" prefix also covers the director and
     * class keys further down.
     */
    public  static  final  String ATT_TEACHER_ATTENDANCE= "e_att_teacher_attendance";//老实端---老师请假---老师考勤

    /**
     * "e_att_director" is a prefix of ATT_DIRECTOR_TEACHER's value, so a prefix match on it
     * returns both.
     */
    public  static  final  String ATT_DIRECTOR= "e_att_director";//老师端---点击园长请假

    /**
     * Uses the "e_t_" prefix, as do the six add keys below and COACH_COME_ID ("e_t_view").
     */
    public  static  final  String ADD_USER_VIEW= "e_t_add_user_view";

    /**
     * Each success key is its click key plus "_ok": "e_t_add_teacher" becomes
     * "e_t_add_teacher_ok", and the same holds for student and director, so clicks minus successes
     * is a simple subtraction per pair.
     */
    public  static  final  String ADD_TEACHER= "e_t_add_teacher";//教师类-通讯录-添加老师-点击添加老师按钮

    public  static  final  String ADD_TEACHER_OK= "e_t_add_teacher_ok";//教师类-通讯录-添加老师-点击添加老师按钮-添加老师成功

    public  static  final  String ADD_STUDENT= "e_t_add_student";//教师类-通讯录-添加宝贝-点击添加幼儿按钮

    public  static  final  String ADD_STUDENT_OK= "e_t_add_student_ok";//教师类-通讯录-添加宝贝-点击添加幼儿按钮-添加成功

    public  static  final  String ADD_DIRECTOR= "e_t_add_director";//教师类-通讯录-添加园长-点击添加园长按钮

    public  static  final  String ADD_DIRECTOR_OK= "e_t_add_director_ok";//教师类-通讯录-添加园长-点击添加园长按钮-添加成功

    /**
     * Shares "e_att_director" with ATT_DIRECTOR, so the two count separately only under exact
     * matching.
     */
    public  static  final  String ATT_DIRECTOR_TEACHER= "e_att_director_teacher";//老师端---园长考勤--老师考勤

    /**
     * All of the keys from here to the health key begin with "e_c_hm_".
     */
    public  static  final  String E_C_HM_TEACHER_SIGN_B= "e_c_hm_teacher_sign_b";//老师首页---宝贝仪表盘

    /**
     * "e_c_hm_teacher_attendance" is a prefix of the "_l", "_supplement" and "_a" values below, so
     * a prefix filter here counts four keys, not one.
     */
    public  static  final  String E_C_HM_TEACHER_ATTENDANCE= "e_c_hm_teacher_attendance";//老师端-首页-老师考勤仪表盘

    public  static  final  String E_C_HM_TEACHER_ATTENDANCE_L= "e_c_hm_teacher_attendance_l";//老师端-首页-老师仪表盘-老师请假按钮

    public  static  final  String E_C_HM_TEACHER_ATTENDANCE_SUPPLEMENT= "e_c_hm_teacher_attendance_supplement";//老师端-首页-老师仪表盘-老师补卡按钮

    public  static  final  String E_C_HM_TEACHER_ATTENDANCE_A= "e_c_hm_teacher_attendance_a";//老师端-首页-老师仪表盘-园长考勤按钮

    public  static  final  String E_C_HM_SCHOOLBUS= "e_c_hm_schoolbus";//老师端-首页-老师仪表盘-校车

    public  static  final  String E_C_HM_HEALTH= "e_c_hm_health";//老师端-首页-老师仪表盘-健康体检

    /**
     * Class attendance and sign-out share "e_att_ch_" and differ only after it.
     */
    public  static  final  String CH_ATTENDANCE = "e_att_ch_attendance";//老师端---班级考勤
    public  static  final  String CH_SIGN_OUT = "e_att_ch_sign_out";//老师端---班级签退

    /**
     * The value mixes cases, "e_c_Teacher_Comment"; Java compares strings case-sensitively, so any
     * lookup must use the capitals as written, and the template key's value is this one plus
     * "_Dome".
     */
    public  static  final  String E_C_TEACHER_COMMENT = "e_c_Teacher_Comment";//老师端---班级圈--评论

    public  static  final  String E_C_TEACHER_COMMENT_DOME = "e_c_Teacher_Comment_Dome";//老师端---班级圈--模板

    /**
     * The cookbook edit, copy and add-image keys share "e_c_cookbook_".
     */
    public  static  final  String E_C_COOKBOOK_EDIT = "e_c_cookbook_edit";//老师端---营养食谱--编辑

    public  static  final  String E_C_COOKBOOK_COPY = "e_c_cookbook_copy";//老师端---营养食谱--复制

    public  static  final  String E_C_COOKBOOK_ADD_IMG = "e_c_cookbook_add_img";//老师端---营养食谱--添加图片

    /* 接送-U6 */

    public  static  final  String E_C_PICKUP_SEND = "e_c_pickup_send";//接送-发送

    /**
     * Word order differs from the send key: "e_c_pickup_send" against "e_c_resend_pickup". Both
     * use "pickup" while the five keys below use "pick_up", so a search for one spelling misses
     * the other group.
     */
    public  static  final  String E_C_RESEND_PICKUP = "e_c_resend_pickup";//接送-重新发送
    /** 点击游戏图片  “福利”接送u0界面 */
    public  static  final  String E_C_PICK_UP_PHOTO_T = "e_c_pick_up_photo_t";//接送--游戏接送到园
    /** 点击我要接送幼儿  “福利”接送u0界面 */
    public  static  final  String E_C_PICK_UP_P = "e_c_pick_up_p";//接送--给老师接送
    /** 接送界面家长头像  老师u41界面 */
    public  static  final  String E_C_PICK_UP_CLICK_IMG = "e_c_pick_up_click_img";
    /** 拒绝老师 老师u41界面  */
    public  static  final  String E_C_PICK_UP_REFUSE_P = "e_c_pick_up_refuse_p";
    /** 同意给谁接送幼儿 老师u41界面  */
    public  static  final  String E_C_PICK_UP_AGREE_P = "e_c_pick_up_agree_p";
    /* 接送-U6 */

    public  static  final  String E_C_PUSH_COMMENT = "e_c_push_comment";//老师端---推送消息---评论

    /**
     * Pairs with the comment key above; both begin with "e_c_push_".
     */
    public  static  final  String E_C_PUSH_ZAN = "e_c_push_zan";//老师端---推送消息---赞


    //家长端----家长请假
    public  static  final  String E_C_BABY_ATTENDANCE_LEAVE = "e_c_baby_attendance_leave";//家长请假--请假记录
    /**
     * Both baby attendance keys share "e_c_baby_attendance_"; the leave keys below use
     * "e_c_baby_leave_" instead.
     */
    public  static  final  String E_C_BABY_ATTENDANCE_ATTENDANCERECORD = "e_c_baby_attendance_attendancerecord";//家长请假---出勤动态


    //家长端-请假-事假申请
    public  static  final  String E_C_BABY_LEAVE_SHIJIA = "e_c_baby_leave_shijia";//家长请假---事假申请
    /**
     * Each of the five leave keys starts with "e_c_baby_leave_", so that prefix counts the whole
     * leave flow.
     */
    public  static  final  String E_C_BABY_LEAVE_BINGJIA = "e_c_baby_leave_bingjia";//家长请假---病假申请
    public  static  final  String E_C_BABY_LEAVE_MY = "e_c_baby_leave_my";//家长请假---我的请假
    public  static  final  String E_C_BABY_LEAVE_OTHER = "e_c_baby_leave_other";//家长请假---他人申请的假条
    public  static  final  String E_C_BABY_LEAVE_COMMIT = "e_c_baby_leave_commit";//家长请假---确定提交

    /**
     * The next key's value is this one plus "_e", so a prefix match on this value returns both
     * buttons.
     */
    public  static  final  String E_C_WEBSITE_APPOINTMENT_REGISTRATION = "e_c_website_appointment_registration";//招生宣传页面当场预约报名按钮

    public  static  final  String E_C_WEBSITE_APPOINTMENT_REGISTRATION_E = "e_c_website_appointment_registration_e";//招生宣传页面--立即报名按钮点击

    /**
     * Three batch and single pairs follow, for notice, news and class activity; each pair differs
     * only in the last word, and "e_check_" covers all six.
     */
    public  static  final  String E_CHECK_NOTICE_BATCH = "e_check_notice_batch";//通知-通投票通话短信通知-左侧

    public  static  final  String E_CHECK_NOTICE_SINGLE = "e_check_notice_single";//通知-投票通话短信通知-中部

    public  static  final  String E_CHECK_NEWS_BATCH = "e_check_news_batch";//新闻通话短信通知-左侧

    public  static  final  String E_CHECK_NEWS_SINGLE = "e_check_news_single";//新闻-投票通话短信通知-中部

    public  static  final  String E_CHECK_CLASS_ACTIVITY_BATCH = "e_check_class_activity_batch";//班级活动通话短信通知-左侧

    public  static  final  String E_CHECK_CLASS_ACTIVITY_SINGLE = "e_check_class_activity_single";//班级活动-投票通话短信通知-中部

    /**
     * The WeChat login and code keys share "e_c_wx_".
     */
    public  static  final  String E_C_WX_LOGIN = "e_c_wx_login";//微信登录

    public  static  final  String E_C_WX_VERIFICATION_NUM = "e_c_wx_verification_num";//发送验证码

    //班级应用
    public  static  final  String E_C_IM_MENU_SEND_GROUP_CHAT = "e_c_im_menu_send_group_chat";//天加发群聊页面

    /**
     * Mixed case, "e_c_Parent_CommentList"; lookups must keep the capitals, since Java string
     * equality is case-sensitive.
     */
    public  static  final  String E_C_PARENT_COMMENTLIST= "e_c_Parent_CommentList";//家长的展示评论的列表

    /**
     * The three IM group keys share "e_c_im_", which also starts E_C_IM_MENU_SEND_GROUP_CHAT above
     * and E_C_IM_ADD_MENU and E_C_IM_CONTAST below.
     */
    public  static  final  String E_C_IM_VIEW_GROUP_MEMBERS= "e_c_im_view_group_members";//老师端点击点击查看组员信息

    public  static  final  String E_C_IM_GROUP_MEMBERS_INFO_PAGE= "e_c_im_group_members_info_page";//老师端点击查看组员信息页面

    public  static  final  String E_C_IM_GROUP_CHAT_ENTER= "e_c_im_group_chat_enter";//老师端点击进入聊天组页面

    /**
     * Its "e_c_click_home_" prefix is shared by no other value here.
     */
    public  static  final  String E_C_CLICK_HOME_CONTACT_BOOK="e_c_click_home_contact_book";//首页-宝贝通/首页-静态-幼小衔接

	//im小助手
    public  static  final  String E_C_CONTAST_IM_READ_ALL="e_c_contast_im_read_all";//家长端im小助手一键已读

    //群聊天人数
    public  static  final  String E_B_HOTCHAT_TO_DETAILS = "e_b_hotchat_to_details";//首页热聊入口

    /**
     * The tab and avatar keys start with "e_b_click_hotchat_", while the entry key above and
     * E_B_HOTCHAT_LOAD start with "e_b_hotchat_", so one hot-chat filter needs both prefixes.
     */
    public  static  final  String E_B_CLICK_HOTCHAT_TAB = "e_b_click_hotchat_tab";//首页热聊群组点击

    public  static  final  String E_B_CLICK_HOTCHAT_AVATAR = "e_b_click_hotchat_avatar";//首页热聊人物头像点击

    /**
     * The two task keys share "e_c_l_t_" and only the close key adds "f_hidden".
     */
    public  static  final  String FIRST_TO_TODAY_TASK = "e_c_l_t_first";//点击开始聊天任务

    public  static  final  String FIRST_TO_TODAY_TASK_CLOSE = "e_c_l_t_f_hidden";//屏蔽任务

    /**
     * The two publish keys differ by the "_btn" suffix, so a prefix match on this value counts
     * both.
     */
    public  static  final  String E_B_CLICK_PUBLISH_POST = "e_b_click_publish_post";//圈子点击右上角发布按钮

    public  static  final  String E_B_CLICK_PUBLISH_POST_BTN = "e_b_click_publish_post_btn";//圈内点击发布按钮

    /**
     * "e_b_click_post_details" is the prefix of every post-details key below, so an exact match is
     * needed to count detail opens alone.
     */
    public  static  final  String E_B_CLICK_POST_DETAILS = "e_b_click_post_details";//圈子帖子详情点击

    public  static  final  String E_B_CLICK_RECOMMEND = "e_b_click_recommend";//不同tab下点击推荐按钮

    public  static  final  String E_B_CLICK_CIRCLE = "e_b_click_circle";//圈子点击

    public  static  final  String E_B_TO_CIRCLE_DETAIL_TYPE = "e_b_to_circle_detail_type";//圈子点击进入圈子二级页面tab

    public  static  final  String E_B_CLICK_POST_DETAILS_REPLY = "e_b_click_post_details_reply";//帖子详情点击添加回复按钮

    /**
     * "e_b_click_post_details_comment" is a prefix of this key and of comment_like, comment_unlike
     * and comment_details, so a prefix filter on the comment key counts five keys.
     */
    public  static  final  String E_B_CLICK_POST_DETAILS_COMMENT_REPORT = "e_b_click_post_details_comment_report";//帖子详情内评论更多菜单点击

    /**
     * Like and unlike are separate keys, so net likes come from subtracting the unlike count.
     */
    public   static final String E_B_CLICK_POST_DETAILS_LIKE = "e_b_click_post_details_like";// 详情界面点赞按钮

    public   static final String E_B_CLICK_POST_DETAILS_UNLIKE = "e_b_click_post_details_unlike";// 详情界面取消点赞按钮

    /**
     * The comment like and unlike keys mirror the post pair above with "_comment" inserted.
     */
    public  static final String E_B_CLICK_POST_DETAILS_COMMENT_LIKE = "e_b_click_post_details_comment_like";// 详情界面回复内容点赞按钮

    public  static final String E_B_CLICK_POST_DETAILS_COMMENT_UNLIKE = "e_b_click_post_details_comment_unlike";// 详情界面回复内容取消点赞按钮

    public   static final String E_B_CLICK_POST_DETAILS_COMMENT = "e_b_click_post_details_comment";// 详情界面回复框点击提交按钮

    public   static final String E_B_CLICK_POST_DETAILS_COMMENT_DETAILS = "e_b_click_post_details_comment_details";// 详情界面回复内容点击

    public   static final String E_B_CLICK_POST_DETAILS_REPORT = "e_b_click_post_details_report";// 详情界面举报点击

    public   static final String E_B_CLICK_POST_DETAILS_RECOMMEND = "e_b_click_post_details_recommend";// 详情界面推荐点击

    public   static final String E_B_CLICK_POST_DETAILS_SHARE = "e_b_click_post_details_share";// 详情界面分享按钮点击

    public   static final String E_B_CLICK_POST_DETAILS_COLLECTION = "e_b_click_post_details_collection";// 详情界面收藏按钮点击

    /**
     * The top and plain avatar keys differ only by "_top", so both end in "_avatar".
     */
    public   static final String E_B_CLICK_POST_DETAILS_TOP_AVATAR = "e_b_click_post_details_top_avatar";// 详情界面最热评论头像点击

    public   static final String E_B_CLICK_POST_DETAILS_AVATAR = "e_b_click_post_details_avatar";// 详情界面评论人头像点击

    public   static final String  E_B_CLICK_POST_DETAILS_CIRCLE = "e_b_click_post_details_circle";// 帖子详情点击进入圈子

    /**
     * The three PK keys share "e_b_click_pk_".
     */
    public  static  final String E_B_CLICK_PK_VOTE ="e_b_click_pk_vote";//点击PK赛应援按钮

    public  static  final  String  E_B_CLICK_PK_LIKE = "e_b_click_pk_like";//点击PK赛点赞按钮

    public  static  final  String  E_B_CLICK_PK_TAB = "e_b_click_pk_tab";//点击PK赛四个tab按钮

    /**
     * Song, story, search and think share "e_b_click_discover_", as do the attention keys below.
     */
    public  static  final  String  E_B_CLICK_DISCOVER_SONG = "e_b_click_discover_song";//点击推荐儿歌页面播放

    public  static  final  String  E_B_CLICK_DISCOVER_STORY = "e_b_click_discover_story";//点击推荐故事页面播放

    public  static  final  String  E_B_CLICK_DISCOVER_SEARCH = "e_b_click_discover_search";//点击推荐课程检索按钮

    public  static  final  String  E_B_CLICK_DISCOVER_THINK = "e_b_click_discover_think";//点击推荐课程智能然然玩玩

    public  static  final  String  E_B_MY_COLLECTION = "e_b_my_collection";//我的收藏点击

    /**
     * "e_b_click_discover_unattention" does not start with the attention key's value, since "un"
     * sits before "attention", so the two never overlap in a prefix filter.
     */
    public  static  final  String  E_B_CLICK_DISCOVER_ATTENTION = "e_b_click_discover_attention";//立即关注按钮点击

    public  static  final  String  E_B_CLICK_DISCOVER_UNATTENTION = "e_b_click_discover_unattention";//发现页面不能关注按钮点击

    public   static final String E_B_DISCOVER = "e_b_discover";// 左侧推荐

    /**
     * "e_b_my_homepage" and the fans and follow keys below ("e_b_homepage_…") share no prefix, so
     * all three need naming in one filter.
     */
    public   static final String E_B_MY_HOMEPAGE = "e_b_my_homepage";// 我的主页

    /**
     * The other-user keys spell "homepager", so a search for "homepage_" misses them.
     */
    public   static final String E_B_CLICK_HOMEPAGER_OTHER = "e_b_click_homepager_other";//点击他人主页

    public   static final String E_B_CLICK_HOMEPAGER_OTHER_FANS = "e_b_click_homepager_other_fans";//点击他人主页粉丝

    public   static final String E_B_CLICK_HOMEPAGER_OTHER_ATTENTION = "e_b_click_homepager_other_attention";//点击他人主页关注

    public   static final String E_B_CLICK_HOMEPAGER_OTHER_PK = "e_b_click_homepager_other_pk";//点击他人主页pk投票

    public   static final String E_B_HOMEPAGE_FANS = "e_b_homepage_fans";//点击我的主页粉丝

    public   static final String E_B_HOMEPAGE_FOLLOW = "e_b_homepage_follow";//点击我的首页关注



    public static  final String J_R_XHF = "j_r_xhf";

    //发现tab
    public static final String F_APPLY = "f_apply";
    /**
     * "f_face" is a prefix of the three keys after it, so a prefix match counts four values.
     */
    public static final String F_ENROLL = "f_enroll";
    public static final String F_FACE = "f_face";
    public static final String F_FACE_MY = "f_face_my";
    public static final String F_FACE_STAFF = "f_face_staff";
    public static final String F_FACE_PARENTS = "f_face_parents";


    //友盟数据
    //首页 切换tab/点击banner
    public static final String CLICK_HOME_PAGE_BUTTON = "click_home_page_button";
    /**
     * The button and banner keys share neither prefix nor suffix, so each is filtered by its own
     * value.
     */
    public static final String CLICK_BANNER_HOME_PAGE = "click_banner_home_page";
    //首页 发布通知/新闻
    public static final String CLICK_PUBLISH_NOTIFICAITION = "click_publish_notificaition";
    /**
     * The sibling key above spells "notificaition", so a search for "notification" does not find
     * it.
     */
    public static final String CLICK_PUBLISH_NEWS = "click_publish_news";
    //消息页面--通知/新闻 点击--》 点击进入消息详情页面顶部的Tab进入
    public static final String CLICK_NEWS_TAB = "click_news_tab";
    public static final String CLICK_NOTIFICATION_BUTTON = "click_notification_button";
    //我们tab 点击进行跳转
    public static final String CLICK_MY_BUTTON = "my";
    //首页-签到及顶部数据--点击--规则
    public static final String CLICK_RULE = "click_rule";
    //首页-赞/评论/转发--瀑布流点击--发布趣味问答
    public static final String CLICK_TREND_BUTTON = "click_trend_button";
    //首页-赞/评论/转发--瀑布流点击--发布作业
    public static final String CLICK_FINISH_DAILY_TASK = "click_finish_daily_task";

    //视频进入编辑页面-点击确定
    public static final String FB_YY_TZ = "fb_yy_tz";

    /**
     * The three add-child keys share "e_b_add_child_info_click_"; the skip key below is
     * "e_b_skip_add_child_info" and falls outside that prefix.
     */
    public static final String ADD_CHILD_INFO_CLICK_AVATAR = "e_b_add_child_info_click_avatar";
    public static final String ADD_CHILD_INFO_CLICK_BIRTH = "e_b_add_child_info_click_birth";
    public static final String ADD_CHILD_INFO_CLICK_SEX = "e_b_add_child_info_click_sex";
    /**
     * Matches "e_b_skip_" along with SKIP_ADVERTISEMENT, SKIP_CHANGE_PHONE_KEY, SKIP_IM_MSG_KEY
     * and SKIP_IM_MSG_QUNFA_CHAT, but not SKIP_IM_MSG_QUN_LIST or SKIP_IM_MSG_QUNFA_PAGE, whose
     * values start "e_b_im_".
     */
    public static final String SKIP_ADD_CHILD_INFO = "e_b_skip_add_child_info";

    /**
     * "e_apply_detail" is a prefix of "e_apply_detail_tel", and all nine keys in this block share
     * "e_apply_".
     */
    public static final String APPLY_DETAIL = "e_apply_detail";
    public static final String APPLY_DETAIL_TEL = "e_apply_detail_tel";
    public static final String APPLY_FOLLOWING = "e_apply_following";
    public static final String APPLY_IN = "e_apply_in";
    public static final String APPLY_INVALID = "e_apply_invalid";
    public static final String APPLY_RECORD_PUSH = "e_apply_record_push";
    public static final String APPLY_REGISTERED = "e_apply_registered";
    public static final String APPLY_SMS = "e_apply_sms";
    public static final String APPLY_TEL = "e_apply_tel";

    /**
     * These four keys use three unrelated prefixes, "e_attendance", "e_p_" and "e_c_t_b_", so they
     * share no filter.
     */
    public static final String ATTENDANCE_COME_ID = "e_attendance";
    public static final String BABYONLINE_COME_ID = "e_p_view";
    public static final String BABYONLINE_REMIND = "e_c_t_b_remind";
    public static final String BABY_REFRESH_ID = "e_p_reload";

    /**
     * The suspension-window key spells "suspention".
     */
    public static final String CLICK_POP_UP_WINDOW = "click_pop_up_window";
    public static final String CLICK_SCHOOL_WEB_PAGER = "click_school_web_pager";
    public static final String CLICK_SUSPENTION_WINDOW = "click_suspention_window";

    /**
     * The "e_t_view" value shares "e_t_" with the add keys above, while the detail and time keys
     * below start "e_c_".
     */
    public static final String COACH_COME_ID = "e_t_view";
    public static final String COACH_DETAIL_ID = "e_c_detail";
    public static final String COACH_TIME_ID = "e_c_time";
    public static final String COME_INTO_BABYKNOWLEDGE = "e_b_knowledge";

    /**
     * Each entry key plus "_add" gives the matching publish key further down: "e_p_cookbook" and
     * "e_p_cookbook_add", and the same for course, news, notice and homework, as well as
     * COME_IN_PUBISH_ACTIVITY with PUBLISH_ACTIVITY.
     */
    public static final String COME_IN_PUBLISH_COOKBOOK = "e_p_cookbook";
    public static final String COME_IN_PUBLISH_COURSE = "e_p_course";
    public static final String COME_IN_PUBLISH_NEWS = "e_p_news";
    public static final String COME_IN_PUBLISH_NOTICE = "e_p_notice";
    public static final String COME_IN_PUBLISH__HOMEWORK = "e_p_homework";

    /**
     * The six detail keys form a grid of last, this and next against "p" and "t"; each is "e_s_"
     * plus one letter plus the week word plus "_courseweek_detail".
     */
    public static final String COURSEWEEK_COPY_COURSE_WEEK_ID = "e_s_copy_courseweek";
    public static final String COURSEWEEK_EDIT_ID = "e_s_edit_courseweek";
    public static final String COURSEWEEK_LAST_P_ID = "e_s_p_last_courseweek_detail";
    public static final String COURSEWEEK_LAST_T_ID = "e_s_t_last_courseweek_detail";
    public static final String COURSEWEEK_NEXT_P_ID = "e_s_p_next_courseweek_detail";
    public static final String COURSEWEEK_NEXT_T_ID = "e_s_t_next_courseweek_detail";
    public static final String COURSEWEEK_SELECT_PHOTO_ID = "e_s_select_photo_courseweek";
    public static final String COURSEWEEK_THIS_P_ID = "e_s_p_this_courseweek_detail";
    public static final String COURSEWEEK_THIS_T_ID = "e_s_t_this_courseweek_detail";

    /**
     * Holds "discover", the same value as CLICK_FOUND_BUTTOM, so the two fields are one interned
     * String and cannot be told apart by value.
     */
    public static final String DISCOVER = "discover";
    /**
     * Pull-down and pull-up follow the "_reload" and "_loadmoredata" endings of the news and
     * activity keys; the homework and notice pull-up keys use "e_h_reload_up" and
     * "e_s_no_refresh_up" instead.
     */
    public static final String DYNAMIC_REFRESH_DOWN_ID = "e_b_reload";
    public static final String DYNAMIC_REFRESH_UP_ID = "e_b_loadmoredata";

    /**
     * The value "school_check_in" drops the "e_click_" prefix and does not contain CHECK_IN_RULE's
     * "check_in_rule", so the two never match each other.
     */
    public static final String E_CLICK_PARENT_SIGN = "school_check_in";
    public static final String E_CLICK_QUICK_NOTIFICATION = "click_quick_notification";

    /**
     * Contact keys share "e_c_click_contact_"; the template search key ends in "searsh".
     */
    public static final String E_C_CLICK_CONTACT_CUSTOM_TEMPLATE = "e_c_click_contact_custom_template";
    public static final String E_C_CLICK_CONTACT_DETAIL_DEL = "e_c_click_contact_detail_del";
    public static final String E_C_CLICK_CONTACT_DETAIL_EDIT = "e_c_click_contact_detail_edit";
    public static final String E_C_CLICK_CONTACT_DETAIL_SAVE = "e_c_click_contact_detail_save";
    public static final String E_C_CLICK_CONTACT_DETAIL_SELECT_PHOTO = "e_c_click_contact_detail_select_photo";
    public static final String E_C_CLICK_CONTACT_SELECT_TEMPLATE = "e_c_click_contact_select_template";
    public static final String E_C_CLICK_CONTACT_SETTING_PERFORMANCE = "e_c_click_contact_setting_performance";
    public static final String E_C_CLICK_CONTACT_TEMPLATE_SEARSH = "e_c_click_contact_template_searsh";
    public static final String E_C_CLICK_CONTACT_TIME_LIST_DEL = "e_c_click_contact_time_list_del";
    /**
     * The parent-words keys pair each action with a "_send" variant, so the send value is the
     * action value plus "_send".
     */
    public static final String E_C_CLICK_PARENT_WORDS_EDIT = "e_c_click_parent_words_edit";
    public static final String E_C_CLICK_PARENT_WORDS_EDIT_SEND = "e_c_click_parent_words_edit_send";
    public static final String E_C_CLICK_PARENT_WORDS_REPLY = "e_c_click_parent_words_reply";
    public static final String E_C_CLICK_PARENT_WORDS_REPLY_SEND = "e_c_click_parent_words_reply_send";

    /**
     * Holds "msg_option", outside the "e_c_contast_" prefix of the group keys below.
     */
    public static final String E_C_CONTAST_GROUP_CHAT = "msg_option";
    public static final String E_C_CONTAST_GROUP_CHAT_DISSOLVE_GROUP_CHAT = "e_c_contast_group_chat_dissolve_group_chat";
    public static final String E_C_CONTAST_GROUP_CHAT_INFO_ADD = "e_c_contast_group_chat_info_add";
    public static final String E_C_CONTAST_GROUP_CHAT_INFO_REMOVE = "e_c_contast_group_chat_info_remove";
    public static final String E_C_CONTAST_GROUP_CHAT_INFO_REMOVE_ENTER = "e_c_contast_group_chat_info_remove_enter";
    /**
     * The name key's value is a prefix of "_name_commit", and "_info_remove" is a prefix of
     * "_info_remove_enter".
     */
    public static final String E_C_CONTAST_GROUP_CHAT_NAME = "e_c_contast_group_chat_name";
    public static final String E_C_CONTAST_GROUP_CHAT_NAME_COMMIT = "e_c_contast_group_chat_name_commit";
    public static final String E_C_IM_ADD_MENU = "e_c_im_add_menu";
    public static final String E_C_IM_CONTAST = "e_c_im_contast";

    /**
     * The news editing keys share "e_c_news_", except the template key, which starts
     * "e_edit_news_".
     */
    public static final String E_C_NEWS_ADD_BG = "e_c_news_add_bg";
    public static final String E_C_NEWS_ADD_MUSIC = "e_c_news_add_music";
    public static final String E_C_NEWS_EDIT = "e_c_news_edit";
    public static final String E_C_NEWS_LINK = "e_c_news_link";
    public static final String E_C_NEWS_NOMAL = "e_c_news_nomal";
    public static final String E_EDIT_NEWS_SELECT_TEMPLATE = "e_edit_news_select_template";

    /**
     * The vote key's value is a prefix of the add and reduce keys.
     */
    public static final String E_S_N_VOTE = "e_s_n_vote";
    public static final String E_S_N_VOTE_ADD = "e_s_n_vote_add";
    public static final String E_S_N_VOTE_REDUCE = "e_s_n_vote_reduce";

    /**
     * "e_g_detail" and "e_g_h_detail" are different keys, so detail views from history are not
     * counted here.
     */
    public static final String GROW_DETAIL_ID = "e_g_detail";

    /**
     * The six homework push keys share "e_c_hw_push_"; the failure key ends in "faile".
     */
    public static final String HW_PUSH_AUDIO = "e_c_hw_push_audio";
    public static final String HW_PUSH_FAILE = "e_c_hw_push_faile";
    public static final String HW_PUSH_PICTURE = "e_c_hw_push_picture";
    public static final String HW_PUSH_SUCCESS = "e_c_hw_push_success";
    public static final String HW_PUSH_TEXT = "e_c_hw_push_text";
    public static final String HW_PUSH_VIDEO = "e_c_hw_push_video";

    /**
     * The family keys use unrelated values, "e_invite" and "my_family".
     */
    public static final String INVITE_FAMILIES_ID = "e_invite";
    public static final String INVITE_FAMILY_COME_ID = "my_family";
    public static final String KINDER_COME_ID = "e_k_view";

    /**
     * MSG_NOTICE equals E_B_MSG_CLASSCHAT's "msg_notice", and MSG_VIEWNOTICE uses a capital N.
     */
    public static final String MSG_MSG = "msg_msg";
    public static final String MSG_NOTICE = "msg_notice";
    public static final String MSG_VIEWNOTICE = "msg_viewNotice";
    public static final String MY_NOTIFICATION_TYPE = "my_notification_type";
    public static final String NEWS_DETAIL_ID = "click_news_detail";
    public static final String NOTICE_VOTE_ANONYMOUS = "notice_vote_anonymous";

    /**
     * These seven keys use three prefixes, "parent_", "placement_" and "play_".
     */
    public static final String PARENT_BABY_SONG_PAGER = "parent_baby_song_pager";
    public static final String PARENT_CHILD_CAMPAIN_BANNER = "parent_child_campain_banner";
    public static final String PARENT_CHILD_CAMPAIN_SHARE = "parent_child_campain_share";
    public static final String PARENT_CHILD_ENTER = "parent_child_enter";
    public static final String PARENT_LEAVE_PAGER = "parent_leave_pager";
    public static final String PLACEMENT_BROADCAST_PAGER = "placement_broadcast_pager";
    public static final String PLAY_VIDEO = "play_video";

    /**
     * The "e_p_…_add" publish keys are the entry keys plus "_add"; the dynamic keys use
     * "f_a_publish_dynamic_" and the last two start with "publish_".
     */
    public static final String PUBLISH_ACTIVITY = "e_p_activity_add";
    public static final String PUBLISH_COOKBOOK = "e_p_cookbook_add";
    public static final String PUBLISH_COURSE = "e_p_course_add";
    public static final String PUBLISH_DYNAMIC_IMG = "f_a_publish_dynamic_img";
    public static final String PUBLISH_DYNAMIC_TEXT = "f_a_publish_dynamic_text";
    public static final String PUBLISH_DYNAMIC_VIDEO = "f_a_publish_dynamic_video";
    public static final String PUBLISH_HOMEWORK = "e_p_homework_add";
    public static final String PUBLISH_NORMAL_NOTIFICATION = "publish_normal_notification";
    public static final String PUBLISH_NOTICE = "e_p_notice_add";
    public static final String PUBLISH_POST = "publish_post";

    /**
     * These values contain capitals, "ctrlPlan", "heathRpt", "kidStats" and "kTest", which must be
     * matched as written.
     */
    public static final String SCHOOL_CTRLPLAN = "school_ctrlPlan";
    public static final String SCHOOL_HEATHRPT = "school_heathRpt";
    public static final String SCHOOL_KIDSTATS = "school_kidStats";
    public static final String SCHOOL_KTEST = "school_kTest";

    /**
     * "e_send_msg" is unrelated to SEND_MSG_TO_PARENTS ("e_s_msg_p").
     */
    public static final String SEND_MSG_ID = "e_send_msg";

    /**
     * SETTING_COME_ID ("settings") is a prefix of every settings_ key, and ABOUTUS_COME_ID's
     * "settings_aboutUs" is a prefix of this one.
     */
    public static final String SETTINGS_ABOUTUS_RATINGS = "settings_aboutUs_ratings";
    public static final String SETTINGS_ACCSECURITY = "settings_accSecurity";
    public static final String SETTINGS_ADDAVATAR = "settings_addAvatar";
    /**
     * Both bind keys begin with E_C_MY_SETTING_BIND's "settings_bind", so a prefix filter on that
     * value counts three keys.
     */
    public static final String SETTINGS_BIND_ALIPAY = "settings_bind_alipay";
    public static final String SETTINGS_BIND_WECHAT = "settings_bind_wechat";
    public static final String SETTINGS_LOGOUT = "settings_logout";
    public static final String SETTINGS_NEWNTFY = "settings_newNtfy";

    public static final String SHARE_TO = "share_to";

    /**
     * The three task keys share "task_".
     */
    public static final String TASK_BANNER = "task_banner";
    public static final String TASK_RULE = "task_rule";
    public static final String TASK_TASK = "task_task";
    public static final String TEACHER_QR_SCAN_CODE = "teacher_qr_scan_code";

    /**
     * The today-task keys use two prefixes, "tt_c_" for the first three and "e_c_t_d_" for the
     * rest.
     */
    public static final String TODAY_TASK_CLICK_HOMEWORK = "tt_c_homework";
    public static final String TODAY_TASK_CLICK_MSG = "tt_c_msg";
    public static final String TODAY_TASK_CLICK_NOTICE = "tt_c_notice";
    public static final String TODAY_TASK_COMMENT = "e_c_t_d_p_comment";
    public static final String TODAY_TASK_PUBLISH = "e_c_t_d_publish";
    public static final String TODAY_TASK_REVIEW = "e_c_t_d_p_review";
    public static final String TODAY_TASK_SHARE = "e_c_t_d_p_share";
    public static final String TODAY_TASK_VIDEO = "e_c_t_d_p_video";

    public static final String UM_SHARE_TYPE_SCHOOLWEB = "um_share_type_schoolweb";

    /**
     * The floating-window keys end in "_succe", not "_success", so a "_success" filter catches
     * banner, pop and tips but skips them.
     */
    public static final String Y_CAMPUS_BANNER_CLICK = "y_campus_banner_click";
    public static final String Y_CAMPUS_BANNER_SUCCESS = "y_campus_banner_success";
    public static final String Y_CAMPUS_FLOATING_WINDOW_JUMP = "y_campus_floating_window_jump";
    public static final String Y_CAMPUS_FLOATING_WINDOW_SUCCE = "y_campus_floating_window_succe";
    public static final String Y_CAMPUS_POP_CLICK = "y_campus_pop_click";
    public static final String Y_CAMPUS_POP_CLOSE = "y_campus_pop_close";
    public static final String Y_CAMPUS_POP_SUCCESS = "y_campus_pop_success";
    public static final String Y_CAMPUS_TIPS_SUCCESS = "y_campus_tips_success";

    /**
     * Diet has seven keys, with no tips key, unlike campus and dynamic.
     */
    public static final String Y_DIET_BANNER_CLICK = "y_diet_banner_click";
    public static final String Y_DIET_BANNER_SUCCESS = "y_diet_banner_success";
    /**
     * The value ends "_click" though the field name ends "_JUMP".
     */
    public static final String Y_DIET_FLOATING_WINDOW_JUMP = "y_diet_floating_window_click";
    public static final String Y_DIET_FLOATING_WINDOW_SUCCE = "y_diet_floating_window_succe";
    public static final String Y_DIET_POP_CLICK = "y_diet_pop_click";
    public static final String Y_DIET_POP_CLOSE = "y_diet_pop_close";
    public static final String Y_DIET_POP_SUCCESS = "y_diet_pop_success";

    /**
     * Discovery has five keys, with no banner pair.
     */
    public static final String Y_DISCOVERY_FLOATING_WINDOW_JUMP = "y_discovery_floating_window_click";
    public static final String Y_DISCOVERY_FLOATING_WINDOW_SUCCE = "y_discovery_floating_window_succe";
    public static final String Y_DISCOVERY_POP_CLICK = "y_discovery_pop_click";
    public static final String Y_DISCOVERY_POP_CLOSE = "y_discovery_pop_close";
    public static final String Y_DISCOVERY_POP_SUCCESS = "y_discovery_pop_success";

    /**
     * Dynamic has the same eight endings as campus.
     */
    public static final String Y_DYNAMIC_BANNER_CLICK = "y_dynamic_banner_click";
    public static final String Y_DYNAMIC_BANNER_SUCCESS = "y_dynamic_banner_success";
    public static final String Y_DYNAMIC_FLOATING_WINDOW_JUMP = "y_dynamic_floating_window_jump";
    public static final String Y_DYNAMIC_FLOATING_WINDOW_SUCCE = "y_dynamic_floating_window_succe";
    public static final String Y_DYNAMIC_POP_CLICK = "y_dynamic_pop_click";
    public static final String Y_DYNAMIC_POP_CLOSE = "y_dynamic_pop_close";
    public static final String Y_DYNAMIC_POP_SUCCESS = "y_dynamic_pop_success";
    public static final String Y_DYNAMIC_TIPS_SUCCESS = "y_dynamic_tips_success";

    /**
     * The health jump key ends "_jump".
     */
    public static final String Y_HEALTH_BANNER_CLICK = "y_health_banner_click";
    public static final String Y_HEALTH_BANNER_SUCCESS = "y_health_banner_success";
    public static final String Y_HEALTH_FLOATING_WINDOW_JUMP = "y_health_floating_window_jump";
    public static final String Y_HEALTH_FLOATING_WINDOW_SUCCE = "y_health_floating_window_succe";
    public static final String Y_HEALTH_POP_CLICK = "y_health_pop_click";
    public static final String Y_HEALTH_POP_CLOSE = "y_health_pop_close";
    public static final String Y_HEALTH_POP_SUCCESS = "y_health_pop_success";

    public static final String Y_LEAVE_BANNER_CLICK = "y_leave_banner_click";
    public static final String Y_LEAVE_BANNER_SUCCESS = "y_leave_banner_success";
    /**
     * Ends "_click", like the diet and discovery jump keys.
     */
    public static final String Y_LEAVE_FLOATING_WINDOW_JUMP = "y_leave_floating_window_click";
    public static final String Y_LEAVE_FLOATING_WINDOW_SUCCE = "y_leave_floating_window_succe";
    public static final String Y_LEAVE_POP_CLICK = "y_leave_pop_click";
    public static final String Y_LEAVE_POP_CLOSE = "y_leave_pop_close";
    public static final String Y_LEAVE_POP_SUCCESS = "y_leave_pop_success";

    /**
     * The ten family keys share "y_my_family_"; the mobile keys spell "mobieinvite".
     */
    public static final String Y_MY_FAMILY_CLOSE = "y_my_family_close";
    public static final String Y_MY_FAMILY_INVITE = "y_my_family_invite";
    public static final String Y_MY_FAMILY_MOBIEINVITE_CLOSE = "y_my_family_mobieinvite_close";
    public static final String Y_MY_FAMILY_MOBIEINVITE_CONFIRM = "y_my_family_mobieinvite_confirm";
    public static final String Y_MY_FAMILY_MOBIEINVITE_GETCODE = "y_my_family_mobieinvite_getcode";
    public static final String Y_MY_FAMILY_POP_CLOSE = "y_my_family_pop_close";
    public static final String Y_MY_FAMILY_POP_MOBIEINVITE = "y_my_family_pop_mobieinvite";
    public static final String Y_MY_FAMILY_POP_WECHATINVITE = "y_my_family_pop_wechatinvite";
    public static final String Y_MY_FAMILY_WECHATINVITE_CLOSE = "y_my_family_wechatinvite_close";
    public static final String Y_MY_FAMILY_WECHATINVITE_CONFIRM = "y_my_family_wechatinvite_confirm";
    public static final String Y_MY_ZHANGXINGYOUXUAN_CLICK = "y_my_zhangxingyouxuan_click";

    /**
     * The parent success key reads "echer_open_screen".
     */
    public static final String Y_PARENT_ECHER_OPEN_SCREEN_SUCCESS = "y_parent_echer_open_screen_success";
    public static final String Y_PARENT_OPEN_SCREEN_CLICK = "y_parent_open_screen_click";
    public static final String Y_PARENT_OPEN_SCREEN_JUMP = "y_parent_open_screen_jump";

    public static final String Y_REVIEWS_BANNER_CLICK = "y_reviews_banner_click";
    public static final String Y_REVIEWS_BANNER_SUCCESS = "y_reviews_banner_success";
    public static final String Y_REVIEWS_FLOATING_WINDOW_JUMP = "y_reviews_floating_window_jump";
    public static final String Y_REVIEWS_FLOATING_WINDOW_SUCCE = "y_reviews_floating_window_succe";
    public static final String Y_REVIEWS_POP_CLICK = "y_reviews_pop_click";
    public static final String Y_REVIEWS_POP_CLOSE = "y_reviews_pop_close";
    public static final String Y_REVIEWS_POP_SUCCESS = "y_reviews_pop_success";

    /**
     * The teacher success and jump keys spell "opens_creen", so a search for "open_screen" finds
     * only the click key of the three teacher keys.
     */
    public static final String Y_TEACHER_ECHER_OPENS_CREEN_SUCCESS = "y_teacher_echer_opens_creen_success";
    public static final String Y_TEACHER_OPENS_CREEN_JUMP = "y_teacher_opens_creen_jump";
    public static final String Y_TEACHER_OPEN_SCREEN_CLICK = "y_teacher_open_screen_click";

}
