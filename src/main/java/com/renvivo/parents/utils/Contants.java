/*
 * Gathers several hundred string literals under named public static fields, so that other code can
 * refer to each one by symbol instead of repeating the text. There are no methods and no instance
 * state; every member is a String field whose initializer is a literal. Most fields are final,
 * which makes them compile-time constants. A scattered minority leave out final, so any class can
 * reassign them at runtime, and later reads return whatever was last stored. Most values are
 * lower-case words joined by underscores, but a number mix in capitals, and String.equals and a
 * String switch both compare case-sensitively.
 */
package com.renvivo.parents.utils;

/**
 * No constructor is declared, so Java supplies a public no-argument one, and an instance would
 * carry no state of its own; members are reached as Contants.NAME. No initializer refers to
 * another field, so the order of declarations has no effect on any value. A field can be moved
 * between the commented groups without changing what it holds.
 */
public class Contants {
	/**
	 * Of all the literals in this class, this is the one that contains a dot. The others use
	 * underscores, hyphens or no separator at all.
	 */
	public static final String PROJECT_CONFIG ="project.config";
	/**
	 * These BASE_ keys are final and set from literals, which makes them compile-time constants. A
	 * class that names one of them stores its own copy of the text when it is compiled. Changing a
	 * value here reaches only the classes that are compiled again against the new text.
	 */
	public static final String BASE_DEBUG = "debug";
	public static final String BASE_APP_TYPE = "app_type";
	public static final String BASE_CODE_VERSION = "code_version";//实际出版本号
	/**
	 * The values are simply the field names in lower case, such as "server_address". They are text
	 * labels, not host addresses. They are also separate from the reassignable SERVER_ADDRESS_IP
	 * declared next to them.
	 */
	public static final String SERVER_ADDRESS = "server_address";
	public static final String BABYONLINE_ADDRESS = "babyonline_address";
	/**
	 * Unlike its neighbours, this field is not final, so any code can store a new String here, and
	 * later reads see the new value. Because it is not a constant expression, references to it are
	 * resolved at runtime rather than copied in at compile time. For the same reason it cannot be
	 * used as a case label in a String switch.
	 */
	public static String SERVER_ADDRESS_IP = "";
	/**
	 * The value "device_id" is a different key from URL_SETDEVICEID's "setdeviceid" further down,
	 * even though both names mention the device id.
	 */
	public static final String PREFS_DEVICE_ID = "device_id";
	
	/**
	 * Each of the six ALI_ values is its field name in lower case. In this group the value can
	 * therefore be read straight from the name. That pattern does not hold across the class, where
	 * many values differ from their field names.
	 */
	public static final String ALI_LOGIN = "ali_login";
	public static final String ALI_IS_BIND = "ali_is_bind";
	public static final String ALI_BIND = "ali_bind";
	public static final String ALI_UNBIND= "ali_unbind";
	public static final String ALI_CHECK_REGISTER = "ali_check_register";
	public static final String ALI_BIND_BY_ALI_USER_ID="ali_bind_by_ali_user_id";
	/**
	 * 修改电话号码 
	 * */
	public static final String URL_CHANGEUSERTEL="opensmsverification_changeusertel";
	/**
	 * 修改个人基本信息
	 * **/
	public static final String URL_CHAGE_BABYINFO="openuserattribute_setbabyinfo";
	/**
	 * 社区详情
	 */
	public static final String URL_DISCOVER_CIRCLE_DATAIL="thread_bestlist";
	/** 
	 *社区详情 更多贴子
	 */
	public static final String URL_DISCOVER_CIRCLE_INFO="v1_circle_circledetail";
	/**
	 *交流互动 搜索列表
	 */
	public static final String URL_V1_THREAD_SEARCH="v1_thread_search";
	/**
	 * 交流互动 vip推贴
	 */
	public static final String URL_V1_THREAD_PUSHLIST="v1_thread_pushlist";
	/**
	 * 发现主页的 圈子列表
	 */
	public static final String URL_V1_CIRCLE_CIRCLELIST="v1_circle_circlelist";
	/**
	 * 互动
	 */
	public static final String URL_V1_INTERACTION_GETUSERINTERACTION="v1_interaction_getuserinteraction";
	/**
	 * 交流互动列表
	 */
	public static final String URL_POST_USERLIST="post_userlist";
	/**
	 * 发贴
	 */
	public static final String   URL_POST_PUBLISH="post_publish";
	/**
	 * 贴子详情评论列表
	 */
	public static final String URL_POST_GETCOMMENT="post_getcomment";
	/**
	 * 贴子评论详情
	 */
	public static final String URL_POST_GETCOMMENTSREPLY="post_getcommentsreply";
	/**
	 * 贴子详情添加评论
	 */
	public static final String   URL_POST_ADDCOMMENT="post_addcomment";
	/**
	 * 删除我的贴子
	 */
	public static final String   URL_DEL_POST="del_post";
	/**
	 * 贴子赞或不赞
	 */
	public static final String   URL_POST_LIKE="post_like";
	/**
	 * 举报贴子
	 */
	public static final String   URL_POST_REPORT="post_report";
	/**
	 *删除评论
	 */
	public static final String   URL_POST_DELCOMMENT="post_delcomment";
	/**
	 *回复评论
	 */
	public static final String   URL_POST_ADDREPLY="post_addreply";
	/**
	 *宝贝帖子详情
	 */
	public static final String   URL_POST_GETUSERPK="post_getuserpk";
	public static final String   URL_GETCOMMENTSBYFOURM="getcommentsbyfourm";
	
	
	/**
	 *第三方链接
	 */
	public static final String   URL_GET_LINKS="get_links";
	/**
	 *用户行为结果
	 */
	public static final String   URL_SETUSERSIGNATURE="setusersignature";
	/**
	 * 获取热门用户
	 */
	public static final String   URL_GET_HOTLIST="hotlist";
	/**
	 *纪念勋章详情
	 */
	public static final String   GET_DISCOVER_ARTICLE_DETAIL_COLLECTION="get_discover_article_detail_collection";
	
	/**
	 *获取话题模板列表
	 */
	public static final String   URL_GETTHEMES="getthemes";
	/**
	 *话题
	 */
	public static final String   URL_PKLIST="pklist";
	/**
	 * 获取广告开屏信息
	 */
	public static final String   URL_GETSTARTINGPICTURE="getstartingpicture";
	/**
	 * 关闭切换账号广告
	 */
	public static final String   URL_CLOSEAD="closead";
	/**
	 * 广告上报
	 */
	public static final String   URL_REPUSH="repush";
	/**
	 * 获取商品的路径 跳转淘宝
	 */
	public static final String   URL_OPENANCDASERVICE_GETANCDATSERVICELIST="openancdaservice_getancdatservicelist";
	/**
	 * This differs from the key above only in letter case and one letter ("getancdat" against
	 * "getRenvivo"). String.equals and String switch are case-sensitive, so these are two separate
	 * keys. Neither may be lower-cased or merged into the other without changing which entry it
	 * matches.
	 */
	public static final String   URL_OPENANCDASERVICE_GETANCDASERVICELIST="openRenvivoService_getRenvivoServiceList";
	/**
	 * This shares the mixed-case "openRenvivoService_" stem with the line above, not the
	 * all-lower-case stem two lines up.
	 */
	public static final String   URL_OPENANCDASERVICE_GETPAYINFO="openRenvivoService_getpayinfo";
	
	
	/**
	 * 获取广告列表
	 */
	public static final String   URL_OPENADS_GETADLIST="openads_getadlist";

	/**
	 * 获取充值链接
	 */
	public static final String URL_OPENUSERATTRIBUTE_GETPAYURL = "openuserattribute_getpayurl";
	/**
	 * Values with the openuserattribute_ stem are spread over several groups of this class, for
	 * example the pay-URL key above and the avatar, temperature and student-attribute keys below.
	 * Searching by the stem finds all of them; their position in the file does not.
	 */
	public static final String URL_OPENUSERATTRIBUTE_GETCHARGEUSERLIST =  "openuserattribute_getchargeuserlist";
	/**
	 * This value keeps the url_ prefix of its field name, while most URL_ fields hold values
	 * without it (URL_CLOSEAD holds "closead"). A lookup by value must include the url_ text.
	 */
	public static final String   URL_OPENALIYUNSTS_GETSTSREADAUTH="url_openaliyunsts_getstsreadauth";
	/**
	 * 顶部tab
	 * 
	 */
	public static final String   URL_GET_USER_HOME="get_user_home";
	/**
	 * 获取发现列表
	 * 
	 */
	public static final String   URL_GET_DISCOVER_TOP="get_discover_top";
	/**
	 * 获取文章详情
	 * 
	 */
	public static final String   GET_DISCOVER_ARTICLEDETAIL="get_discover_articledetail";
	/**
	 * 点赞
	 * 
	 */
	public static final String   GET_DISCOVER_ARTICLE_DETAIL_THUMBSUP="get_discover_article_detail_thumbsup";
	/**
	 * 获取宝宝兴趣
	 * 
	 */
	public static final String   URL_GET_CATETEGORY="openchildworld_getcategory";
	
	
	/**
	 * 微信登录接口文档地址
	 * 
	 */
	public static final String   WX_LOGIN_INTEFACE="wx_login_inteface";
	/**
	 * 微信支付登录
	 */
	public static final String   OPENWEIXINLOGIN_CHECKREGISTER="openweixinlogin_checkregister";
	/**
	 * 微信绑定账号
	 */
	public static final String   OPENWEIXINLOGIN_BINDACCOUNT="openweixinlogin_bindaccount";
	/**
	 * 判断是否绑定微信号
	 */
	public static final String   OPENWEIXINLOGIN_ISBIND="openweixinlogin_isbind";
	/**
	 * 解绑微信号
	 */
	public static final String   OPENWEIXINLOGIN_UNBIND="openweixinlogin_unbind";
	/**
	 * 修改教师端用户基本信息列名
	 */
	public static  String   URL_OPENUSER_EDITCOLUMN_V4="openuser_editcolumn";
	/**
	 * 获取学生信息
	 */
	public static  String   URL_OPENUSER_STUDENTINFO_V4="openuser_studentinfo";
	/**
	 * These three share the openuser_ stem with the two reassignable _V4 fields just above. Unlike
	 * those two, they are final, so their text is fixed at compile time in any class that uses
	 * them.
	 */
	public static final String   URL_OPENUSER_GETUSERLOGINBASEINFO="openuser_getuserloginbaseinfo";
	public static final String   OPENUSER_DELACCOUNT="openuser_delaccount";
	/**
	 * This value has no underscore after "openuser", unlike the two values above it. Only the
	 * exact text "openuseroutuppwd" matches it.
	 */
	public static final String   OPENUSER_OUTUPPWD="openuseroutuppwd";
	
	
	/**
	 * 留言学校接口数据保护接口
	 */
	public static final String   URL_TURNPROTECTONOROFF="turnprotectonoroff";
	/**
	 * 学校小喇叭7天内有否发布留言接口
	 */
	public static final String   URL_GETLEAVEMSGLIST="getleavemsglist";
	
	
	
	/**
	 * 魔币接口
	 */
	public static final String   OPENUSER_GETPOINTTASK="openuser_getpointtask";
	/**
	 * This key is the value on the line above with "_jf" appended. The two are separate entries,
	 * so a match on one never matches the other.
	 */
	public static final String   OPENUSER_GETPOINTTASK_JF="openuser_getpointtask_jf";
	public static final String   OPENUSER_GETSIGNTASK="openuser_getsigntask";
	
	/**
	 * 是否已关注公众号
	 */
	public static final String   APPV2_OPENUSER_ISFOCUSMP="appv2_openuser_isfocusmp";
	/**
	 * 获取平台活动规则接口
	 */
	public static final String   API_OPERATIONAL_ACTIVITIES="activityRules";
	public static final String   OPENCONTACT_ADDSTUDENT="opencontact_addstudent";
	public static final String   OPENCONTACT_ADDPARENT="opencontact_addparent";
	/**
	 * The action part of this value is written "GetParentIdentify" with capitals, while the other
	 * opencontact_ values are lower case. A case-sensitive comparison treats
	 * "opencontact_getparentidentify" as a different key.
	 */
	public static final String   OPENCONTACT_GETPARENTIDENTIFY="opencontact_GetParentIdentify";
	public static final String   OPENCONTACT_INTOSTUDENTLINE="opencontact_intostudentline";
	public static final String   OPENCONTACT_UPSTUDENTINFO="opencontact_upstudentinfo";
	
	
	
	
	//家长端接口
	/**
	 * 家长端-返回前台接口(onResume)
	 * */
	public static final String OPENING_ADVERTISEMENT="opening_advertisement";
	
	/**
	 * 考勤接口
	 */
	// 获取班级、老师统计
	public static final String URL_OPENATTEND_GETSCHOOLATTENDSTATISTICS = "openattend_getschoolattendstatistics";
	// 获取班级考勤清单
	public static final String URL_OPENATTEND_GETSTUONEDAYATTEND = "openattend_getstuonedayattend";
	// 获取老师考勤清单
	public static final String URL_OPENATTEND_GETTEACHERONEDAYATTENDS = "openattend_getteacheronedayattends";
	// 获取外部学生在某日的考勤状况
	public static final String URL_OPENATTEND_GETUSERSONEDAYATTEND = "openattend_getusersonedayattend";
	// 获得已被手工修改过离园时间的学生列表
	public static final String URL_OPENATTEND_GETMANUALATTENDSTU = "openattend_getmanualattendstu";
	// 修改学生离园时间
	public static final String URL_OPENATTEND_RETROACTIVE = "openattend_retroactive";
	// 获得该园异常缺勤率超过一定标准的班级和老师的列表
	public static final String URL_OPENATTEND_GETTEACHERATTENDS = "openattend_getteacherattends";
	// 勾选全部（取消勾选全部）请假通过
	public static final String URL_OPENATTEND_TEACHERMANUALLEAVE = "openattend_teachermanualleave";
	// 刷新园长公告“园内考勤”
	public static final String URL_OPENATTEND_REFRESHSCHOOLATTENDSTATISTICS = "openattend_refreshschoolattendstatistics";
	// 教师端签到发布动态
	public static final String URL_OPENATTEND_PUBLISHNEWSBYURL = "openattend_publishNewsByUrl";
	//获取人员一天的出勤状态
	public static final String URL_OPENATTEND_GETUSERATTENDDAYS = "openattend_getuserattenddays";
	/**
	 * These four values carry no openattend_ prefix, although they sit in the group headed as
	 * attendance. The prefix alone will not find every key in this group.
	 */
	public static final String URL_TEACHERATTEND = "teacherattend";
	public static final String URL_GETBUSONEDAYATTEND = "getbusonedayattend";
	public static final String URL_CHECK_ON_WORK_LIST = "check_on_work_list";
	public static final String URL_OPENROLLMACHINE_SCANCODETOUPLOADATTEND = "openrollmachine_scancodetouploadattend";
	
	
	/**
	 * 视频
	 */
	// 根据注册账号获取房间用户信息  
		public static final String LIVEVIDEO_GETROOMUSER = "livevideo_getRoomUerInfo";
		// 查询用户授权房间列表
		public static final String LIVEVIDEO_GETAUTHROOMLIST= "livevideo_getauthroomlist";
		  // 进入房间
		public static final String LIVEVIDEO_ENTERROOM= "livevideo_enterroomInfo";
		/**
		 * Values in this video group mix cases: the enter-room and back-room values end in "Info"
		 * with a capital I, and the room-access value reads "GetRoomAccessInfo". This one is all
		 * lower case, and each must be matched exactly as written.
		 */
		public static final String LIVEVIDEO_GETRTMPURL = "livevideo_getrtmpurl";
		public static final String LIVEVIDEO_BAKCROOM = "livevideo_backroomInfo";
 	    // 获取视频房间接口密码CipherCode
		public static final String LIVEVIDEO_GETROOMACCESSINFO = "livevideo_GetRoomAccessInfo";
		public static final String URL_OPENBABYONLINE_ONLINESTATE = "openbabyonline_onlinestate";
     	//绑定宝宝-用户反馈
		public static final String URL_OPENUSERHELP_USERHELP="openuserhelp_userhelp";
		/**
	    * 全民pk相关接口
	    */
		public static final String URL_USERCOLLECT="usercollect";//收藏
		
	//启动弹出公告接口
     public static final String URL_OPENSCHOOLINFO_GETLEADERTEACHERMESSAGE="openschoolinfo_getleaderteachermessage";//园长寄语
     public static final String URL_OPENSCHOOLINFO_SCHOOLTEACHERSTYLE="openschoolinfo_schoolteacherstyle";//师资力量
     /**
      * This value uses the shorter openschool_ stem, placed between two openschoolinfo_ values.
      * The two stems differ by the letters "info" and are not interchangeable.
      */
     public static final String URL_OPENSCHOOL_GETSHOPURL="openschool_getshopurl";//获取学校商城地址
     public static final String URL_OPENSCHOOLINFO_GETSCHOOLINTRODUCTION="openschoolinfo_getschoolintroduction";
	 //家长增加班级留言
	public static final String   URL_OPENPARENTCHILDACTIVITY_SONCOMMENTMESSAGELIST="openparentchildactivity_soncommentmessagelist";
	public static final String   URL_OPENPARENTCHILDACTIVITY_ADDSONLEAVINGMESSAGE="openparentchildactivity_addsonleavingmessage";
	public static final String   URL_OPENPARENTCHILDACTIVITY_ADDACTIVITYLEAVINGMESSAGE="openparentchildactivity_addactivityleavingmessage";
	/**
	 * Unlike its siblings, this field has no URL_ prefix, though its value follows the same
	 * openparentchildactivity_ pattern. A search by field-name prefix misses it.
	 */
	public static final String   OPENPARENTCHILDACTIVITY_ACTIVITYLEAVINGMESSAGELIST="openparentchildactivity_activityleavingmessagelist";
	public static final String   URL_OPENPARENTCHILDACTIVITY_DELLEAVINGMESSAGE="openparentchildactivity_delleavingmessage";
	public static final String   URL_OPENPARENTCHILDACTIVITY_REPORTLEAVINGMESSAGE="openparentchildactivity_reportleavingmessage";

	//文件系统
	public static final String   URL_UPLOADS_GETTOKEN="uploads_getToken";
	
	
	/**************************************************************数据上传接口*****************************************************/
	//上传网络日志（异常情况）
	public static final String UPCHECKNETLOG="upchecknetlog";
	public static final String OPENUPLOADLOG_ISUPLOAD="openuploadlog_isupload";
	/**
	 * The GET_ at the start of this field name does not appear in its value, which is
	 * "openuploadlog_uploadlog". It pairs with the openuploadlog_isupload key above.
	 */
	public static final String GET_OPENUPLOADLOG_UPLOADLOG="openuploadlog_uploadlog";
	
	
	
	/**************************************************************课程表接口*****************************************************/
	//获取上次课程表
	public static final String GET_LAST_COURSE_URL = "openweekplan_copy";
	/**
	 * Both this field and GET_WEEKP_LAN hold openweekplan_ values, as does GET_LAST_COURSE_URL
	 * ("openweekplan_copy"). The field names do not spell out that stem, so the values are the
	 * reliable way to find this group.
	 */
	public static final String URL_PUBLISH_COURSEWEEK = "openweekplan_add";
	public static final String GET_WEEKP_LAN = "openweekplan_getweekplan";
	public static final String URL_GETWALLS = "getwalls";//获取证件，学校墙壁背景图片
	public static final String URL_GETACTIONSBYUSERID = "getactionsbyuserid";//获取老师动态
	public static final String URL_SETCOLLECT = "setcollect";//动态或证件收藏
	public static final String URL_GETUSERPK = "getuserpk";//获取用户全民pk信息
	public static final String URL_GETMESSAGES = "getmessages";//获取头条消息
	public static final String URL_GETUSERMESSAGES = "getusermessages";//获取个人消息
	public static final String URL_ADDMESSAGE = "addmessage";
	public static final String URL_DELETEMESSAGELIST = "deletemessagelist";//删除消息
	public static final String URL_DELETEONEMESSAGE = "deleteonemessage";//删除单个消息
	public static final String URL_VOTEPK = "votepk";//全民PK投票
	public static final String URL_SUPPORTPK = "supportpk";//全民PK支持
	public static final String URL_GETDRIVINGTRACK = "getdrivingtrack";//获取司机动态
	public static final String URL_SETUSERSKIN = "setuserskin";
	public static final String URL_SEARCHBABYACTIVATION = "searchbabyactivation";//家长搜索榜
	/**
	 * The value belongs to the opensmsverification_ family, together with URL_CHANGEUSERTEL near
	 * the top and OPENSMSVERIFICATION_GETCAPTCHACODE further down. Its field name alone would not
	 * show that link.
	 */
	public static final String URL_VERIFICATION = "opensmsverification_gettelcode";//手机验证码

	public static final String URL_BIND = "bind";//绑定用户
	/**
	 * This pair keeps the url_ prefix inside the value, like a few other URL_ fields.
	 * "url_bind_other" and the plain "bind" above are therefore different keys.
	 */
	public static final String URL_BIND_OTHER = "url_bind_other";//绑定用户或子女
	public static final String URL_UN_BIND_OTHER = "url_un_bind_other";//取消绑定用户绑定用户或子女
	public static final String URL_LOGOUT = "logout";//登出
	public static final String URL_CHECK_RAND_CODE = "check_rand_code";
	public static final String URL_CHECK_RAND_CODE_TEACHER = "check_rand_code_teacher";
	public static final String URL_SEND_RAND_CODE = "send_rand_code";
	public static final String URL_SEND_RAND_CODE_TEACHER = "send_rand_code_teacher";
	public static final String URL_SEND_RAND_VOICE_CODE = "send_rand_voice_code";
	/**
	 * The words here run "send_rand_code_voice_teacher", while the parent-side voice key above
	 * runs "send_rand_voice_code". Building one value from the other by adding "_teacher" would
	 * not give this text.
	 */
	public static final String URL_SEND_RAND_VOICE_CODE_TEACHER = "send_rand_code_voice_teacher";
	public static final String URL_NOTICE_TO_TEACHER="notice_to_teacher";//发布通知给班主任

	public static final String URL_KINDER_NOTIFY = "kinder_notify";
	public static final String URL_KINDER_NEWS = "kinder_news";
	/**
	 * These two hold opennewhomework_ values, the same stem as the homework block further down,
	 * although their names say JOB. The commit field maps to "handhomework" and the submit field
	 * to "publishhomework".
	 */
	public static final String URL_PARENT_COMMIT_JOB = "opennewhomework_handhomework";
	public static final String URL_SUBMIT_JOB = "opennewhomework_publishhomework";
	public static final String URL_RECOMMENDATION = "recommendation";
	public static final String URL_MY_ANNOUCE = "my_annouce";
	public static final String URL_MY_FEEDBACK = "my_feedback";
	public static final String URL_BINDLIST = "bindlist";
	public static final String URL_MY_INVITE = "my_invite";
	public static final String URL_BABY_PARK = "baby_park";
	public static final String URL_HOMEWORK_LIST = "homework_list";
	/**
	 * The three trouble fields map to opendangernote_ values: list, setstatus and adddangernote.
	 * The words in the field names do not appear in the values.
	 */
	public static final String URL_GET_HIDENTROUBLE = "opendangernote_getdangernotelist";
	public static final String URL_HANDLE_HIDENTROUBLE = "opendangernote_setstatus";
	public static final String URL_PUBLISH_HIDEN_TROUBLE = "opendangernote_adddangernote";
	/**
	 * Unlike the lower-case keys around them, these three values are capitalised, and two are
	 * hyphenated. Code comparing them case-sensitively must keep that exact form.
	 */
	public static final String HEAD_SESSION_KEY = "Session";
	public static final String HEAD_USER_IDENTITY_KEY = "User-Identity";
	public static final String HEAD_MOBILE_AGENT_KEY = "Mobile-Agent";
	/**
	 * The two DOWN_ values are the field names in lower case, one for the parent side and one for
	 * the teacher side.
	 */
	public static final String DOWN_PARENTS = "down_parents";
	public static final String DOWN_TEACHER = "down_teacher";
	public static final String URL_ACTIVITES_LIST = "activites_list";
	public static final String URL_ACTIVITES_SIGN = "activites_sign";
	public static final String URL_IMAGE_WATERMARK_LOGO = "image_watermark_logo";//水印图片
	public static final String URL_DYNAMIC_LIST = "dynamic_list";
	public static final String URL_DYNAMIC_GETCOMMENT = "dynamic_getcomment";
	public static final String URL_DYNAMIC_LIST_TEACHER = "dynamic_list_teacher";
	public static final String URL_DYNAMIC_COMMENT = "dynamic_comment";
	public static final String URL_DYNAMIC_COMMENT_DELETE = "dynamic_comment_delete";
	public static final String URL_DYNAMIC_LIKE = "dynamic_like";
	public static final String URL_DYNAMIC_UNLIKE = "dynamic_unlike";
	public static final String URL_DYNAMIC_DELETE = "dynamic_delete";
	public static final String URL_DEL_REVIEW = "openreview_delreview";

	//发布
	public static final String URL_PUBLISH_DYNAMIC = "publish_dynamic";
	/**
	 * URL_PUBLISH_DYNAMIC_NEW holds "publish_dynamic1", the base value with a digit appended,
	 * while the OLD field spells out "_old". All three publish_dynamic values are separate keys.
	 */
	public static final String URL_PUBLISH_DYNAMIC_NEW = "publish_dynamic1";
	public static final String URL_PUBLISH_DYNAMIC_OLD = "publish_dynamic_old";
	public static final String URL_PUBLISH_ACTIVITY = "publish_activity";
	public static final String URL_PUBLISH_HOMEWORK = "publish_homework";
	/**
	 * These two are not final, so any class can replace them at runtime. A class that has copied
	 * the current value into its own field keeps the older text after such a replacement.
	 */
	public static String URL_PUBLISH_NOTICE = "publish_notice";
	public static String URL_SAVE_NOTICE = "save_notice";
	public static final String URL_PUBLISHLEAVEMSG = "publishleavemsg";
	public static final String URL_REVOCATIONLEAVE = "revocationleave";
	public static final String URL_ADD_ACTIVITY_TEACHER = "addactivity_teacher";
	public static final String URL_ADD_COOKBOOK_TEACHER = "addcookbook_teacher";
	public static final String URL_ADD_COURSE_TEACHER = "addcourse_teacher";
	public static final String URL_ADD_NEWS_TEACHER = "addnews_teacher";
	public static final String URL_ADD_NOTICE_TEACHER = "addnotice_teacher";
	public static final String URL_GET_ACTIVITY = "get_activity";
	public static final String URL_READ_STATE_FLAG = "read_state_flag";
    //修改密码
	public static final String URL_RESET_PASSWORD = "reset_passwprd";
	public static final String URL_RESET_PASSWORD_TEACHER = "reset_passwprd_teacher";
	public static final String URL_CHECKRANDCODE = "checkrandcode";
	public static final String URL_RESETUSERPWD = "resetuserpwd";
	public static final String URL_FOLLOW_LIST = "v1_user_follow";
	public static final String URL_FANS_LIST = "v1_user_fans";
	public static final String URL_FANSINATTENTION_AND_ATTENTION="v1_user_setlink";
	public static final String URL_CHANGESCHOOL_PARENT = "changeschool_parent";//修改学校
	public static final String URL_CHANGESCHOOL_TEACHER = "changeschool_teacher";
	/**
	 * The _2 fields hold the values above them with "_2" appended. Parent and teacher versions
	 * exist at both levels, which gives four separate keys.
	 */
	public static final String URL_CHANGESCHOOL_PARENT_2 = "changeschool_parent_2";//修改学校
	public static final String URL_CHANGESCHOOL_TEACHER_2 = "changeschool_teacher_2";
	public static final String URL_UPDATEAVATAR_PARENT="updateavatar_parent";//修改头像
	public static final String URL_UPDATEAVATAR_TEACHER="updateavatar_teacher";

	public static final String URL_DELCONTENT="delcontent";

	//仪表盘
	public static final String URL_GETNOTIFYCLASSES = "getnotifyclasses";//获取园长公共班级列表
	/**
	 * This field is not final, unlike its neighbours in this block. It cannot be a case label in a
	 * String switch, and its value may differ at runtime from the literal shown.
	 */
	public static String URL_GETNOTIFYSTATUSLIST = "getnotifystatuslist";//获取园长公告已发送/未发送列表
	public static final String URL_GETREPORTSTATISTICS = "getreport_statistics";//活跃度统计图
	/**
	 * The value "getteacherperformance" shares no words with the field name. It is also a
	 * different key from URL_OPENSTATISTICS_GETTEACHERPERFORMANCE, which adds the openstatistics_
	 * stem.
	 */
	public static final String URL_GETREPORTRANKING = "getteacherperformance";//老师使用排名
	public static final String URL_GETREPORTMANAGE = "getreport_manage";//园内管家统计
	public static final String URL_GETTEACHERCOUNTMONTH = "getteachercountmonth";//老师月记录统计
	public static final String URL_GETUNPASSACTIONS = "getunpassactions";//待审动态
	/**
	 * This field and URL_GETUNPASSACTIONS carry the same trailing comment, but they hold different
	 * values, "getunpassactionnum" and "getunpassactions". They are two separate entries.
	 */
	public static final String URL_GETUNPASSACTIONNUM = "getunpassactionnum";//待审动态
	public static final String URL_GETAPPROVALLIST = "getapprovallist";//待审证件
	public static final String URL_SETACTIONSTATE = "setactionstate";//动态审核
	public static final String URL_EDITSCHOOLNOTIFY = "editschoolnotify";//通知修改接口
	public static final String URL_MODIFYUSERNAME = "modifyusername";//修改用户昵称
	public static final String URL_GETSETTINGSTATE = "getsettingstate";//获取身份设置信息
	public static final String URL_UNBIND = "unbind";
	public static final String URL_SETSETTINGSTATE = "setsettingstate";
	public static final String URL_GETCLASSACTIVE = "getclassactive";
	public static final String URL_GETBABYSMSNUM = "getbabysmsnum";
	public static final String URL_GETTEACHERSMSNUM = "getteachersmsnum";

	public static final String URL_INVITE_LIST = "invite_list";
	public static final String INVITE_MOBILEINVITE = "invite_mobileinvite";
	public static final String WECHATINVITE = "wechatinvite";

	public static final String URL_GETVERIFICATIONCODE="getverificationcode";

	public static final String URL_GETACTIVITYCLASSIDS="getactivityclassids";
	public static final String URL_GETACTIONSTATE="getactionstate";
	public static final String URL_GETVERIFYLISTS="getverifylists";
	public static final String URL_SETUSERADDRESS="setuseraddress";
	public static final String URL_SHIELDACTION="shieldaction";
	public static final String URL_GETACTIVITYVERIFYLISTS="getactivityverifylists";
	public static final String URL_SETCHECKSTATE="setcheckstate";//app:动态审核
	/**
	 * Both values are the "setcheckstate" value above with a suffix added: "_pass" or "_shield".
	 */
	public static final String URL_SETCHECKSTATE_PASS = "setcheckstate_pass";
	public static final String URL_SETCHECKSTATE_SHIELD = "setcheckstate_shield";
	public static final String URL_REVIEWACTION = "reviewaction";


	public static final String URL_EDITACTIVITY = "editactivity";
	//获取班级接口
	public static final String URL_COOKBOOK_LIST = "cookbook_list";//每周食谱
	public static final String URL_COURSE_LIST = "course_list";//每周课程
	public static final String URL_EDITSTUDENTPICKIMAGE = "editstudentpickimage";//编辑学校代接老师头像
	public static final String URL_GETLEADERTEACHERMESSAGELIST = "getleaderteachermessagelist";//园长寄语列表
	public static final String URL_GETSTUDENTPICKIMAGE = "getstudentpickimage";//获取学生代接老师头像
	public static final String URL_DELETESTUDENTPICKIMAGE = "deletestudentpickimage";//删除学生代接老师头像
	public static final String URL_ADDPICKIMAGE = "addpickimage";//添加老师头像
	public static final String URL_GETCLASSTEACHERS = "getclassteachers";//老师列表
	public static final String URL_GETUSERRELATION = "getuserrelation";//家庭关系列表
	public static final String URL_GETSCHOOLNOTIFYCLASSIDS = "getschoolnotifyclassids";//园长公告的班级列表
	public static final String URL_GETUSERATTRIBUTE = "getuserattribute";//获取个人信息
	/**
	 * The value mixes cases, "getparentInfobyId", unlike the all-lower-case getters around it. A
	 * case-sensitive match needs those capitals.
	 */
	public static final String URL_GETPARENTINFOBYID = "getparentInfobyId";
	/**
	 * These two and the other non-final fields in the class can be reassigned from any code,
	 * because they are public. The literal shown here is only their value at class initialisation.
	 */
	public static String URL_GETSCHOOLAUDITTYPE = "getschoolaudittype";
	public static String URL_GET_NOTIFY_TEMPLATES = "getnotifytemplates";



	//验证机接口
	public static final String URL_GETVOICECODE = "getvoicecode";//老师语音验证码接口
	/**
	 * The value names a plural, "getusercommondevices", while the delete key two lines down uses
	 * the singular "deleteusercommondevice". The field names mention neither word.
	 */
	public static final String URL_GETVERIFYDEVICE = "getusercommondevices";//添加常用验证设备,绑定设备获取设备列表
	public static final String URL_GETCOMMANDTIME = "getcommandtime";//通迅录
	public static final String URL_DELETEVERIFYDEVICE = "deleteusercommondevice";//删除常用设备
	public static final String URL_SETDEVICEID = "setdeviceid";

	//接送
	public static final String URL_GETHISTORYATTENDDAYS = "getstumonthattenddays";//接送考勤历史记录列表

	//班级接口
	public static final String URL_OPENSCHOOL_GETSYSTEMTIME = "openschool_getsystemtime";
	/**
	 * This holds "opencontact_getcommandtime", while URL_GETCOMMANDTIME above holds the bare
	 * "getcommandtime". The two are separate keys.
	 */
	public static final String URL_OPENCONTACT_GETCOMMANDTIME = "opencontact_getcommandtime";
	/**
	 * "openattend_tteachermanualleave" differs from URL_OPENATTEND_TEACHERMANUALLEAVE's value by
	 * one extra "t". The same holds for the retroactive pair: "tretroactive" against
	 * "retroactive". Each pair is two distinct keys.
	 */
	public static final String URL_OPENATTEND_TTEACHERMANUALLEAVE="openattend_tteachermanualleave";
	public static final String URL_OPENATTEND_TRETROACTIVE="openattend_tretroactive";
	public static final String URL_GETTEACHERRULE = "getteacherrule";
	public static final String URL_OPENSTATISTICS_GETTEACHERPERFORMANCE = "openstatistics_getteacherperformance";
	/**
	 * This value ends in "v36", while the performance key above has no such suffix. The two values
	 * are not derived from each other.
	 */
	public static final String URL_OPENSTATISTICS_GETTEACHERCOUNTMONTHV36 = "openstatistics_getteachercountmonthv36";

	public static final String URL_OPENNOTIFY_RELEASENOTIFY = "opennotify_releasenotify";//教师上传园长公告，可选班级

	public static final String URL_GETPOSTBYID = "getpostbyid";

	//四个人物
	public static final String URL_OPENSCHOOLINFO_GETTEACHERSSTYLE="openschoolinfo_getteachersstyle";
	/**
	 * The value writes "getTeachingfacility" with a capital T, while the teachers-style value
	 * above is all lower case.
	 */
	public static final String URL_OPENSCHOOLINFO_GETTEACHINGFACILITY="openschoolinfo_getTeachingfacility";

	//新公告及周评,与核心动态接口
	public static final String RECORDPULLDATA = "RecordPullData";

	//教师端接口与家长端公共接口
	//公告接口
	public static final String URL_OPENNOTIFY_GETNOTIFYLIST = "opennotify_getnotifylist";
	/**
	 * This value is URL_OPENNOTIFY_GETNOTIFYLIST's action with an appv2_ stem, and "notify" in
	 * place of "opennotify". It is a separate key.
	 */
	public static final String APPV2_NOTIFY_GETNOTIFYLIST = "appv2_notify_getnotifylist";

	//四大人物与活力教师
	public static final String URL_OPENREACTIVE_GETTEACHERREACTIVE = "openreactive_getteacherreactive";
	/**
	 * The URL_T_ prefix here, and on the four URL_T_ attendance and contact fields further down,
	 * has no counterpart in their values. Those values start directly with their own stems.
	 */
	public static final String URL_T_OPENTEACHEREXPERIENCE_GETEXPERIENCE = "openteacherexperience_getexperience";

	//周评与记录接口
	public static final String URL_OPENREVIEW_GETRECORDSONPARENT = "OpenReview_getRecordsOnParent";//新版周评记录，家长端;
	/**
	 * The parent, teacher and reviewstudent values start with "OpenReview_" in capitals, while the
	 * following openreview_ values are lower case. Because comparison is case-sensitive, the two
	 * stems cannot be treated as one.
	 */
	public static final String URL_OPENREVIEW_GETRECORDSONTEACHER = "OpenReview_getRecordsOnTeacher";
	public static final String URL_OPENREVIEW_REVIEWSTUDENT = "OpenReview_reviewstudent";
	public static final String URL_OPENREVIEW_DELTEMPLATE = "openreview_deltemplate";
	public static final String URL_CONTACT_RECORD_LIST = "openreview_getreviewlist";
	public static final String URL_GET_COMMENT_TEMPLATE_LIST = "openreview_getreviewtemplate";
	public static final String OPENREVIEW_ADDCOMMENT = "openreview_addcomment";
	public static final String OPENREVIEW_ADDREVIEWTEMPLATE = "openreview_addreviewtemplate";
	public static final String OPENREVIEW_DELCOMMENT = "openreview_delcomment";
	public static final String OPENREVIEW_DELCONTACTTIME = "openreview_delcontacttime";
	public static final String OPENREVIEW_EDITREPLYSTATUS = "openreview_editreplystatus";
	public static final String OPENREVIEW_GETREVIEWDETAIL = "openreview_getreviewdetail";
	//patts接口
	public static final String URL_OPENPARENTCHILDACTIVITY_GETCATEGORY = "openparentchildactivity_getcategory";
	public static final String URL_OPENPARENTCHILDACTIVITY_CLICKSUPPORT = "openparentchildactivity_clicksupport";

	//教师接收任务老虎机接口
	public static final String URL_OPENLEAVEMSG_GETTAPPROVALTLEAVEMSG = "openleavemsg_gettapprovaltleavemsg";
	/**
	 * The two approval values differ by a single letter, "gettapprovaltleavemsg" against
	 * "gettapprovalpleavemsg". They are distinct keys.
	 */
	public static final String URL_OPENLEAVEMSG_GETTAPPROVALPLEAVEMSG = "openleavemsg_gettapprovalpleavemsg";
	public static final String URL_OPENLEAVEMSG_SETLEAVEMSGSTATE = "openleavemsg_setleavemsgstate";

	//全民pk
	public static final String URL_OPENCONTACT_GETSCHOOLCLASSES = "opencontact_getschoolclasses";

	//新版约假
	public static final String URL_OPENCONTACT_LEADERTEACHERCONTACTS = "opencontact_leaderteachercontacts";
	/**
	 * These add to the opencontact_ family, whose members are scattered across the class rather
	 * than kept in one block.
	 */
	public static final String URL_OPENCONTACT_TEACHERCONTACTS = "opencontact_teachercontacts";
	public static final String URL_OPENCONTACT_SEARCHCONTACTS = "opencontact_searchcontacts";

	/**
     * 关于我们
     */
	public static String ABOUT_US = "openuserattribute_getaboutus";

	/**
	 * 查找精简版学生信息
	 */
	public static final String OPENCONTACT_GETSTUDENTINFO = "opencontact_getstudentinfo";
	
	public static final String GETUPDATECONTENT = "getupdatecontent";

	public static final String URL_OPENLEAVEMSG_LAUNCHLEAVEMSG = "openleavemsg_launchleavemsg";
	// 如果返回信息有误
	public static  String URL_EDIT_PARENT_INFO = "edit_parent_info";
	//获取个人信息验证接口
	public static final String URL_OPENWATCHVIDEORIGHT_CANUSERWATCH="openwatchvideoright_canuserwatch";
	//获取周计划接口
	public static final String URL_OPENNEWCOURSE_GETCOURSECONTENT="opennewcourse_getcoursecontent";

	//获取权限课程表接口
	public static final String URL_OPENNEWCOURSE_GETCLASSCOURSE="opennewcourse_getclasscourse";

	//获更新权限课程表
	public static final String URL_OPENNEWCOURSE_ADDCLASSCOURSE="opennewcourse_addclasscourse";

	//新增授课中心接口
	//接龙列表
	public static final String URL_T_OPENATTEND_GETATTENDSTUDENTS="openattend_getattendstudents";
	//签到
	public static final String URL_T_OPENATTEND_ATTEND="openattend_attend";
	//关注列表
	public static final String URL_T_OPENCONTACT_GETALLPARENTS="opencontact_getallparents";
	//信息状态
	public static final String URL_T_OPENCONTACT_GETALLTEACHERS="opencontact_getallteachers";

	//添加班级课程表接口
	public static final String URL_OPENNEWCOURSE_ADDCOURSECONTENT="opennewcourse_addcoursecontent";

	//作业接口
	public static final String URL_OPENNEWHOMEWORK_GETHANDHOMEWORKS="opennewhomework_gethandhomeworks";
	public static final String URL_OPENNEWS_PUBLISHNEWS="opennews_publishnews";
	public static final String URL_OPENNEWS_RELEASENEWS="opennews_releasenews";
	public static final String URL_OPENNEWS_GETHTMLNEWSLIST="opennews_gethtmlnewslist";
	public static final String URL_OPENNEWS_GETNEWSLIST="opennews_getnewslist";
	public static final String URL_OPENNEWS_GETSCHOOLNEWS="opennews_getschoolnews";
	public static final String URL_OPENNEWHOMEWORK_GETCOMMENT="opennewhomework_getcomment";
	public static final String URL_OPENNEWHOMEWORK_ADDCOMMENT="opennewhomework_addcomment";
	public static final String URL_OPENNEWHOMEWORK_DELETECOMMENT="opennewhomework_deletecomment";
	public static final String URL_OPENNEWHOMEWORK_DELETEHOMEWORK="opennewhomework_deletehomework";
	public static final String URL_OPENNEWHOMEWORK_GETPUBLISHHOMEWORKS="opennewhomework_getpublishhomeworks";
	public static final String URL_OPENNEWHOMEWORK_GETUNHANDUSER="opennewhomework_getunhanduser";
	public static final String URL_OPENNEWHOMEWORK_MSGUNHANDUSER="opennewhomework_msgunhanduser";
	public static final String URL_OPENNEWHOMEWORK_SHIELDCOMMENT="opennewhomework_shieldcomment";
	public static final String URL_OPENNEWHOMEWORK_SHIELDHOMEWORK="opennewhomework_shieldhomework";
	/**
	 * These two use the openhomework_ stem, which is shorter than the opennewhomework_ stem in the
	 * block above. Values with one stem never equal values with the other.
	 */
	public static final String URL_OPENHOMEWORK_GETHOMEWORKLIST="openhomework_gethomeworklist";
	public static final String URL_OPENHOMEWORK_RELEASEHOMEWORK="openhomework_releasehomework";


	//音乐
	public static final String OPENMUSIC_SPECIALLIST = "openmusic_speciallist";
	public static final String OPENMUSIC_ITEMLIST = "openmusic_itemlist";
	/**
	 * The value "actions_getMusic" has a capital M, unlike the lower-case music keys beside it.
	 */
	public static final String ACTIONS_GETMUSIC = "actions_getMusic";
	public static final String GET_MUSIC_CATEGORY = "get_music_category";
	public static final String URL_GETMUSICBYTHEME = "getmusicbytheme";
	public static final String URL_OPENPARENTCHILDACTIVITY_ADDVISIT = "openparentchildactivity_addvisit";

	/**
	 * The three food values share the opennewfood_ stem. The cookbook field's name does not match
	 * its value, "opennewfood_copylastweekfood".
	 */
	public static final String URL_OPENNEWFOOD_ADDFOODCONTENTS = "opennewfood_addfoodcontents";//更新授课中心周菜单接口
	public static final String URL_OPENNEWFOOD_GETFOODCONTENTS = "opennewfood_getfoodcontents";//获取授课中心周菜单接口
	public static final String URL_COPYLAST_COOKBOOK = "opennewfood_copylastweekfood";//粘贴上周菜谱

	//仪表盘
    public static  String URL_GET_NEW_NOTICE_LIST = "get_new_notice_list";//获取新的园长公告
	/**
	 * This value keeps the url_ prefix and, like its two neighbours, the field is not final. It
	 * can be replaced at runtime and cannot serve as a switch label.
	 */
	public static  String URL_GET_REVIEW_NEW_NOTICE_LIST = "url_get_review_new_notice_list";//获取新的周评公告
    public static  String URL_NEW_NOTICE_READ = "new_notice_read";//公告或周评已读接口

	// 公告编辑报错
	public static String EDIT_NEWS = "opennews_editnews";
	/**
	 * Although the field name says NEWS, the value is "opennotify_delcontent". That text contains
	 * URL_DELCONTENT's "delcontent" but is a different key.
	 */
	public static String DELETE_NEWS = "opennotify_delcontent";

	// 获取公告可编辑
	public static String GET_EDITNEWS = "opennews_geteditnews";

	// 发送方式tab
	public static final String URL_NOTIFY_READ_INFO = "notify_read_info";

	//公告编辑时图片上报接口
	public static final String URL_OPENUSERATTRIBUTE_SETBABYAVATARURL="openuserattribute_setbabyavatarurl";
	//公告读完编辑接口
	public static final String URL_GETDOWNLOADINFO =  "opennews_getdownloadinfo";
	/**
	 * Both values add "html" to the opennews_ actions, matching URL_OPENNEWS_GETHTMLNEWSLIST
	 * rather than the plain publish and release keys.
	 */
	public static final String URL_NEW_VERSITION_ADDNEWS = "opennews_addhtmlnews";
	public static final String URL_NEW_VERSITION_EDITNEWS = "opennews_edithtmlnews";

	//健康码
	public static final String URL_OPENSTUDENTHEALTH_GETSTUDENTSTEMPERATURE="openstudenthealth_getstudentstemperature";//教师端健康码
	/**
	 * The value writes "GetStudentTemperature" in capitals, while the teacher-side temperature
	 * value above is all lower case.
	 */
	public static final String URL_OPENUSERATTRIBUTE_GETSTUDENTTEMPERATURE="openuserattribute_GetStudentTemperature";//家长端健康码
	public static final String REQUSET_HEALTH_TEMPERATURE_URL = "request_health_temperature_url";
	public static final String GET_HELTHCALENDAR_DATA = "get_helthcalendar_data";
	public static final String URL_RECOMMEND = "recommend";
	//新班级话题
	public static  String URL_GET_SCHOOL_ALL_PEOPLE = "getschoolallpeople";//获取全校教师和家长



	//动态变为二级界面，查询公告列表和未读记录
	public static final String GETUNREAD_LIST = "openschool_getunreadlist";


	

	/**
	 * This field is not final, and its value ends in "v36" although the name does not.
	 */
	public static String URL_OPENACTION_GETCLASSALBUM = "openaction_getclassalbumv36";
	/**
	 * "getclassgalbum" differs by one letter from the "getclassalbumv36" stem above, so the two
	 * cannot be confused in a String comparison.
	 */
	public static final String URL_OPENACTION_GETCLASSGALBUM = "openaction_getclassgalbum";
	public static final String URL_OPENACTION_CREATEACTIONS = "openaction_createactions";
	public static final String URL_OPENACTION_ALLOWCOMMENT = "openaction_allowcomment";
	public static final String URL_OPENACTION_FORBIDCOMMENT = "openaction_forbidcomment";
	public static final String URL_OPENACTIVITY_GETACTIVITYLIST = "openactivity_getactivitylist";
	public static final String URL_OPENACTIVITY_RELEASEACTIVITY = "openactivity_releaseactivity";
	
	
	public static String URL_GET_NOTIFY_EDIT ="getnotifyedit";
	public static String URL_GETSCHOOLSMSSTATUS = "getschoolsmsstatus";
	/**
	 * The first value doubles the word, "openpointssystem_pointsystem", while the second is the
	 * bare "pointsystem". The two are separate keys.
	 */
	public static final String GETOPENPOINTSSYSTEM_POINTSYSTEM="openpointssystem_pointsystem";
	public static final String URL_POINTSYSTEM="pointsystem";
	//注册
	public static String URL_REGISTER_SENDCODE = "register_sendcode";
	public static String URL_REGISTER_CHECKCODE = "register_checkcode";
	public static String URL_REGISTER_REG = "register_reg";

	/**
	 * All seven fields from here to the parent-group key are non-final, so each can be reassigned
	 * by any code. References to them read the current value at runtime.
	 */
	public static String URL_REGISTER_HXUSER = "openim_addusertogroup";
	public static String URL_READ_TEACHER_GROUPLIST = "openim_teachergetrelationclasses";    		
	public static String URL_READ_PARENT_GROUPLIST = "";
	public static String URL_READ_TEACHER_GET_BABY_GROUP = "openim_teachergetclassgroup"; 
	public static String URL_CHECK_JOIN_CLASS_LIST = "check_join_class_list";
	public static String URL_GET_GROUPMEMBER = "openim_getgroupmember";                                 
	/**
	 * The value capitalises "Im" in the middle, "openim_getparentImgroup", unlike the other
	 * openim_ values.
	 */
	public static String URL_GET_PARENT_GROUP = "openim_getparentImgroup";  
	public static final String URL_GETSCHOOLBUSLIST = "getschoolbuslist";
	
	//机构查询
	public static final String URL_SEARCH_GROUP_LIST = "openim_findstudentgroup";                      

	/**
	 * These join_class_ fields and the IM fields beside them are non-final, unlike PARENT_CONTACTS
	 * and URL_GETSCHOOLBUSLIST, which sit among them as final constants.
	 */
	public static String URL_JOIN_CLASS_GETCLASSES = "join_class_getclasses";                            
	public static String URL_JOIN_CLASS_GETSCHOOLS = "join_class_getschools";   

	public static String URL_SHIELD_GROUP = "openim_setgroupshield";

	public static final String PARENT_CONTACTS = "parent_contacts";
	public static String URL_JOIN_CLASS_ADD = "join_class_add";
	public static String URL_CREATE_STUDENT_GROUP = "openim_addstudentgroup";                            
	public static String URL_HIDDENUSERHOTIFY = "hiddenuserhotify";

	/**
	 * "openim_adduser2group" uses the digit 2 where URL_REGISTER_HXUSER's value reads
	 * "addusertogroup". They are two separate keys.
	 */
	public static final String URL_ADD_TO_HXGROUP = "openim_adduser2group";
	public static final String API_CONTACTS_TEACHER = "api_contacts_teacher";               
	public static final String URL_GET_OPENREVIEW_GETTEMPLATEDETAIL = "openreview_gettemplatedetail";        
	public static final String URL_GET_OPENREVIEW_GETTEMPLATEDETAIL_SEARSH = "openreview_searchtemplate";  
	/**
	 * The value "alibc_getDetailList" has capitals in its action part, so it must be matched
	 * exactly.
	 */
	public static final String URL_GET_ALI_SHOP_LIST = "alibc_getDetailList";
	public static final String API_MSG_PARAMETER = "api_msg_parameter";  //发送通知接口
	public static final String  API_CONTACTS_USERDETAIL = "api_contacts_userdetail";         
	/**
	 * Each of the eight HOME_CONTACT_ values is its field name in lower case.
	 */
	public static final String  HOME_CONTACT_GETALLCLASS = "home_contact_getallclass";    
	public static final String  HOME_CONTACT_GETCONTACTTIME = "home_contact_getcontacttime";    
	public static final String  HOME_CONTACT_SAVECONTACTTIME = "home_contact_savecontacttime";   
	public static final String  HOME_CONTACT_GETSTUDENTLIST = "home_contact_getstudentlist";   
	public static final String  HOME_CONTACT_ADDREVIEW = "home_contact_addreview";  
	public static final String  HOME_CONTACT_EDITREVIEW = "home_contact_editreview";  
	public static final String  HOME_CONTACT_SETBEHAVE = "home_contact_setbehave";      
	public static final String  HOME_CONTACT_GETBEHAVE = "home_contact_getbehave";    
	//课程集获取数据
	public static final String POST_OPENREVIEW_ADDREPLY = "post_openreview_addreply";   
	
	//用户
	public static final String CONTACT_CHAT_GROUP = "contact_chat_group";    
	/**
	 * The IM_ values use a plain im_ stem, which is different from the openim_ stem of the
	 * IM-related URL_ fields above.
	 */
	public static final String IM_GROUPDETAIL = "im_groupdetail";    
	public static final String IM_ALLUSER = "im_alluser";    
	public static final String IM_ADD = "im_add";    
	public static final String IM_ADDUSER = "im_adduser";                               
	public static final String IM_REMOVEUSER = "im_removeuser";    
	public static final String IM_MODIFYNAME = "im_modifyname";                                 
	public static final String IM_REMOVEGROUP = "im_removegroup";   
	
	//向教师反馈消息
	public static final String CONTENT_ACTION_RECORDSERIAL = "content_action_recordserial";   
	
	
	//健康打卡接口 
	public static final String APPV2_OPENUSERHEALTH_STUDENTLIST = "appv2_openuserhealth_studentlist";     
	/**
	 * These appv2_openuserhealth_ values, nine counting the one above, each equal the field name
	 * in lower case.
	 */
	public static final String APPV2_OPENUSERHEALTH_STUDENTSTAT = "appv2_openuserhealth_studentstat";      
	public static final String APPV2_OPENUSERHEALTH_ADD = "appv2_openuserhealth_add";  
	public static final String APPV2_OPENUSERHEALTH_ADDBLUETOOTH = "appv2_openuserhealth_addbluetooth";   
	public static final String APPV2_OPENUSERHEALTH_TEACHERLIST = "appv2_openuserhealth_teacherlist";   
	public static final String APPV2_OPENUSERHEALTH_SCHOOLSTAT = "appv2_openuserhealth_schoolstat";   
	public static final String APPV2_OPENUSERHEALTH_STUDENTSTATINFO = "appv2_openuserhealth_studentstatinfo";   
	public static final String APPV2_OPENUSERHEALTH_TEACHERSTATINFO = "appv2_openuserhealth_teacherstatinfo";   
	public static final String APPV2_OPENUSERHEALTH_TEMPERATUREINFO = "appv2_openuserhealth_temperatureinfo";   
	
	/**
	 * This field is not final, unlike most of its neighbours, and can be reassigned at runtime.
	 */
	public static String URL_GETGIF = "opengif_getgif";  
	
	/**
	 *整体态势
	 */
	public static final String URL_OPENSCHOOL_ADDUSER = "openschool_adduser";   
	/**
	 * URL_OPENCHILDWORLD_GETCONTENTLISTV36 further down holds this value with "v36" appended. The
	 * two are distinct keys.
	 */
	public static final String URL_GET_CONTENTLIST = "openchildworld_getcontentlist";   
	//周运动
	public static final String URL_OPENCHILDCOACHING_GETCHILDCOACHING = "openchildcoaching_getchildcoaching"; 
	//今日园内活动
	public static final String URL_OPENCHILDCOACHING_SETCHILDINTOSCHOOLDATE = "openchildcoaching_setchildintoschooldate"; 
	/**
	 * 来服务器的管理权限和时间
	 * */
	public static final String URL_OPENSCHOOL_ISSESSIONONLINE="openschool_issessiononline";
	/**
	 * DB组通知学生会话过期时间
	 * */
	public static final String URL_OPENSCHOOL_GETCHECKSESSIONTIME="openschool_getchecksessiontime";
	
	/**
	 *身份组接口
	 */
	public static final String OPENADVER_ADVERSTATUS_V311 ="openadver_adverstatusv311";
	/**
	 * With APPV2_OPENADVER_ADVERSTATUS further down, there are three adverstatus keys: this one,
	 * the "v311" variant above and an appv2_ variant. All three are distinct.
	 */
	public static final String OPENADVER_ADVERSTATUS ="openadver_adverstatus";
	
	
	public static final String PARENT_AD_KEY = "parent_ad_key";
	public static final String TEACHER_AD_KEY = "teacher_ad_key";
	/**
	 * The value writes "getCaptchaCode" with capitals, unlike the other opensmsverification_
	 * values.
	 */
	public static final String  OPENSMSVERIFICATION_GETCAPTCHACODE = "opensmsverification_getCaptchaCode";
	/**
	 * 屏保広告
	 */
	public static final  String  SCREEN_ADVERTISEMENT_AD_ID="screen_advertisement_ad_id";
	/**
	 *  版本
	 */
	public static final String URL_APK_UPDATE_ADDR_PARENT = "apk_update_addr_parent";
	/**
	 * Each of these three values equals its field name in lower case, without the URL_ prefix.
	 */
	public static final String URL_APK_UPDATE_ADDR_TEACHER = "apk_update_addr_teacher";
	public static final String URL_CHANNEL_APK_UPLOAD_01 = "channel_apk_upload_01";
	/**
	 *  点击播放图片广告
	 */
	public static final String DATA_REPORT = "data_report";
	/**
	 *  跟进投放id查询信息流
	 */
	public static final String INFORMATION_FLOW_ID = "information_flow_id";
	public static final String GETFLOWURL = "getflowurl";
	/**
	 *  后台config配置信息
	 */
	public static final String AD_CONFIG_CONFIG_INFO = "ad_config_config_info";
	/**
	 *  轮播id
	 */
	public static final String  CAROUSEL_AD_ID = "carousel_ad_id";
	/**
	 *  用接拉去数据
	 */
	public static final String OPERATIONAL_ACTIVITIES_STATISTICS_NOMAL = "app_stats_click_ordinary";
	/**
	 * "app_stats_click_loginPage" has a capital P, while the ordinary counterpart above is all
	 * lower case.
	 */
	public static final String OPERATIONAL_ACTIVITIES_STATISTICS_SPLASH = "app_stats_click_loginPage";



	/**
	 * 公众号
	 */
	public static final String   QQ_APP_ID_PARENT ="qq_app_id_parent";
	/**
	 * These four hold key names, the field names in lower case, not application identifiers
	 * themselves.
	 */
	public static final String   WEICHAT_APP_ID_PARENT ="weichat_app_id_parent";
	public static final String   QQ_APP_ID_TEACHER ="qq_app_id_teacher";
	public static final String   WEICHAT_APP_ID_TEACHER ="weichat_app_id_teacher";

	
	//点赞排行榜发布小视频
	public static final String   PERFECT_VIDEO_BASE_INFO  ="base_info";
	/**
	 * Together with "base_info" above, these three values are bare words with no stem. Unlike most
	 * values here, nothing in their text ties them to this group.
	 */
	public static final String   PERFECT_VIDEO_CREATE ="create";
	public static final String   PERFECT_VIDEO_UPDATE ="update";
	public static final String   PERFECT_VIDEO_RECOMMIT ="recommit";
	//宝宝日记还能上传次数
	public static  String  URL_OPENUSERATTRIBUTE_GETBABYFAMILYCOUNT = "openuserattribute_getbabyfamilycount";
	//宝宝到园服务过期或者还有几天到期
	public static  String  URL_OPENUSERATTRIBUTE_GETBABYSERVICEDATE = "openuserattribute_getbabyservicedate";
	public static final String  URL_OPENUSERATTRIBUTE_GETSTUDENTATTRIBUTE = "openuserattribute_getstudentattribute";
	public static final String  URL_OPENUSERATTRIBUTE_SETSTUDENTATTRIBUTE = "openuserattribute_setstudentattribute";
	public static final String  URL_OPENUSERATTRIBUTE_GETUSERLEVEL = "openuserattribute_getuserlevel";
	public static final String  URL_OPENUSERATTRIBUTE_PUSHTOMONITORUSER = "openuserattribute_pushtomonitoruser";
	
	
	//推送开关设置 
	public static  final String  OPENUSER_OPENWXPUSH="openuser_openwxpush";
	//单次消息 
	public static  final String  OPENUSER_WXONCEPUSH="openuser_wxoncepush";
	
	//发布老师推送 
	public static final String   PARENT_OPPO_PUSH_APPID ="parent_oppo_push_appid";
	/**
	 * The APPKEY value ends in "appKey" with a capital K. The teacher-side APPKEY value below does
	 * the same, while the APPID and APPSECRET values are all lower case.
	 */
	public static final String   PARENT_OPPO_PUSH_APPKEY ="parent_oppo_push_appKey";
	public static final String   PARENT_OPPO_PUSH_APPSECRET ="parent_oppo_push_appsecret";
	
	//发布老师推送 
	public static final String   TEACHER_OPPO_PUSH_APPID ="teacher_oppo_push_appid";
	public static final String   TEACHER_OPPO_PUSH_APPKEY ="teacher_oppo_push_appKey";
	public static final String   TEACHER_OPPO_PUSH_APPSECRET ="teacher_oppo_push_appsecret";

	//悬浮按钮改造
	public static final String  CHANGE_PLACEMENT_BROADCAST_NAME ="change_placement_broadcast_name";
	
	/**
	 * The placement-broadcast values share their wording with CHANGE_PLACEMENT_BROADCAST_NAME
	 * above, but each is a separate literal.
	 */
	public static final String   GET_PLACEMENT_BROADCAST_CONFIG_INFO="get_placement_broadcast_config_info";
	public static final String   GET_PLACEMENT_BROADCAST_LIST="get_placement_broadcast_list";
	public static final String   PLACEMENT_BROADCAST_CONFIG_INFO_COMMIT="placement_broadcast_config_info_commit";

	//活动皮肤图片和水印图片
	public static final String   URL_IMAGE_WATERMARK_LOGO_LINE = "image_watermark_logo_line";
	public static final String   OPENSCHOOL_GETGROUPPEOPLE = "openschool_getgrouppeople";
	//轮播配置 视频、摄像头开始获取成长相册确认计数
	public static final String   GROWTHALBUM_PARENT_ABLUMINFO = "growthalbum_parent_ablumInfo";//成长相册
    //轮播配置 视频、摄像头结束获取成长相册确认计数
	public static final String   GROWTHALBUM_PARENTCLIENT_CONFIRMALBUM = "growthalbum_parentclient_confirmalbum";//确认成长相册计数
	//商城公告数据
	public static final String OWN_RENVIVO_MALL_INFO = "own_renvivo_mall_info";
	public static final String   URL_OPENCHILDWORLD_GETCONTENTLISTV36 = "openchildworld_getcontentlistv36";//康智乐园

	//商城管理员
	public static final String   URL_INVITE_MANAGEMENT_STATE = "openuserverify_ismanager";//是否是园长
	//窗口玩耍
	public static final String   STORE_LOG_RECORD = "store_log_record";//商店记录
	//商城列表数据接口
	public static final String   URL_GET_POINTS = "get_points";//我的积分
	//生日祝福
	public static final String   URL_OPENUSERVERIFY_DO="openuserverify_do";//解决重复审核
	/**
	 * These two and URL_OPENUSERVERIFY_DO share the openuserverify_ stem, as does
	 * URL_INVITE_MANAGEMENT_STATE's value "openuserverify_ismanager".
	 */
	public static final String   URL_OPENUSERVERIFY_PARENTLIST="openuserverify_parentlist";
	public static final String   URL_OPENUSERVERIFY_RELIEVEFAMILYRELATION="openuserverify_relievefamilyrelation";

	//获取服务时间接口
	public static final String   APPV2_OPENPARENT_GETSERVICETIME="appv2_openparent_getservicetime";
	public static final String   OPENPARENT_USEREVALUATION="openparent_userevaluation";
	
	//订单同步接口(用于拉起支付前调用，商品服务器同步订单信息)
	public static final String   POINT_ORDER_SYNC="point_order_sync";
	//订单支付接口(扣减积分)
	public static final String   POINT_ORDER_PAY="point_order_pay";
	/**
	 * This value has no point_ prefix, unlike the point order and product keys around it.
	 */
	public static final String   URL_GETORDERSTATE="getorderstate";
	//商品列表
	public static final String   POINT_PRODUCT_LIST="point_product_list";
	/**
	 * 热门商品列表
	 * */
	public static final String   POINT_PRODUCT_HOTLIST="point_product_hotList";
	//获取幼儿园状语
	public static final String   APPV2_OPENADVER_ADVERSTATUS="appv2_openadver_adverstatus";

	/**
	 * 活力轮询接口
	 */
	public static final String   POLLING_CALL ="polling_call";

	/**
	 * The value ends in "v38", which the field name leaves out.
	 */
	public static final String   URL_MSGSECRETARY ="opensecretary_getsecretarylistv38";

	//登录与切换
	public static final String   URL_OPENPARENT_LOGIN ="openparent_login";
	public static final String   URL_OPENPARENT_PARENTLOGIN ="openparent_parentlogin";
	public static final String   URL_OPENPARENT_CHANGESCHOOLS ="openparent_changeschools";
	public static final String   URL_OPENPARENT_CHANGESTUDENT ="openparent_changestudent";
	/**
	 * The value "openparent_changestudentv4" does not follow the field name, which ends in
	 * BYMODIFY. The teacher field two lines down, by contrast, keeps "bymodify" in its value.
	 */
	public static final String   URL_OPENPARENT_CHANGESTUDENTSIDBYMODIFY ="openparent_changestudentv4";
	public static final String   URL_OPENTEACHER_LOGIN ="openteacher_login";
	public static final String   URL_OPENTEACHER_CHANGESCHOOLIDSBYMODIFY ="openteacher_changeschoolidsbymodify";

	//人脸
	public static final String   NEW_FACE_ADD ="face_add";
	/**
	 * The two NEW_FACE_ fields drop the NEW_ from their values, "face_add" and "face_upt". The
	 * other face_ values equal their names in lower case.
	 */
	public static final String   NEW_FACE_UPT ="face_upt";
	public static final String   FACE_TEACHER_COUNT ="face_teacher_count";
	public static final String   FACE_TEACHER_PARENT_LIST ="face_teacher_parent_list";
	public static final String   FACE_TEACHER_TEACHER_LIST ="face_teacher_teacher_list";
	public static final String   FACE_USER_IMG ="face_user_img";
	public static final String   FACE_USER_NOTICE ="face_user_notice";
	public static final String   FACE_USER_UPLOAD ="face_user_upload";

	//接送消息
	public static final String   URL_OPENPICKUPMSG_ADDPICKUPMSG ="openpickupmsg_addpickupmsg";
	/**
	 * The openpickupmsg_ values, seven counting the one above, each equal the field name without
	 * the URL_ prefix, in lower case.
	 */
	public static final String   URL_OPENPICKUPMSG_CONFIRMPICKUPMSG ="openpickupmsg_confirmpickupmsg";
	public static final String   URL_OPENPICKUPMSG_GETFINISHEDPICKUPMSG ="openpickupmsg_getfinishedpickupmsg";
	public static final String   URL_OPENPICKUPMSG_GETSTUDENTSBYCLASSID ="openpickupmsg_getstudentsbyclassid";
	public static final String   URL_OPENPICKUPMSG_GETUNFINISHEDPICKUPMSG ="openpickupmsg_getunfinishedpickupmsg";
	public static final String   URL_OPENPICKUPMSG_REFUSEPICKUPMSG ="openpickupmsg_refusepickupmsg";
	public static final String   URL_OPENPICKUPMSG_RESENDPICKUPMSG ="openpickupmsg_resendpickupmsg";

	//积分
	public static final String   OPENPOINTS_BABYSTAR ="openpoints_babystar";
	/**
	 * These eight fields are not final. Every field in this class whose name ends in _V4 is
	 * non-final, and none of their values contain "v4". Each can be replaced at runtime.
	 */
	public static String   URL_OPENPOINTS_ACTIVATING_V4 ="openpoints_activating";
	public static String   URL_OPENPOINTS_CLASSACTIVE_V4 ="openpoints_classactive";
	public static String   URL_OPENPOINTS_DATEACTIVATING_V4 ="openpoints_dateactivating";
	public static String   URL_OPENPOINTS_HOMESTATIS_V4 ="openpoints_homestatis";
	public static String   URL_OPENPOINTS_HOMESTUDENT_V4 ="openpoints_homestudent";
	public static String   URL_OPENPOINTS_RECORDS_V4 ="openpoints_records";
	public static String   URL_OPENPOINTS_STUDENTS_V4 ="openpoints_students";
	public static String   URL_OPENPOINTS_TEACHERACTIVE_V4 ="openpoints_teacheractive";

	//图书
	public static final String   URL_OPENBOOK_ADDVISIT ="openbook_addvisit";
	/**
	 * The four openbook_ values each equal the field name without URL_, in lower case.
	 */
	public static final String   URL_OPENBOOK_GETBOOKLIST ="openbook_getbooklist";
	public static final String   URL_OPENBOOK_GETVISITLIST ="openbook_getvisitlist";
	public static final String   URL_OPENBOOK_SETSTATUS ="openbook_setstatus";

	//轨迹
	public static final String   URL_OPENTRAIL_ADDTRAIL ="opentrail_addtrail";
	/**
	 * The eight opentrail_ values, counting the one above, each equal the field name without URL_,
	 * in lower case.
	 */
	public static final String   URL_OPENTRAIL_CREATETRAIL ="opentrail_createtrail";
	public static final String   URL_OPENTRAIL_DELETETRAIL ="opentrail_deletetrail";
	public static final String   URL_OPENTRAIL_DELETETRAILIMAGE ="opentrail_deletetrailimage";
	public static final String   URL_OPENTRAIL_EDITTRAIL ="opentrail_edittrail";
	public static final String   URL_OPENTRAIL_GETTRAIL ="opentrail_gettrail";
	public static final String   URL_OPENTRAIL_GETTRAILLISTS ="opentrail_gettraillists";
	public static final String   URL_OPENTRAIL_UPDATETRAIL ="opentrail_updatetrail";

	//学费
	public static final String   URL_OPENTUITION_GETALLTUITION ="OpenTuition_GetAllTuition";
	/**
	 * All four tuition values start with "OpenTuition_" and capitalise the action as well.
	 * Matching needs the exact case, unlike the lower-case keys used in most groups.
	 */
	public static final String   URL_OPENTUITION_GETCLASSTUITION ="OpenTuition_GetClassTuition";
	public static final String   URL_OPENTUITION_GETONECLASSTUITION ="OpenTuition_GetOneClassTuition";
	public static final String   URL_OPENTUITION_GETSTUDENTOWNTUITION ="OpenTuition_GetStudentOwnTuition";
}
