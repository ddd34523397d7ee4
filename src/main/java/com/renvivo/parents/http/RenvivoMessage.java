/*
 * Holds the integer request codes that the HTTP layer uses to tell one request, or its reply,
 * apart from another. Most codes are LOGIN_ACTION (200) plus a fixed offset, so each resolves at
 * compile time: DYNAMIC_LIST_ACTION, for example, is 200 + 2 = 202. The rest are plain literals in
 * ranges such as 100–102, 209–214, 308–319, 500–501, 800–984 and 1200–1223. All fields except
 * MESSAGE_BASE_ATION and MESSAGE_BASE_ATION_TEST are compile-time constants, so they can serve as
 * switch case labels and are copied into the classes that read them.
 */
package com.renvivo.parents.http;

/**
 * 请求码定义
 */
public class RenvivoMessage {

	// 登录
	public static final int LOGIN_ACTION = 200;// 登录
	// 功能列表
	public static final int ACTIVITES_LIST = 213;
	/**
	 * Written as a literal rather than LOGIN_ACTION + 14. With the literals 209 to 213 it fills
	 * offsets 9 through 14, which no LOGIN_ACTION-based code in this class uses, so none of these
	 * six values repeats a derived one.
	 */
	public static final int ACTIVITES_SIGN = 214;
	//作业标记
	public static final int CHECK_ON_WORK_LIST = 211;
	//作业列表
	public static final int HOMEWORK_LIST = 212;
	//菜谱列表
	public static final int COOKBOOK_LIST = 210;
	/**
	 * This is the lowest of the literal 209–214 block. The block is declared as 213, 214, 211,
	 * 212, 210, 209, so listing order here says nothing about numeric order.
	 */
	public static final int COURSE_LIST = 209;
	// 动态
	public static final int DYNAMIC_LIST_ACTION = LOGIN_ACTION + 2;
	/**
	 * Resolves to 203; DYNAMIC_DELETE_COMMENT through DYNAMIC_UNLIKE follow as 204 to 207.
	 */
	public static final int DYNAMIC_PUBLISH_COMMENT = LOGIN_ACTION + 3;
	/**
	 * 204.
	 */
	public static final int DYNAMIC_DELETE_COMMENT = LOGIN_ACTION + 4;
	/**
	 * 205.
	 */
	public static final int DYNAMIC_DELETE = LOGIN_ACTION + 5;
	/**
	 * 206.
	 */
	public static final int DYNAMIC_LIKE = LOGIN_ACTION + 6;
	/**
	 * 207.
	 */
	public static final int DYNAMIC_UNLIKE = LOGIN_ACTION + 7;
	/**
	 * Resolves to 215. It is grouped with the dynamic codes by name but numbered after
	 * PUBLISH_DYNAMIC (208).
	 */
	public static final int DYNAMIC_GETCOMMENT = LOGIN_ACTION + 15;
	/**
	 * Resolves to 208, the last of the consecutive dynamic block that starts at 202.
	 */
	public static final int PUBLISH_DYNAMIC = LOGIN_ACTION + 8;
	/**
	 * Resolves to 218. Offsets 16 and 17 belong to UPDATEAVATAR_PARENT and INVITE_LIST, declared
	 * near the end of the class.
	 */
	public static final int PUBLISH_DYNAMIC_NEW = LOGIN_ACTION + 18;
	/**
	 * 219, right after PUBLISH_DYNAMIC_NEW.
	 */
	public static final int PUBLISH_HOMEWORK = LOGIN_ACTION + 19;
	//活动发布
	public static final int PUBLISH_ACTIVITY = LOGIN_ACTION + 20;
	/**
	 * Resolves to 221, one after PUBLISH_ACTIVITY (220).
	 */
	public static final int GET_ACTIVITY = LOGIN_ACTION + 21;
	/**
	 * 222.
	 */
	public static final int GET_POINTS = LOGIN_ACTION + 22;
	//更换学校
	public static final int CHANGESCHOOL = LOGIN_ACTION + 23;
	/**
	 * 224.
	 */
	public static final int GETMESSAGES = LOGIN_ACTION + 24;
	//获取班级老师列表
	public static final int GETCLASSTEACHERS = LOGIN_ACTION + 25;
	//发送消息
	public static final int ADDMESSAGE = LOGIN_ACTION + 26;
	//阅读消息
	public static final int READ_MESSAGE = LOGIN_ACTION + 27;
	/**
	 * Resolves to 229. Offset 28 (228) is GETUSERMESSAGES, declared much further down.
	 */
	public static final int DELETEMESSAGELIST = LOGIN_ACTION + 29;
	/**
	 * 230.
	 */
	public static final int DELETEONEMESSAGE = LOGIN_ACTION + 30;
	/**
	 * 231.
	 */
	public static final int GETACTIONSBYUSERID = LOGIN_ACTION + 31;
	/**
	 * 232.
	 */
	public static final int MODIFYUSERNAME = LOGIN_ACTION + 32;
	/**
	 * 233.
	 */
	public static final int RESETUSERPWD = LOGIN_ACTION + 33;
	/**
	 * 234.
	 */
	public static final int TEACHERATTEND = LOGIN_ACTION + 34;
	//获取拍照上传
	public static final int GETSTUDENTPICKIMAGE = LOGIN_ACTION + 35;
	//拍照上传
	public static final int ADDPICKIMAGE = LOGIN_ACTION + 36;
	//编辑拍照上传
	public static final int EDITSTUDENTPICKIMAGE = LOGIN_ACTION + 37;
	//删除拍照上传
	public static final int DELETESTUDENTPICKIMAGE = LOGIN_ACTION + 38;
	//修改孩子信息
	public static final int CHANGESTUDENT = LOGIN_ACTION + 39;
	//生活墙
	public static final int GETWALLS = LOGIN_ACTION + 40;
	//设置生活墙列表
	public static final int SETWALLS = LOGIN_ACTION + 44;
	/**
	 * Resolves to 243. It sits between SETWALLS (244) and SETUSERSIGNATURE (241), so offsets 40 to
	 * 44 are all taken, just not in declaration order.
	 */
	public static final int GETTEACHERRULE = LOGIN_ACTION + 43;
	//设置个性签名
	public static final int SETUSERSIGNATURE = LOGIN_ACTION + 41;
	/**
	 * 242.
	 */
	public static final int GETUSERRELATION = LOGIN_ACTION + 42;
	//发送验证码
	public static final int SENDVERIFYCODE = LOGIN_ACTION + 48;
	/**
	 * 249, one after SENDVERIFYCODE (248).
	 */
	public static final int LOGOUT = LOGIN_ACTION + 49;
	/**
	 * Resolves to 250. Offsets 51 and 52 go to GETVERIFYDEVICE and DELETEVERIFYDEVICE, declared
	 * near the end of the class.
	 */
	public static final int SETDEVICEID = LOGIN_ACTION + 50;
	//打开免验证码验证
	public static final int TURNPROTECTONOROFF = LOGIN_ACTION + 53;
	//获取启动图片
	public static final int GETSTARTINGPICTURE = LOGIN_ACTION + 54;
	//获取学校通知的班级
	public static final int GETNOTIFYCLASSES = LOGIN_ACTION + 55;
	//获取历史考勤天数
	public static final int GETHISTORYATTENDDAYS = LOGIN_ACTION + 56;
	//上传请假信息
	public static final int PUBLISHLEAVEMSG = LOGIN_ACTION + 59;
	/**
	 * 260, declared before GETASKFORLEAVELIST (257) and GETAPPROVALLIST (258).
	 */
	public static final int SHIELDACTION = LOGIN_ACTION + 60;
	//获取学生请假列表
	public static final int GETASKFORLEAVELIST = LOGIN_ACTION + 57;
	//获取老师审批过的信息列表
	public static final int GETAPPROVALLIST = LOGIN_ACTION + 58;
	//获取未审批的信息列表
	public static final int GETUNPASSACTIONS = LOGIN_ACTION + 61;
	/**
	 * 262.
	 */
	public static final int CHECKDYNAMIC = LOGIN_ACTION + 62;
	//获取未审批的信息数量，为了设置图标上的红点
	public static final int GETUNPASSACTIONNUM = LOGIN_ACTION + 63;
	//上传设置信息
	public static final int SETSETTINGSTATE = LOGIN_ACTION + 65;
	//获取模式设置信息
	public static final int GETSETTINGSTATE = LOGIN_ACTION + 64;
	//获取班车路线信息
	public static final int GETSCHOOLBUSLIST = LOGIN_ACTION + 67;
	/**
	 * 268, one after GETSCHOOLBUSLIST (267).
	 */
	public static final int GETDRIVINGTRACK = LOGIN_ACTION + 68;
	//获取学生通知列表
	public static final int GETNOTICEUNREADINFO = LOGIN_ACTION + 69;
	//拿到订单状态
	public static final int GETORDERSTATE = LOGIN_ACTION + 71;
	//设置地址
	public static final int SETUSERADDRESS = LOGIN_ACTION + 70;
	/**
	 * 272.
	 */
	public static final int GETCOMMANDTIME = LOGIN_ACTION + 72;
	//获取语音版本号
	public static final int GETVOICECODE = LOGIN_ACTION + 73;
	/**
	 * Resolves to 274. Its teacher counterpart on the next line takes the following offset.
	 */
	public static final int PASSWORD_SEND_RAND_VOICE_CODE = LOGIN_ACTION + 74;
	/**
	 * 275.
	 */
	public static final int PASSWORD_SEND_RAND_VOICE_CODE_TEACHER = LOGIN_ACTION + 75;
	//获取用户验证码状态
	public static final int GETVERIFYCODE = LOGIN_ACTION + 47;
	//根据userId得到各种属性
	public static final int GETUSERATTRIBUTE = LOGIN_ACTION + 46;
	//设置发送密码的方式
	public static final int SETACTIONSTATE = LOGIN_ACTION + 76;
	/**
	 * 277; GETACTIONSTATE pairs with SETACTIONSTATE (276).
	 */
	public static final int GETACTIONSTATE = LOGIN_ACTION + 77;
	/**
	 * 278.
	 */
	public static final int GETSCHOOLNOTIFYCLASSIDS = LOGIN_ACTION + 78;
	/**
	 * Resolves to 281. Offsets 79 and 80 go to EDITSCHOOLNOTIFY and DELCONTENT, declared just
	 * below.
	 */
	public static final int GETACTIVITYCLASSIDS = LOGIN_ACTION + 81;
	//修改活动信息
	public static final int EDITACTIVITY = LOGIN_ACTION + 82;
	//修改学校通知的信息
	public static final int EDITSCHOOLNOTIFY = LOGIN_ACTION + 79;
	//删除帖子
	public static final int DELCONTENT = LOGIN_ACTION + 80;
	//重新发送（活动、通知），一般是当处理人数过大，提交发送到队列失败（发邮件的时候）
	public static final int REPUSH = LOGIN_ACTION + 83;
	//报告管理
	public static final int GETREPORTMANAGE = LOGIN_ACTION + 84;
	/**
	 * 285, one after GETREPORTMANAGE (284).
	 */
	public static final int GETREPORTSTATISTICS = LOGIN_ACTION + 85;
	//获取班级老师的短信列表
	public static final int GETTEACHERSMSNUM = LOGIN_ACTION + 86;
	//推荐班级列表
	public static final int RECOMMEND = LOGIN_ACTION + 87;
	/**
	 * Resolves to 290, above SEARCHBABYACTIVATION (289) and GETCLASSACTIVE (288), which are
	 * declared after it.
	 */
	public static final int GETBABYSMSNUM = LOGIN_ACTION + 90;
	//宝贝激活列表，存在验证码形式和老师邀请激活形式
	public static final int SEARCHBABYACTIVATION = LOGIN_ACTION + 89;
	/**
	 * 288.
	 */
	public static final int GETCLASSACTIVE = LOGIN_ACTION + 88;
	/**
	 * 291.
	 */
	public static final int GETREPORTRANKING = LOGIN_ACTION + 91;
	//老师排班走势图
	public static final int GETTEACHERCOUNTMONTH = LOGIN_ACTION + 92;
	/**
	 * Resolves to 293. BINDLIST, UNBIND and BIND take the consecutive offsets 93 to 95.
	 */
	public static final int BINDLIST = LOGIN_ACTION + 93;
	/**
	 * 294.
	 */
	public static final int UNBIND = LOGIN_ACTION + 94;
	/**
	 * 295.
	 */
	public static final int BIND = LOGIN_ACTION + 95;
	/**
	 * 296.
	 */
	public static final int GETSCHOOLBUSATTEND = LOGIN_ACTION + 96;
	//获取所有的主题
	public static final int GETTHEMES = LOGIN_ACTION + 97;
	//根据主题获取音频或视频
	public static final int GETMUSICBYTHEME = LOGIN_ACTION + 98;
	//获取广场数据
	public static final int PKLIST = LOGIN_ACTION + 99;

	//热点话题推荐列表
	public static final int GETHOTLIST = LOGIN_ACTION + 101;
	/**
	 * Resolves to 300, the offset just below GETHOTLIST (301).
	 */
	public static final int GET_DISCOVER_TOP = LOGIN_ACTION + 100;


	/**
	 * 307, the highest offset in the 100–107 post group.
	 */
	public static final int GETPOSTBYID = LOGIN_ACTION + 107;
	//收藏或取消收藏帖子
	public static final int SETCOLLECT = LOGIN_ACTION + 105;
	//根据信息类型得到所有对应评论（作业、动态......）
	public static final int GETCOMMENTSBYFOURM = LOGIN_ACTION + 102;
	//帖子点赞
	public static final int POST_LIKE = LOGIN_ACTION + 103;
	//帖子举报
	public static final int POST_REPORT = LOGIN_ACTION + 104;
	//推荐
	public static final int RECOMMENDATION = LOGIN_ACTION + 106;
	//删除帖子
	public static final int DEL_POST = LOGIN_ACTION + 120;

	//验证列表
	public static final int GETVERIFYLISTS = LOGIN_ACTION + 121;
	/**
	 * 323; GETVERIFYLISTS (321) and SETCHECKSTATE (322) fill the values below it.
	 */
	public static final int GETACTIVITYVERIFYLISTS = LOGIN_ACTION + 123;
	//审核活动
	public static final int SETCHECKSTATE = LOGIN_ACTION + 122;

	/**
	 * 324, the first of the registration codes at 324–326.
	 */
	public static final int REGISTER_SENDCODE = LOGIN_ACTION + 124;
	//验证验证吗是否正确
	public static final int REGISTER_CHECKCODE = LOGIN_ACTION + 125;

	/**
	 * 326.
	 */
	public static final int REGISTER_REG = LOGIN_ACTION + 126;
	/**
	 * 327; the join-class codes run through 330.
	 */
	public static final int JOIN_CLASS_GETSCHOOLS = LOGIN_ACTION + 127;
	//获取班级
	public static final int JOIN_CLASS_GETCLASSES = LOGIN_ACTION + 128;
	/**
	 * 329.
	 */
	public static final int JOIN_CLASS_ADD = LOGIN_ACTION + 129;
	/**
	 * 330.
	 */
	public static final int CHECK_JOIN_CLASS_LIST = LOGIN_ACTION + 130;


	/**
	 * 互动通知
	 */
	//学校通知
	public static final int GET_NOTIFY_TEMPLATES = LOGIN_ACTION + 134;
	/**
	 * Resolves to 335. The notice codes fill 331 to 340 in a different order than they are
	 * declared.
	 */
	public static final int GET_NOTIFY_EDIT = LOGIN_ACTION + 135;
	/**
	 * 333.
	 */
	public static final int PUBLISH_NOTICE = LOGIN_ACTION + 133;
	/**
	 * 331.
	 */
	public static final int GET_NEW_NOTICE_RANGE = LOGIN_ACTION + 131;
	/**
	 * 332.
	 */
	public static final int SAVE_NOTICE = LOGIN_ACTION + 132;
	//通知列表
	public static final int GET_NEW_NOTICE_LIST = LOGIN_ACTION + 136;
	//通知状态列表
	public static final int GETNOTIFYSTATUSLIST = LOGIN_ACTION + 137;
	/**
	 * 338.
	 */
	public static final int NEW_NOTICE_READ = LOGIN_ACTION + 138;
	/**
	 * 339.
	 */
	public static final int HIDDENUSERHOTIFY = LOGIN_ACTION + 139;
	/**
	 * 340.
	 */
	public static final int GETNEWNOTICEREVIEWCOUNT = LOGIN_ACTION + 140;

	//上传上网日志
	public static final int UPLOADNETLOG = LOGIN_ACTION + 143;
	/**
	 * 344.
	 */
	public static final int GETTESTRTMPURL = LOGIN_ACTION + 144;
	/**
	 * 342.
	 */
	public static final int GETMSGPARAMETER = LOGIN_ACTION + 142;
	/**
	 * 341.
	 */
	public static final int GETSCHOOLSMSSTATUS = LOGIN_ACTION + 141;
	/**通讯录*/
	public static final int PARENT_CONTACTS = LOGIN_ACTION + 151;
	/**
	 * 352, one after PARENT_CONTACTS (351).
	 */
	public static final int CONTACT_CHAT_GROUP = LOGIN_ACTION + 152;
	/**老师概况*/	//获取老师所有班级列表
	public static final int HOME_CONTACT_GETALLCLASS = LOGIN_ACTION + 153;
	//获取行为纪律或学习成绩
	public static final int HOME_CONTACT_GETBEHAVE = LOGIN_ACTION + 154;
	//设置行为纪律或学习成绩
	public static final int HOME_CONTACT_SETBEHAVE = LOGIN_ACTION + 155;
	//日历展示事项
	public static final int HOME_CONTACT_GETCONTACTTIME = LOGIN_ACTION + 156;
	//添加日历中的事项
	public static final int HOME_CONTACT_SAVECONTACTTIME = LOGIN_ACTION + 157;
	//根据班级获取日记，可按日，月，年
	public static final int HOME_CONTACT_GETSTUDENTLIST = LOGIN_ACTION + 158;
	//新增日志
	public static final int HOME_CONTACT_ADDREVIEW = LOGIN_ACTION + 159;
	/**
	 * Resolves to 360, closing the HOME_CONTACT run that starts at 353.
	 */
	public static final int HOME_CONTACT_EDITREVIEW= LOGIN_ACTION + 160;

	//班级留言模板
	public static final int OPENREVIEW_ADDREVIEWTEMPLATE = LOGIN_ACTION + 161;
	/**
	 * 363, declared before INVATEMOBILECHECK (362).
	 */
	public static final int WECHATINVITE = LOGIN_ACTION + 163;
	//验证手机是否可以被邀请
	public static final int INVATEMOBILECHECK = LOGIN_ACTION + 162;
	//rtmp/获取IM相关信息
	public static final int IM_GROUPDETAIL = LOGIN_ACTION + 145;
	/**
	 * Resolves to 346. The IM codes take 345 to 350, between GETTESTRTMPURL (344) and
	 * PARENT_CONTACTS (351).
	 */
	public static final int IM_MODIFYNAME = LOGIN_ACTION + 146;
	/**
	 * 347.
	 */
	public static final int IM_REMOVEGROUP = LOGIN_ACTION + 147;
	/**
	 * 348.
	 */
	public static final int IM_ALLUSER = LOGIN_ACTION + 148;
	//添加好友（这个得看好友对象方设置）
	public static final int IM_ADDUSER = LOGIN_ACTION + 149;
	//创建群聊
	public static final int IM_ADD_GROUP = LOGIN_ACTION + 150;
	//添加群成员
	public static final int ADD_TO_HXGROUP = LOGIN_ACTION + 741;

	/**
	 * Resolves to 942. From here the offsets jump into the 700s, so these derived codes land among
	 * the literal 900-range codes.
	 */
	public static final int REQUSET_WEEK_DATA = LOGIN_ACTION + 742;
	/**
	 * 934.
	 */
	public static final int CREATE_STUDENT_GROUP = LOGIN_ACTION + 734;
	/**
	 * 935.
	 */
	public static final int DELETE_NEWS = LOGIN_ACTION + 735;
	/**
	 * 936.
	 */
	public static final int GET_ABOUTUS = LOGIN_ACTION + 736;
	/**
	 * 938.
	 */
	public static final int SUBMIT_UPDAET_NEWS = LOGIN_ACTION + 738;
	/**
	 * 939.
	 */
	public static final int UPDATE_LINK_NEWS = LOGIN_ACTION + 739;

	/** 群Id等各校群（日历 班级）**/
	public static final int GET_PARENT_GROUP = LOGIN_ACTION + 740;
	/**
	 * 943.
	 */
	public static final int GET_COURSE_COPY = LOGIN_ACTION + 743;
	/**
	 * 944.
	 */
	public static final int PUBLISH_COURSE = LOGIN_ACTION + 744;
	/**
	 * 948.
	 */
	public static final int SEARCH_GROUP = LOGIN_ACTION + 748;
	/**
	 * 951.
	 */
	public static final int CHAGE_BABY_INFO = LOGIN_ACTION + 751;
	/**
	 * 953.
	 */
	public static final int CHANGEUSERTEL_CODE = LOGIN_ACTION + 753;
	/**
	 * 954.
	 */
	public static final int ADD_ACCOUNT = LOGIN_ACTION + 754;
	/**
	 * 955.
	 */
	public static final int COPY_LAST_COOKBOOK = LOGIN_ACTION + 755;
	/**
	 * Resolves to 957, adjacent to HANDLE_HIDEN_TROUBLE (958) and PUBLISH_HIDENTROUBLE_ACTION
	 * (956).
	 */
	public static final int PENDING_HIDEN_TROUBLE = LOGIN_ACTION + 757;
	/**
	 * 958.
	 */
	public static final int HANDLE_HIDEN_TROUBLE = LOGIN_ACTION + 758;
	/**
	 * 928.
	 */
	public static final int READ_TEACHER_GROUPLIST = LOGIN_ACTION + 728;
	/**
	 * 929.
	 */
	public static final int READ_PARENT_GROUPLIST = LOGIN_ACTION + 729;
	//关闭提示
	public static final int CLOSEAD = LOGIN_ACTION + 45;
	/**
	 * Resolves to 228, an offset from the early message block despite being declared here.
	 */
	public static final int GETUSERMESSAGES = LOGIN_ACTION + 28;
	/**
	 * 252.
	 */
	public static final int DELETEVERIFYDEVICE = LOGIN_ACTION + 52;
	/**
	 * 251.
	 */
	public static final int GETVERIFYDEVICE = LOGIN_ACTION + 51;
	/**
	 * Resolves to 1030. The offset 830 is added to 200, so the value is not the literal 830 used
	 * by the pick-up message code.
	 */
	public static final int SETUSERSIGNATURE2 = LOGIN_ACTION + 830;
	/**
	 * 1031.
	 */
	public static final int DATA_STATISTICS_CODE = LOGIN_ACTION + 831;
	/**
	 * 1035.
	 */
	public static final int CONTENT_ACTION_RECORDSERIAL = LOGIN_ACTION + 835;
	/**
	 * 313.
	 */
	public static final int GET_USER_HOME = LOGIN_ACTION + 113;
	/**
	 * 217.
	 */
	public static final int INVITE_LIST = LOGIN_ACTION + 17;
	//修改头像
	public static final int UPDATEAVATAR_PARENT = LOGIN_ACTION + 16;
	/**
	 * 996; SETCHECKSTATE_PASS and SETCHECKSTATE_SHIELD are 996 and 997.
	 */
	public static final int SETCHECKSTATE_PASS = LOGIN_ACTION + 796;
	/**
	 * 997.
	 */
	public static final int SETCHECKSTATE_SHIELD = LOGIN_ACTION + 797;
	/**
	 * 995.
	 */
	public static final int GET_HOME_STATIS = LOGIN_ACTION + 795;
	/**
	 * 998.
	 */
	public static final int GET_NEW_NOTICE_LIST_REVIEW = LOGIN_ACTION + 798;
	/**
	 * 999.
	 */
	public static final int GET_NEW_NOTICE_LIST_SHIELD = LOGIN_ACTION + 799;
	public static final int HWORK_SHIELD_COMMENT = LOGIN_ACTION + 627;
	/**
	 * Written as LOGIN_ACTION + 802, so it is 1002 rather than the literal 802 held by
	 * MESSAGE_BASE_ATION_ADDTRAIL. Keep the two styles apart when adding a code.
	 */
	public static final int PLACEMENT_BROADCAST_LIST = LOGIN_ACTION + 802;
	/**
	 * 1003.
	 */
	public static final int PLACEMENT_BROADCAST_CONFIG_INFO = LOGIN_ACTION + 803;
	/**
	 * 1004.
	 */
	public static final int PLACEMENT_BROADCAST_CONFIG_INFO_COMMIT = LOGIN_ACTION + 804;
	/**
	 * 1005.
	 */
	public static final int PLACEMENT_BROADCAST_NAME = LOGIN_ACTION + 805;
	//微信登录绑定
	public static final int WX_BIND = LOGIN_ACTION + 806;
	/**
	 * 1007, one after WX_BIND (1006).
	 */
	public static final int WX_UNBIND = LOGIN_ACTION + 807;
	//微信登录
	public static final int WX_LOGIN_ACTION = LOGIN_ACTION + 808;
	/**
	 * 1009.
	 */
	public static final int OPENUPLOADLOG_ISUPLOAD_STATE = LOGIN_ACTION + 809;
	/**
	 * 1010.
	 */
	public static final int OPENUPLOADLOG_UPLOADLOG = LOGIN_ACTION + 810;
	/**
	 * 1011.
	 */
	public static final int OPENWEIXINLOGIN_CHECKREGISTER = LOGIN_ACTION + 811;
	/**
	 * 1012.
	 */
	public static final int OPENWEIXINLOGIN_ISBIND = LOGIN_ACTION + 812;

	//-----------------------------硬件改版demo参数--------------------------------------
	public static final int MESSAGE_BASE_ATION_TEST_LOGIN = 100;
	//修改信息
	public static final int MESSAGE_BASE_ATION_TEST_ADD = 101;
	//通知家长的权限
	public static final int MESSAGE_BASE_ATION_TEST_NOTIFY = 102;
	//----------------------------------------------------------------------------------

	static public final int MSG_SETSTATUS = 1210;
	/**
	 * The literal 1200-range codes run 1200 to 1223, and several derived codes sit inside that
	 * range as well.
	 */
	static public final int MSG_GETBOOKLIST = 1208;
	//获取云端报告列表
	static public final int MSG_GETVISITLIST= 1209;
	//教育支付相关
	static public final int MSG_GETPAYURL= 1213;
	/**
	 * 1211.
	 */
	static public final int MSG_GETANCDATSERVICELIST= 1211;
	
	/**
	 * 1212.
	 */
	static public final int MSG_GETCHARGEUSERLIST= 1212;
	
	/**
	 * 1214.
	 */
	static public final int MSG_GETADLIST = 1214;
	//获取未读消息
	static public final int MSG_OPENPGMESSAGELIST = 1215;
	/**
	 * A literal 500, outside both the 200-based codes and the 1200 block. MSG_GETBABYSERVICEDATE
	 * takes 501.
	 */
	static public final int MSG_GETBABYFAMILYCOUNT = 500;
	/**
	 * 501.
	 */
	static public final int MSG_GETBABYSERVICEDATE = 501;
	/**
	 * Not final, so it is a mutable counter rather than a code. It starts at the default 0. The
	 * post-increment in the next declaration stores 0 in MESSAGE_BASE_ATION_TEST and leaves this
	 * field at 1 once the class has been initialized, because static fields are initialized in
	 * textual order. MESSAGE_BASE_ATION_TEST's initializer is not a constant expression, so it is
	 * set at class initialization, is not inlined into other classes and cannot be a switch case
	 * label.
	 */
	public static int MESSAGE_BASE_ATION;
	// 取的是自增前的值
	static public final int MESSAGE_BASE_ATION_TEST = MESSAGE_BASE_ATION++;
	//动态列表
	static public final int MESSAGE_BASE_ATION_GETRAIL = 800;
	//获取tk
	static public final int MESSAGE_BASE_ATION_GETTOKEN = 801;
	//动态添加
	static public final int MESSAGE_BASE_ATION_ADDTRAIL = 802;



	//------------------------------------

	//家长查询学生的考勤信息
	static public final int MESSAGE_BASE_ATION_OPENATTEND_GETATTENDSTUDENTS = 812;
	//家长查询某个月的考勤情况
	static public final int MESSAGE_BASE_ATION_GETRAIL_MONTH = 803;
	//家长查询某年的考勤情况
	static public final int MESSAGE_BASE_ATION_GETRAIL_YEAR = 804;
	//查询托班证的过期时间
	static public final int MESSAGE_BASE_ATION_OPENCHILDCOACHING_GETCHILDCOACHING = 805;
	//删除动态相册
	static public final int MESSAGE_BASE_ATION_OPENTRAIL_DELETETRAILIMAGE = 806;
	//编辑动态图片
	static public final int MESSAGE_BASE_ATION_ADDTRAIL_EDIT = 807;
	//修改托班入园日期
	static public final int MESSAGE_BASE_ATION_OPENCHILDCOACHING_SETCHILDINTOSCHOOLDATE = 808;
	//查询老师的教学经验
	static public final int MESSAGE_BASE_ATION_OPENTEACHEREXPERIENCE_GETEXPERIENCE = 809;
	//查询老师列表
	static public final int MESSAGE_BASE_ATION_OPENCONTACT_GETALLTEACHERS = 810;
	//查询年级列表
	static public final int MESSAGE_BASE_ATION_OPENCONTACT_GETALLPARENTS = 811;

	//创建动态（一周成长）
	static public final int MESSAGE_BASE_ATION_OPENTRAIL_CREATETRAIL = 814;
	//扫描二维码进行考勤
	static public final int MESSAGE_BASE_ATION_OPENROLLMACHINE_SCANCODETOUPLOADATTEND = 815;
	//查询在线状态
	static public final int MESSAGE_BASE_ATION_OPENBABYONLINE_ONLINESTATE = 816;
	//家长查询查询老师考勤
	static public final int MESSAGE_BASE_ATION_OPENATTEND_GETTEACHERATTENDS = 819;
	//查询班级相册
	static public final int MESSAGE_BASE_ATION_OPENACTION_GETCLASSGALBUM = 818;
	//获取能不能看视频的权限
	static public final int MESSAGE_BASE_ATION_OPENWATCHVIDEORIGHT_CANUSERWATCH = 817;

	//签到
	static public final int MESSAGE_BASE_ATION_OPENATTEND_ATTEND = 813;

	//查询园所简介
	static public final int MESSAGE_BASE_ATION_OPENSCHOOLINFO_GETSCHOOLINTRODUCTION = 820;
	//查询园领导风采
	static public final int MESSAGE_BASE_ATION_OPENSCHOOLINFO_GETLEADERTEACHERMESSAGE = 821;
	//查询老师风采
	static public final int MESSAGE_BASE_ATION_OPENSCHOOLINFO_GETTEACHERSSTYLE = 822;
	//查询教育设施
	static public final int MESSAGE_BASE_ATION_OPENSCHOOLINFO_GETTEACHINGFACILITY = 823;
	//查询通通教务
	static public final int MESSAGE_BASE_ATION_OPENNEWFOOD_GETFOODCONTENTS = 824;
	/**
	 * 825, paired with MESSAGE_BASE_ATION_OPENNEWFOOD_GETFOODCONTENTS (824).
	 */
	static public final int MESSAGE_BASE_ATION_OPENNEWFOOD_ADDFOODCONTENTS = 825;
	//禁止此动态评论
	static public final int MESSAGE_BASE_ATION_OPENACTION_FORBIDCOMMENT = 826;
	//允许此动态评论
	static public final int MESSAGE_BASE_ATION_OPENACTION_ALLOWCOMMENT = 827;
	/**
	 * 828.
	 */
	static public final int MESSAGE_BASE_ATION_OPENSTUDENTHEALTH_GETSTUDENTSTEMPERATURE = 828;
	//发布通知提醒
	static public final int MESSAGE_BASE_ATION_OPENPICKUPMSG_ADDPICKUPMSG = 829;
	//查看未退园学生接送信息
	static public final int MESSAGE_BASE_ATION_OPENPICKUPMSG_GETUNFINISHEDPICKUPMSG = 830;
	//查看已退园学生接送信息
	static public final int MESSAGE_BASE_ATION_OPENPICKUPMSG_GETFINISHEDPICKUPMSG = 831;
	//确认接送信息
	static public final int MESSAGE_BASE_ATION_OPENPICKUPMSG_CONFIRMPICKUPMSG = 832;
	//拒绝接送信息
	static public final int MESSAGE_BASE_ATION_OPENPICKUPMSG_REFUSEPICKUPMSG = 833;
	//重新发送接送信息
	static public final int MESSAGE_BASE_ATION_OPENPICKUPMSG_RESENDPICKUPMSG = 834;
	//老师根据班级查询未退园的学生信息
	static public final int MESSAGE_BASE_ATION_OPENPICKUPMSG_GETSTUDENTSBYCLASSID = 835;
	/**
	 * 836.
	 */
	public static final int MESSAGE_OPENUSERATTRIBUTE_GETSTUDENTATTRIBUTE = 836;
	/**
	 * 837.
	 */
	public static final int MESSAGE_OPENUSERATTRIBUTE_SETSTUDENTATTRIBUTE = 837;
	//获取园所一周反馈
	public static final int MESSAGE_OPENREACTIVE_GETTEACHERREACTIVE = 839;
	//删除随堂反馈日志
	public static final int MESSAGE_OPENTRAIL_DELETETRAIL = 840;
	//获取可编辑的班级列表--班级风采通道
	public static final int MESSAGE_OPENCONTACT_GETSCHOOLCLASSES = 842;
	//搜索老师或者家长
	public static final int MESSAGE_OPENCONTACT_SEARCHCONTACTS = 843;
	/**
	 * 844.
	 */
	public static final int MESSAGE_OPENCONTACT_TEACHERCONTACTS = 844;
	//园长查询老师列表
	public static final int MESSAGE_OPENCONTACT_LEADERTEACHERCONTACTS = 841;
	//园领导风采
	public static final int MESSAGE_OPENSCHOOLINFO_SCHOOLTEACHERSTYLE = 845;
	//手动签到
	public static final int MESSAGE_OPENATTEND_GETMANUALATTENDSTU = 846;
	//园长发布一周时光
	public static final int MESSAGE_OPENATTEND_PUBLISHNEWSBYURL = 861;
	/**
	 * 851.
	 */
	public static final int MESSAGE_OPENATTEND_TEACHERMANUALLEAVE = 851;
	//级长提交补签
	public static final int MESSAGE_OPENATTEND_RETROACTIVE = 852;
	//园长提交补签
	public static final int MESSAGE_OPENATTEND_TRETROACTIVE = 854;
	//园长提交手动签到
	public static final int MESSAGE_OPENATTEND_TTEACHERMANUALLEAVE = 855;
	//级长和园长审批请假
	public static final int MESSAGE_OPENLEAVEMSG_SETLEAVEMSGSTATE = 856;
	//级长和园长发起请假
	public static final int MESSAGE_OPENLEAVEMSG_LAUNCHLEAVEMSG = 850;
	//级长和园长请假列表
	public static final int MESSAGE_OPENLEAVEMSG_GETTAPPROVALPLEAVEMSG = 853;
	/**
	 * 857.
	 */
	public static final int MESSAGE_OPENUSERATTRIBUTE_GETUSERLEVEL = 857;
	/**
	 * 858.
	 */
	public static final int MESSAGE_OPENANCDASERVICE_GETANCDASERVICELIST = 858;
	/**
	 * 859.
	 */
	public static final int MESSAGE_OPENREVIEW_REVIEWSTUDENT = 859;
	/**
	 * 860.
	 */
	public static final int MESSAGE_OPENREVIEW_GETRECORDSONPARENT = 860;
	/**
	 * 862.
	 */
	public static final int MESSAGE_OPENUSERATTRIBUTE_GETSTUDENTTEMPERATURE = 862;
	/**
	 * 863; the tuition codes run 863 to 866.
	 */
	public static final int MESSAGE_OPENTUITION_GETALLTUITION = 863;
	/**
	 * 864.
	 */
	public static final int MESSAGE_OPENTUITION_GETCLASSTUITION = 864;
	/**
	 * 865.
	 */
	public static final int MESSAGE_OPENTUITION_GETONECLASSTUITION = 865;
	/**
	 * 866.
	 */
	public static final int MESSAGE_OPENTUITION_GETSTUDENTOWNTUITION = 866;
	/**
	 * 867.
	 */
	public static final int MESSAGE_OPENANCDASERVICE_GETPAYINFO = 867;
	//获取状态
	public static final int OPENSCHOOL_GETCHECKSESSIONTIME = 972;
	/**
	 * 973, next to OPENSCHOOL_GETCHECKSESSIONTIME (972).
	 */
	public static final int OPENSCHOOL_ISSESSIONONLINE = 973;
	//直播间人数
	public static final int OPENSCHOOL_GETGROUPPEOPLE = 1048;
	/**
	 * 1223, the highest literal in the 1200 block.
	 */
	public static final int MSG_IVITY_DELLEAVINGMESSAGE = 1223;
	/**
	 * 1219.
	 */
	public static final int MSG_OPENSCHOOL_GETSHOPURL = 1219;
	public static final int MSG_GETSYSTEMTIME = 962;
	//点赞
	static public final int MSG_TIVITY_CLICKSUPPORT = 1217;
	//家长反馈
	static public final int MSG_TIVITY_REPORTLEAVI = 1218;
    //点赞和加一
	static public final int MSG_TIVITY_CLICKSUPPORT2 = 1220;
	//获取学生所有考勤信息
	static public final int MSG_GETSTUONEDAYATTEND = 1200;
	/**
	 * 1201, paired with MSG_GETSTUONEDAYATTEND (1200).
	 */
	static public final int MSG_GETTEACHERONEDAYATTENDS = 1201;
	//手机控制投影仪
	static public final int MSG_PUSHTOMONITORUSER = 1202;
	//一周活动展示点赞(增加孩子习惯)
	public static final int MSG_NTCHILDACTIVITY_ADDACTI = 1216;
	//查询一周活动是否加一
	public static final int MSG_NTCHILDACTIVITY_CHILD = LOGIN_ACTION + 1021;
	/**
	 * Resolves to 1222, one after MSG_NTCHILDACTIVITY_CHILD (1221), which sits among the literal
	 * 1200-range codes.
	 */
	public static final int MSG_NTCHILDACTIVITY_CHILD_BACK = LOGIN_ACTION + 1022;
	/**
	 * 1112.
	 */
	public static final int GROWTHALBUM_PARENT_ABLUMINFO = LOGIN_ACTION + 912;
	
	/**
	 * 1113.
	 */
	public static final int GROWTHALBUM_PARENTCLIENT_CONFIRMALBUM = LOGIN_ACTION + 913;
	/**
	 * Resolves to 1014, not the literal 814 of MESSAGE_BASE_ATION_OPENTRAIL_CREATETRAIL.
	 */
	public static final int GET_CONTACT_RECORD_LIST = LOGIN_ACTION + 814;
	//日志相关
	public static final int GET_COMMENT_TEMPLATE_LIST = LOGIN_ACTION + 815;
	//联网查询详情
	public static final int GET_CONTACT_MANUAL_TEMPLATE_DETAIL = LOGIN_ACTION + 817;
	/**
	 * 1020.
	 */
	public static final int GET_CONTACT_MANUAL_TEMPLATE_SEARSH = LOGIN_ACTION + 820;
	//家长回复
	public static final int POST_OPENREVIEW_ADDREPLY = LOGIN_ACTION + 819;
	//动态和日志回复审核
	public static final int OPENREVIEW_EDITREPLYSTATUS = LOGIN_ACTION + 821;
	//联网获取详情
	public static final int OPENREVIEW_GETREVIEWDETAIL = LOGIN_ACTION + 822;
	//删除联系时光某一项
	public static final int DEL_CONTACT_TIMELIST_ITEM = LOGIN_ACTION + 823;
	//删除模板详情
	public static final int OPENREVIEW_DELTEMPLATE = LOGIN_ACTION + 824;
	//获取首页推广通知文案
	public static final int GET_ACTIVITY_DISPLAY_RULE = LOGIN_ACTION + 825;
	//获取安大云商城的外面网址
	public static final int GET_RENVIVO_MALL_INFO = LOGIN_ACTION + 826;
	/**
	 * 1027.
	 */
	public static final int OPERATIONAL_ACTIVITIES_STATISTICS_NOMAL_INFO = LOGIN_ACTION + 827;
	/**
	 * 1028.
	 */
	public static final int OPERATIONAL_ACTIVITIES_STATISTICS_SPLASH_INFO = LOGIN_ACTION + 828;
	/**
	 * 1029.
	 */
	public static final int MQTT_CARD = LOGIN_ACTION + 829;
	/**
	 * 1032.
	 */
	public static final int GET_DISCOVER_ARTICLE_DETAIL = LOGIN_ACTION + 832;
	/**
	 * 1033.
	 */
	public static final int GET_DISCOVER_ARTICLE_DETAIL_THUMBSUP = LOGIN_ACTION + 833;
	/**
	 * 1034.
	 */
	public static final int GET_DISCOVER_ARTICLE_DETAIL_COLLECTION = LOGIN_ACTION + 834;
	/**
	 * 1036.
	 */
	public static final int GET_DISCOVER_ARTICLE_DETAIL2 = LOGIN_ACTION + 836;
	/**
	 * 1037.
	 */
	public static final int GET_FACE_ENTRY_INFO = LOGIN_ACTION + 837;
	/**
	 * 1038.
	 */
	public static final int GET_FACE_ENTRY_IS_REGIST = LOGIN_ACTION + 838;
	/**
	 * 1039.
	 */
	public static final int UPLOAD_FACE_ENTRY_IMG_DATA = LOGIN_ACTION + 839;
	//阿里亲情小店
	public static final int GET_ALI_SHOP_LIST = LOGIN_ACTION + 800;
	/**
	 * 1001; GET_ALI_SHOP_LIST is 1000.
	 */
	public static final int GET_OPENADVER_ADVERSTATUS = LOGIN_ACTION + 801;
	/**
	 * Resolves to 924, between the literal codes PARENT_CHANGE_SCHOOL (923) and REVOCATION_LEAVE
	 * (925).
	 */
	public static final int GET_GIF = LOGIN_ACTION + 724;

	/**
	 * 1040; the face codes fill 1040 to 1044.
	 */
	public static final int FACE_USER_NOTICE = LOGIN_ACTION + 840;
	/**
	 * 1041.
	 */
	public static final int FACE_TEACHER_TEACHER_LIST = LOGIN_ACTION + 841;
	/**
	 * 1042.
	 */
	public static final int FACE_TEACHER_PARENT_LIST = LOGIN_ACTION + 842;
	public static final int FACE_TEACHER_TEACHER_LIST_ALREADY = LOGIN_ACTION + 843;
	public static final int GET_FACE_ENTRY_IS_REGIST_MY_AVATAR = LOGIN_ACTION + 843;
	/**
	 * 1044.
	 */
	public static final int FACE_TEACHER_PARENT_LIST_ALREADY = LOGIN_ACTION + 844;
	/**
	 * 1013.
	 */
	public static final int GET_OPENADVER_ADVERSTATUS_V311 = LOGIN_ACTION + 813;

	/**
	 * 1045.
	 */
	public static final int LIVEVIDEO_GETAUTHROOMLIST = LOGIN_ACTION + 845;
	/**
	 * 1046.
	 */
	public static final int LIVEVIDEO_GETRTMPURL = LOGIN_ACTION + 846;
	/**
	 * 1049.
	 */
	public static final int LIVEVIDEO_GETROOMACCESSINFO = LOGIN_ACTION + 849;
	/**
	 * 1047.
	 */
	public static final int YX_IM_INIT_INTERFACE = LOGIN_ACTION + 847;
	/**
	 * 1050.
	 */
	public static final int LIVEVIDEO_ENTERROOM = LOGIN_ACTION + 850;
	/**
	 * 1051.
	 */
	public static final int LIVEVIDEO_BACKROOM = LOGIN_ACTION + 851;
	/**
	 * 1052.
	 */
	public static final int LIVEVIDEO_GETROOMUSER = LOGIN_ACTION + 852;
	/**
	 * 1053.
	 */
	public static final int AD_CONFIG_CONFIG_INFO = LOGIN_ACTION + 853;
	/**
	 * 1054; the music list codes are 1054 to 1056.
	 */
	public static final int OPENMUSIC_THEMELIST = LOGIN_ACTION + 854;
	/**
	 * 1055.
	 */
	public static final int OPENMUSIC_SPECIALLIST = LOGIN_ACTION + 855;
	/**
	 * 1056.
	 */
	public static final int OPENMUSIC_ITEMLIST = LOGIN_ACTION + 856;
	/**
	 * 1057.
	 */
	public static final int APPV2_NOTIFY_GETNOTIFYLIST = LOGIN_ACTION + 857;
	/**
	 * 1058.
	 */
	public static final int OPENPARENT_USEREVALUATION = LOGIN_ACTION + 858;
	/**
	 * 1059.
	 */
	public static final int POINTSYSTEM_WX_BIND = LOGIN_ACTION + 859;
	/**
	 * 1060.
	 */
	public static final int POINTSYSTEM_INVITE_PHONE = LOGIN_ACTION + 860;
	/**
	 * 1061.
	 */
	public static final int OPENUSER_GETPOINTTASK = LOGIN_ACTION + 861;
	/**
	 * 1107, well away from OPENUSER_GETPOINTTASK (1061).
	 */
	public static final int OPENUSER_GETPOINTTASK_JF = LOGIN_ACTION + 907;
	/**
	 * 1062.
	 */
	public static final int OPENPOINTS_BABYSTAR = LOGIN_ACTION + 862;
	/**
	 * 1063.
	 */
	public static final int OPENUSER_DELACCOUNT = LOGIN_ACTION + 863;
	/**
	 * 1096.
	 */
	public static final int GET_VIP_CENTER_STATUS = LOGIN_ACTION + 896;
	/**
	 * 985.
	 */
	public static final int POINTSYSTEM_LOGIN = LOGIN_ACTION + 785;

	//支付宝绑定
	public static final int ALI_LOGIN = LOGIN_ACTION + 864;
	/**
	 * 1065; ALI_LOGIN through ALI_IS_BIND take 1064 to 1069.
	 */
	public static final int ALI_BIND = LOGIN_ACTION + 865;
	/**
	 * 1066.
	 */
	public static final int ALI_UNBIND = LOGIN_ACTION + 866;
	/**
	 * 1067.
	 */
	public static final int ALI_CHECK_REGISTER = LOGIN_ACTION + 867;
	/**
	 * 1068.
	 */
	public static final int ALI_BIND_BY_ALI_USER_ID = LOGIN_ACTION + 868;
	/**
	 * 1069.
	 */
	public static final int ALI_IS_BIND = LOGIN_ACTION + 869;
	/**
	 * 1070.
	 */
	public static final int REQUEST_DESCOVER_VIDEO = LOGIN_ACTION + 870;
	/**
	 * Resolves to 1071, not the literal 842 of MESSAGE_OPENCONTACT_GETSCHOOLCLASSES.
	 */
	public static final int OPENCONTACT_GETSCHOOLCLASSES = LOGIN_ACTION + 871;
	// 提交宝宝信息
	public static final int PERFECT_VIDEO_BASE_INFO = LOGIN_ACTION + 872;
	//提交背景音乐以及视频输入
	public static final int PERFECT_VIDEO_CREATE = LOGIN_ACTION + 873;
	//修改家长自定义
	public static final int PERFECT_VIDEO_UPDATE = LOGIN_ACTION + 874;
	//重新制作
	public static final int PERFECT_VIDEO_RECOMMIT = LOGIN_ACTION + 875;
	//删除已制作的视频
	public static final int CONTENT_ISTVDO_DELETE = LOGIN_ACTION + 876;
	//双击手机背面连续转动开启或关闭画面切换录体温或测字符的保护
	public static final int DOCUBLE_TURNPROTECTONOROFF = LOGIN_ACTION + 877;
	/**
	 * 1078.
	 */
	public static final int REQUSET_HEALTH_TEMPERATURE_CODE = LOGIN_ACTION + 878;
	/**
	 * 1079.
	 */
	public static final int REQUSET_HEALTH_DATA_BYTIME_CODE = LOGIN_ACTION + 879;
	//某一天幼儿园的统计
	public static final int APPV2_OPENUSERHEALTH_SCHOOLSTAT = LOGIN_ACTION + 880;
	/**
	 * 1081.
	 */
	public static final int APPV2_OPENUSERHEALTH_TEACHERSTATINFO = LOGIN_ACTION + 881;
	/**
	 * 1082.
	 */
	public static final int APPV2_OPENUSERHEALTH_STUDENTSTATINFO = LOGIN_ACTION + 882;
	//每一周的校园健康巡检时间，今天是否有巡检
	public static final int APPV2_OPENUSERHEALTH_STUDENTSTAT = LOGIN_ACTION + 883;
	/**
	 * 1084.
	 */
	public static final int ACTIONS_GETMUSIC = LOGIN_ACTION + 884;
	//添加血压体重，添加老师
	public static final int APPV2_OPENUSERHEALTH_ADD = LOGIN_ACTION + 885;
	//班级学生信息列表
	public static final int APPV2_OPENUSERHEALTH_STUDENTLIST = LOGIN_ACTION + 886;
	//查询老师信息列表
	public static final int APPV2_OPENUSERHEALTH_TEACHERLIST = LOGIN_ACTION + 887;
	//添加蓝牙事件
	public static final int APPV2_OPENUSERHEALTH_ADDBLUETOOTH = LOGIN_ACTION + 888;
	/**
	 * 1089.
	 */
	public static final int ADD_PARENT = LOGIN_ACTION + 889;
	//提交身份信息
	public static final int OPENCONTACT_GETPARENTIDENTIFY = LOGIN_ACTION + 890;
	//添加评论
	public static final int OPENREVIEW_ADDCOMMENT = LOGIN_ACTION + 891;
	/**
	 * 1092.
	 */
	public static final int OPENCONTACT_GETSTUDENTINFO = LOGIN_ACTION + 892;
	//修改学生信息
	public static final int OPENCONTACT_UPSTUDENTINFO = LOGIN_ACTION + 893;
	//添加学生
	public static final int OPENCONTACT_ADDSTUDENT = LOGIN_ACTION + 894;
	//删除回复
	public static final int OPENREVIEW_DELCOMMENT = LOGIN_ACTION + 895;
	/**
	 * 1018.
	 */
	public static final int DEL_OPENREVIEW_DELREVIEW = LOGIN_ACTION + 818;
	//设置某个学生头像
	public static final int MESSAGE_OPENUSERATTRIBUTE_SETBABYAVATARURL = LOGIN_ACTION + 638;
	/**
	 * Resolves to 989. The V4 points codes cover 986 to 994 but are declared out of order.
	 */
	public static final int GET_OPENPOINTS_CLASSACTIVE_V4 = LOGIN_ACTION + 789;
	/**
	 * 986.
	 */
	public static final int GET_OPENUSER_STUDENTINFO_V4 = LOGIN_ACTION + 786;
	/**
	 * 987.
	 */
	public static final int GET_OPENUSER_EDITCOLUMN_V4 = LOGIN_ACTION + 787;
	/**
	 * 988.
	 */
	public static final int GET_OPENPOINTS_STUDENTS_V4 = LOGIN_ACTION + 788;
	/**
	 * 990.
	 */
	public static final int GET_OPENPOINTS_TEACHERACTIVE_V4 = LOGIN_ACTION + 790;
	/**
	 * 991.
	 */
	public static final int GET_OPENPOINTS_DATEACTIVATING_V4 = LOGIN_ACTION + 791;
	/**
	 * 992.
	 */
	public static final int GET_OPENPOINTS_ACTIVATING_V4 = LOGIN_ACTION + 792;
	public static final int GET_OPENPOINTS_SET_V4 = LOGIN_ACTION + 792;
	/**
	 * 993.
	 */
	public static final int GET_OPENPOINTS_RECORDS_V4 = LOGIN_ACTION + 793;
	/**
	 * 994.
	 */
	public static final int GRT_PARENT_BABY_STAR = LOGIN_ACTION + 794;
	/**
	 * 1097.
	 */
	public static final int OPENUSER_OPENWXPUSH = LOGIN_ACTION + 897;
	/**
	 * 1098.
	 */
	public static final int OPENUSER_WXONCEPUSH = LOGIN_ACTION + 898;
	/**
	 * 1105.
	 */
	public static final int POINTSYSTEM_OPEN_NOTICE = LOGIN_ACTION + 905;
	/**
	 * 1099.
	 */
	public static final int APPV2_OPENUSER_ISFOCUSMP = LOGIN_ACTION + 899;
	/**
	 * 1100.
	 */
	public static final int APPV2_OPENPARENT_GETSERVICETIME = LOGIN_ACTION + 900;
	/**
	 * 1101.
	 */
	public static final int OPENUSER_GETSIGNTASK = LOGIN_ACTION + 901;
	/**
	 * 1102.
	 */
	public static final int POINT_PRODUCT_LIST = LOGIN_ACTION + 902;
	/**
	 * 1106.
	 */
	public static final int POINTSYSTEM_APP_STORE = LOGIN_ACTION + 906;
	/**
	 * 1108.
	 */
	public static final int CHECk_STUDENT_ONLINE_NUMBER = LOGIN_ACTION + 908;
	/**
	 * 1109.
	 */
	public static final int POINTSYSTEM_VIDEO = LOGIN_ACTION + 909;
	/**
	 * 1110.
	 */
	public static final int POINTSYSTEM_AUDIO = LOGIN_ACTION + 910;
	/**
	 * 1111.
	 */
	public static final int POINTSYSTEM_READ = LOGIN_ACTION + 911;
	/**
	 * 1114.
	 */
	public static final int POINT_PRODUCT_HOTLIST = LOGIN_ACTION + 914;
	/**
	 * Literal codes continue from here without LOGIN_ACTION, so changing LOGIN_ACTION leaves them
	 * unchanged.
	 */
	public static final int OFFSPRINGWORLD_TOP_CODE = 960;
	public static final int OFFSPRINGWORLD_BOTTOM_CODE = 961;
	public static final int GET_UNREAD_COUNT = 964;
	public static final int MSG_SECRETARY = 961;
	/**
	 * 963, a literal between OFFSPRINGWORLD_BOTTOM_CODE (961) and GET_UNREAD_COUNT (964).
	 */
	public static final int SEARCH_RECENTLY_SEARCH = 963;
	/**
	 * FANS_ATTENTION and FANS_INATTENTION are 966 and 967; the two fan list codes follow as 968
	 * and 969.
	 */
	public static final int FANS_ATTENTION = 966;
	public static final int FANS_INATTENTION = 967;
	public static final int FANS_ATTENTION_LIST = 968;
	public static final int FANS_FOLLOW_LIST = 969;
	public static final int DISCOVER_CIRCLE_DATAIL_HOT = 970;
	public static final int DISCOVER_CIRCLE_INFO = 971;
	public static final int DISCOVER_CIRCLE_DATAIL_NEWS = 974;
	public static final int NEW_VERSITION_ADDNEWS = 975;
	public static final int NEW_VERSITION_EDITNEWS = 976;
	public static final int NEW_VERSITION_GETNEWSMODEL_DOWNLOADURL = 977;
	public static final int GET_NEW_EDITNEWS_INFO = 978;
	public static final int GET_DOWNLOAD_INFO = 979;
	public static final int GET_INVITE_MANAGEMENT_STATE = 980;
	public static final int GET_REVIEW_LIST = 982;
	public static final int DELETE_INVITE_FAMILY_MEMBER = 981;
	public static final int CHANGE_REVIEW_STATE = 983;
	public static final int GET_USER_LOGIN_BASE_INFO = 984;
	public static final int POINTSYSTEM_COMMEND = 945;
	public static final int PUBLISH_HOMEWORK_POINTSYSTEM = 965;
	public static final int POINTSYSTEM_VIDEOACTION = 946;
	public static final int POINTSYSTEM_NOVIDEOACTION = 947;
	public static final int RECOMMEND_POST = 965;
	public static final int MSG_COMMUNITY = 962;
	/**
	 * Declared with the modifiers in a different order, which Java treats the same; it is still a
	 * static final constant of 920.
	 */
	static final public int MESSAGE_GET_LINKS_ACTION = 920;
	/**
	 * The literal block 900 to 919 runs through PASSWORD_RESET_TEACHER in declaration order.
	 */
	public static final int KINDER_NEWS_LIST_ACTION = 900;
	public static final int MY_ANNOUNCE_ACTION = 901;
	public static final int MY_INVITE_ACTION = 902;
	public static final int MY_FEEDBACK_ACTION = 903;
	public static final int KINDER_NOTIFY_ACTION = 904;
	/**
	 * 905; the password codes are 905 to 907, with teacher versions at 917 to 919.
	 */
	public static final int PASSWORD_CHECK_RAND_CODE = 905;
	/**
	 * 906.
	 */
	public static final int PASSWORD_SEND_RAND_CODE = 906;
	/**
	 * 907.
	 */
	public static final int PASSWORD_RESET = 907;
	public static final int ATENDENCE_HISTORY_ACTION = 908;
	public static final int NOTICE_SEND_TO_TEACHER = 909;
	public static final int PUBLISH_NEWS_ACTION = 910;
	public static final int PUBLISH_NOTICE_ACTION = 911;
	public static final int PUBLISH_HOMEWORK_ACTION = 912;
	public static final int PUBLISH_ACTIVITY_ACTION = 913;
	public static final int PUBLISH_COOKBOOK_ACTION = 914;
	public static final int PUBLISH_COURSE_ACTION = 915;
	/**
	 * 916.
	 */
	public static final int UPDATEAVATAR_TEACHER = 916;
	/**
	 * 917.
	 */
	public static final int PASSWORD_CHECK_RAND_CODE_TEACHER = 917;
	/**
	 * 918.
	 */
	public static final int PASSWORD_SEND_RAND_CODE_TEACHER = 918;
	/**
	 * 919.
	 */
	public static final int PASSWORD_RESET_TEACHER = 919;
	//新下单接口
	public static final int POINT_ORDER_PAY = LOGIN_ACTION + 903;
	//同步订单数据
	public static final int POINT_ORDER_SYNC = LOGIN_ACTION + 904;

	/**
	 * A literal 266, equal to LOGIN_ACTION + 66. No derived code in this class uses offset 66, so
	 * the two do not overlap.
	 */
	public static final int POINTSYSTEM = 266;
	//通知家长的阅读数
	public static final int NOTIFY_READ_INFO = 922;
	//已读状态的 联社标志
	public static final int READ_STATE_FLAG = 921;
	/**
	 * 937.
	 */
	public static final int GET_EDITNEWS = 937;

	//驳回请假
	static public final int REVOCATION_LEAVE = 925;
	//已经被驳回请假的条目
	static public final int REFUSE_REVOCATION_LEAVE = 927;
	/**
	 * 926; the leave-revocation codes are 925 to 927.
	 */
	static public final int PASS_REVOCATION_LEAVE = 926;
	//家长自助切换园所
	static public final int PARENT_CHANGE_SCHOOL = 923;
	/** 查询群成员（入群）的群id**/
	static public final int TEACHER_GETGROUP_MEMBER = 931;
	/**
	 * 930.
	 */
	static public final int READ_TEACHER_GET_BABY_GROUP = 930;
	/**
	 * 932.
	 */
	static public final int SHIELDGROUP = 932;
	/** 老板 注册群 **/
	static public final int URL_REGISTER_HXUSER = 933;

	/**
	 * 报名参加
	 */
	public static final int SUPPORTPK = 316;
	/**
	 * 投票
	 */
	public static final int VOTEPK = 317;
	/**
	 * 收藏
	 */
	public static final int USERCOLLECT = 318;
	/**
	 * 获得用户所有评论
	 */
	public static final int POST_USERLIST = 314;
	/**
	 * 获取用户报名的pk
	 */
	public static final int POST_GETUSERPK = 315;
	/**
	 * 回复某个评论
	 */
	public static final int POST_ADDREPLY = 312;//回复评论.
	/**
	 * 获取某个帖子所有评论
	 */
	public static final int POST_GETCOMMENT = 311;//获取所有评论
	/**
	 * 获取某个评论所有回复
	 */
	public static final int POST_GETCOMMENTSREPLY = 310;//获取所有评论回复
	/**
	 * 删除评论
	 */
	public static final int POST_DELCOMMENT = 309;
	/**
	 * 加评论
	 */
	public static final int POST_ADDCOMMENT = 308;//评论
	/**
	 * 发布帖子
	 */
	public static final int POST_PUBLISH = 319;

	/**
	 * Resolves to 1224, one past the literal MSG_IVITY_DELLEAVINGMESSAGE (1223).
	 */
	public static final int ARENTCHILDACTIVITY_ADDVISIT = LOGIN_ACTION + 1024;
	//隐患
	public static final int PUBLISH_HIDENTROUBLE_ACTION = LOGIN_ACTION + 756;
	/**
	 * Resolves to 1203, between the literals MSG_PUSHTOMONITORUSER (1202) and MSG_GETBOOKLIST
	 * (1208). The HWORK codes fill 1203 to 1207.
	 */
	public static final int HWORK_PUBLISH_COMMENT = LOGIN_ACTION + 1003;
	//发表评论更多
	public static final int HWORK_PUBLISH_COMMENT_MORE = LOGIN_ACTION + 1004;
	/**
	 * 1205.
	 */
	public static final int HWORK_DELETE_COMMENT = LOGIN_ACTION + 1005;
	/**
	 * 1206.
	 */
	public static final int HWORK_SHIELDACTION = LOGIN_ACTION + 1006;

	/**
	 * 1207.
	 */
	public static final int HWORK_NO_SUBMITWORK = LOGIN_ACTION + 1007;

	/**
	 * 952.
	 */
	public static final int VERIFICATION_CODE = LOGIN_ACTION + 752;
	/**
	 * 959.
	 */
	public static final int VERIFICATION_CODE2 = LOGIN_ACTION + 759;
	/**
	 * 950.
	 */
	public static final int COMMIT_JOB = LOGIN_ACTION + 750;
	/**
	 * 949.
	 */
	public static final int SUBMIT_JOB = LOGIN_ACTION + 749;
	public static final int CIRCLE_LIST = LOGIN_ACTION + 764;
}
