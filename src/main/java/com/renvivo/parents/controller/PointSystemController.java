/*
 * Reports a user action to the pointsystem endpoint, keyed by one of the command strings declared
 * here. params[0] names the command and is always sent as the commend field. A few commands need a
 * second argument, which is read from params[1] and added to the same map before sending.
 */
package com.renvivo.parents.controller;

import java.util.HashMap;

public class PointSystemController extends BaseController {

	public static final String COMMEND_READARTICLE = "readArticle";// 阅读文章
	public static final String COMMEND_NOVIDEOACTION = "noVideoAction";// 阅读文章,点击家校活动入口
	public static final String COMMEND_VIDEOACTION = "videoAction";// 阅读文章,点击家校活动文字大连入口、家校活动全部场景入口、亲子视频入口
	public static final String COMMEND_LOGIN = "login";// 登陆
	public static final String COMMEND_LIKE = "like";// 点赞
	public static final String COMMEND_ADDCOMMENT = "addComment";// 添加评论
	public static final String COMMEND_REPLAYCOMMENT = "replayComment";// 回复评论
	public static final String COMMEND_ADDGROW = "addGrow";// 添加宝宝成长
	public static final String COMMEND_ADDHOMEWORK = "addhomework";// 老师发家庭作业
	public static final String COMMEND_SUBMITHOMEWORK = "submithomework";// 家长提交家庭作业
	public static final String COMMEND_ADDNOTICE = "addNotify";// 老师发通知
	public static final String COMMEND_ADDIMMSG = "addMessage";// 老师发即时消息
	public static final String COMMEND_GETONCESCORE = "getOnceScore";// 获取一次获得的积分
	public static final String COMMEND_UPLOADUSERAVATAR = "uploadUserAvatar";// 上传用户头像
	public static final String COMMEND_ADDBABYAVATAR = "addBabyAvatar";// 上传宝宝头像
	public static final String COMMEND_ADDNICKNAME = "addNickName";// 上传昵称
	public static final String COMMEND_ADDSIGNATURE = "addSignature";// 上传签名
	public static final String COMMEND_DELACTION = "delAction";// 取消赞
	public static final String COMMEND_EDITBABYATTRIBUTE = "editBabyAttribute";// 编辑个人信息
	public static final String COMMEND_SHARE = "share";// 分享
	public static final String TEACHER_REVIEW = "review";//老师点评栏目奖励积分
	public static final String INVITEFAMILY = "invite_family";//邀请家人发送验证短信奖励积分
	/**
	 * The extra pair is part of the command text itself, so it travels as a single commend value.
	 */
	public static final String INVITEFAMILY_FULL = "invite_family&isverityfull=1";//邀请家人加特别的参数代表短信发满后不再加分
	public static final String APPLICATION_MARKET_PRAISE = "flower_app_praise ";//应用市场评价
	public static final String BINDWX = "bind_wx";//绑定微信
	public static final String OPEN_MSG_NOTICE = "flower_open_notify";//家校互动里面的通知
	public static final String FLOWER_CONTENT_VIDEO = "flower_content_video";//亲子热门视频
	public static final String FLOWER_CONTENT_AUDIO = "flower_content_audio";//亲子有声读物
	public static final String DISCOVER_READ = "read";//成长百宝箱进行相应浏览
	public static final String PARENT_SIGN = "sign";//家长签到
	@SuppressWarnings("unchecked")
	@Override
	public void contentRequest(int reqCode, Object... params) {
		HashMap<String, Object> map = new HashMap<>();
		// String concatenation turns a null command into the text "null", which matches none of
		// the checks below and is sent unchanged.
		String commed = params[0] + "";
		map.put("commend", commed);
		// These checks are separate ifs, but a command can equal at most one constant, so at most
		// one branch adds fields.
		if (commed.equals(COMMEND_DELACTION)) {
			map.put("isvideo", params[1] + "");// --取消赞参数，1.视频，其他图文
		}
		if (commed.equals(COMMEND_ADDCOMMENT)) {// --添加评论参数Id//--评论参数type和Id
			map.put("actionid", params[1] + "");
		}
		if (commed.equals(COMMEND_GETONCESCORE)) {// --获取一次获得的积分参数start和count
			// For getOnceScore, params[1] must be a HashMap, and a missing start or count key is
			// stored as null. For example, start 0 and count 20 produce commend getOnceScore,
			// start 0 and count 20.
			HashMap<String, String> map2 = (HashMap<String, String>) params[1];
			String start = map2.get("start");
			String count = map2.get("count");
			map.put("start", start);
			map.put("count", count);
		}
		send(getUrl("pointsystem"), map, reqCode);
	}

}
