/*
 * Parses the parent login response JSON into one shared ParentLoginData and answers service-expiry
 * questions from it. getInstance creates the instance on first use and passes it to paserData.
 * paserData calls parserSameData first, then copies parent-specific keys into instance fields, and
 * overwrites many static switches that belong to the class rather than to any instance. When the
 * new response has no "Baby", paserData restores the baby from the previously cached JSON string
 * and writes it back into the new json. isOpenService, isExpiredSoon and isExpiredSoonNoSate read
 * the service block's switch strings by character position, along with its expiry-day string.
 */
package com.renvivo.parents.data;

import android.text.TextUtils;

import com.renvivo.parents.utils.JsonUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 个人信息
 */
public class ParentLoginData extends LoginData {

    private static final long serialVersionUID = 1L;

    /**
     * The static fields below are class-wide and each paserData call may overwrite them. If a key
     * is missing, some fall back to a default (isshowevaluation, isOpenGame, gameCowId,
     * isremoveadver, isremovefreesign, isNewPaySys, actionConfig). Others keep whatever an earlier
     * parse left (babySongId, the push tags, isTipPwd, the expiry dates, the pay-show flags,
     * isLoginVerify, pushPlatform, firstTabType, pendantThumb).
     */
    public static int babySongId; // 为0表示没有歌,为1表示有歌
    public static String delPushTag = "";  //delPushTag=b_(学校ID)_(班级ID)_(学生ID)_(父母ID),判断如果家长存在当前要删除的推送标签，就执行删除操作
    public static String addPushTag = "";  //把推送的标签添加到极光推送里面去
    public static int isTipPwd = 0;// 导入本地密码是否提示，isTipPwd=1提示，isTipPwd=2或者没有isTipPwd字段就不提醒
    public static String videoExpireDate = ""; // 视频服务到期时间
    public static String infoExpireDate = ""; // 资讯服务到期时间
    public static int videoPayShow = 0;//视频服务是否显示支付按钮，1显示，0不显示
    public static int infoPayShow = 0;//资讯服务是否显示支付按钮，1显示，0不显示
    public static int isLoginVerify = 0; //是否需要登录验证
    public static int isStartStudentFees; //isStartStudentFees=1， 开启缴费中心
    /**
     * Recomputed on every parse, so a response without newPaySys sets this back to false.
     */
    public static boolean isNewPaySys; // 是否开启新支付系统

    public static int firstTabType = 1;
    /**
     * If a response carries actionConfig, this object is updated in place. If it does not, the
     * object is replaced by a new ActionConfig and earlier settings are discarded.
     */
    public static ActionConfig actionConfig = new ActionConfig();
    public static int pushPlatform = 2; // 推送平台，默认等于 2
    public static int isshowevaluation = 0;//是否显示教师评价,1要显示，不写，或者0 不显示
    public static String pendantThumb = "";//图片地址
    public static int isremoveadver = 1;//是否移除广告页，isremoveadver = 0 显示广告页，1不显示 默认为1，不显示广告页
    public static int isremovefreesign = 1;//是否显示即时签到，默认为1
    public static int isOpenGame = 0;//isOpenGame为1， 开启游戏中心 isOpenGame为0，关闭游戏中心，默认为0
    public static String gameCowId = "0";//游戏中心使用的cowId，默认为"0"

    public String childrelation;
    public String signature;
    public String parentid;
    public String parentname;
    public String familynumber; //亲情账号
    public String pavatarurl;
    public String relationship;//家长与学生关系
    public ServerInfo service;//vip，服务信息
    /**
     * One-shot prompt flag. isExpiredSoon clears it on its first call, and paserData sets it back
     * to true whenever a response carries a service block.
     */
    public Boolean isTipCharges = true;//防多次显示续费
    /**
     * Built from the response's "Baby" object, or from the cached previous JSON when the response
     * lacks one.
     */
    public BabyBase Baby;
    public String VideoInfo; //视频短信
    /**
     * Keeps "8" until a response carries invitationnum.
     */
    public String invitationnum = "8"; //默认邀请人数8
    public int showdiscoverfunction = 0;//是否显示家长圈搜索的功能
    public int showrnfunction = 0;//是否显示新版发现页，1-显示
    public String showwebsite;//在个人主页显示, 根据平台区分显示的网站（安卓）,显示礼品兑换入口

    public int isvip = 0; //1=vip，0=不是
    /**
     * Set to "" whenever a response lacks newuserid, so a value from an earlier parse never
     * survives.
     */
    public String newuserid;//执行了 updateuserid 修改userid时，不为空，，否则为空
    /**
     * Instances come only from code inside this class: getInstance, plus the throwaway instances
     * paserData creates to host a BabyBase.
     */
    private ParentLoginData() {}

    /**
     * @param index 0: 音乐相册服务  ，1:视频服务，，2：资讯服务，，3：短信，4;安全互信
     *              <p>
     *              chargeswitch 服务列表中，1 是网校通付费服务，0是免费
     * @return 返回false 是表示服务过期，不能点击,返回true 可以点击
     */
    public boolean isOpenService(int index) {
        // Any failure returns true. That covers a null serviceswitch or chargeswitch, a string too
        // short for the index, a non-digit character, or an unparsable infoexpirydays; each is
        // caught below.
        try {
            if (service == null) {
                return true;
            }
            // The second character of serviceswitch is the VIP display switch. For example, "01"
            // gives 1.
            int opSer = Integer.valueOf("" + service.serviceswitch.charAt(1));
            if (opSer == 0) {//0=不显示VIP 关闭了VIP功能 则不判断是否过期
                return true;
            }
            // The character at position index in chargeswitch marks whether that service is
            // charged. For example, with chargeswitch "01100" and index 1 the value is 1, so the
            // expiry check runs; with index 0 the value is 0 and the method returns true.
            int charge = Integer.valueOf("" + service.chargeswitch.charAt(index));
            if (charge == 0) {
                return true;
            }
            if (opSer == 1) { //1=显示
                // Every index is checked against infoexpirydays. Zero or negative days with charge
                // 1 closes the service: "0" returns false, while "5" falls through to true. A
                // display switch other than 0 or 1 also ends at true.
                int serviceDays = Integer.valueOf(service.infoexpirydays);
                if (serviceDays <= 0) {
                    if (charge == 1) {
                        return false;
                    }
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 判断VIP是否即将到期（剩余天数小于6天）
     *
     * @return 服务时间接近到期时返回false
     */
    public boolean isExpiredSoon(int vipDay) {
        try {
            // After the first call, this method returns true until paserData re-arms the flag with
            // a new service block.
            if (!isTipCharges) {
                return true;//不是第一次显示提示
            }
            // The flag is cleared before the checks, so a null service or a failing parse still
            // uses up the single prompt.
            isTipCharges = false;
            if (service == null) {
                return false;
            }
            int expireDays = Integer.valueOf(service.infoexpirydays);
            int chargeswitch = Integer.valueOf("" + service.serviceswitch.charAt(1));//1=显示
            // Only 1 to 5 remaining days, with the display switch set to 1, returns false. For
            // example, 3 days returns false, while 0 or 6 days returns true.
            if (chargeswitch == 1 && expireDays > 0 && expireDays < 6) {
                return false;//VIP服务到期
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    //判断首页资讯到期通知，不用加是否第一次的判断
    public boolean isExpiredSoonNoSate(int vipDay) {
        // Precondition: service must be set and infoexpirydays must be numeric, since there is no
        // try block here. For example, 3 returns false, while 0 or 6 returns true.
        int expireDays = Integer.valueOf(service.infoexpirydays);
        if (expireDays <= 0 || expireDays >= 6) {
            return true;
        }
        return false;
    }

    /**
     * The single shared instance, created lazily by getInstance. Each parse mutates it in place,
     * so anyone holding the reference sees the updates.
     */
    public static ParentLoginData model;

    /**
     * @Description: 个人信息转换为Model
     */
    public synchronized static ParentLoginData getInstance(JSONObject json, String oldData) {
        // getInstance is static synchronized, so creation and parsing are serialized among callers
        // of this method.
        if (model == null) {
            model = new ParentLoginData();
        }
        // Without a json there is nothing to parse, and the current model is returned unchanged.
        if (json == null) {
            return model;
        }
        try {
            // JSON errors are printed and swallowed. Fields assigned before the failing key keep
            // their new values, and later fields keep their old ones.
            paserData(json, model, oldData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return model;
    }

    public static void paserData(JSONObject json, ParentLoginData parser, String oldData) throws JSONException {
        // With no cached string, oldJson stays an empty object and the Baby fallback below finds
        // nothing. A malformed oldData throws here, before any field is touched.
        JSONObject oldJson = new JSONObject();  //上一次缓存的json
        if (!TextUtils.isEmpty(oldData)) {
            oldJson = new JSONObject(oldData);
        }
        parserSameData(json, parser, oldJson);  //处理共同的部分
        if (json.has("sessionid")) {
            parser.sessionid = json.getString("sessionid");
        }
        if (json.has("parentid")) {
            parser.parentid = json.getString("parentid");
        }
        if (json.has("parentname")) {
            parser.parentname = json.getString("parentname");
        }
        // The key is capitalised, unlike the other keys read here.
        if (json.has("SchoolId")) {
            parser.schoolid = json.getString("SchoolId");
        }
        if (json.has("signature")) {
            parser.signature = json.getString("signature");
        }
        if (json.has("relationship")) {
            parser.relationship = json.getString("relationship");
        }
        if (json.has("isvip")) {
            parser.isvip = json.getInt("isvip");
        }
        if (json.has("pavatarurl")) {
            parser.pavatarurl = json.getString("pavatarurl");
        }
        if (json.has("invitationnum")) {
            parser.invitationnum = json.getString("invitationnum");
        }
        if (json.has("childrelation")) {
            parser.childrelation = json.getString("childrelation");
        }
        if (json.has("babyonlinestate")) {
            // Unqualified assignment in a static method, so babyonlinestate is a static field
            // shared by the class.
            babyonlinestate = json.getInt("babyonlinestate");
        }

        // A fresh CameraInfo replaces the old one, so a sub-key missing from the new block becomes
        // null rather than keeping its earlier value. cameratime and service behave the same way.
        if (json.has("camerainfo")) {
            parser.camerainfo = new CameraInfo();
            JSONObject job = json.getJSONObject("camerainfo");

            if (job.has("username")) {
                parser.camerainfo.username = job.getString("username");
            }
            if (job.has("password")) {
                parser.camerainfo.password = job.getString("password");
            }
        }

        if (json.has("cameratime")) {
            parser.cameratime = new CameraTime();
            JSONObject joc = json.getJSONObject("cameratime");

            if (joc.has("endtime")) {
                parser.cameratime.endtime = joc.getString("endtime");
            }
            if (joc.has("starttime")) {
                parser.cameratime.starttime = joc.getString("starttime");
            }
        }

        if (json.has("Baby")) {//默认选择宝贝
            // BabyBase is a non-static inner class and needs an enclosing instance, which this
            // throwaway ParentLoginData provides.
            ParentLoginData mData = new ParentLoginData();
            parser.Baby = mData.new BabyBase();
            resolveBaby(json.getJSONObject("Baby"), parser.Baby);
        } else {
            if (oldJson.has("Baby")) {//默认选择宝贝
                ParentLoginData mData = new ParentLoginData();
                parser.Baby = mData.new BabyBase();
                JSONObject oldBaby = oldJson.getJSONObject("Baby");
                resolveBaby(oldBaby, parser.Baby);
                // Copies the old Baby into the caller's json. If that json is stored and later
                // passed back as oldData, the baby is still there.
                json.put("Baby", oldBaby);
            }
        }


        if (json.has("expiredays")) {
            // An empty string is skipped. A non-empty, non-numeric value makes getInt throw, which
            // ends the rest of the parse. For example, "" is skipped and "30" gives 30.
            if (!TextUtils.isEmpty(json.getString("expiredays"))) {
                parser.expiredays = json.getInt("expiredays");
            }
        }
        if (json.has("expiredaystobeeffect")) {
            if (!TextUtils.isEmpty(json.getString("expiredaystobeeffect"))) {
                expiredaystobeeffect = json.getInt("expiredaystobeeffect");
            }
        }

        if (json.has("isprotected")) {
            parser.isprotected = json.getInt("isprotected");
        }

        // 推送平台
        if (json.has("pushPlatform")) {
            pushPlatform = json.getInt("pushPlatform");
        }

        // 是否显示教师评价,1要显示，不写，或者0 不显示
        if (json.has("isshowevaluation")) {
            isshowevaluation = json.getInt("isshowevaluation");
        } else {
            isshowevaluation = 0;
        }

        // 是否开启密码强度验证，默认为0
        if (json.has("isPWDStrengthCheck")) {
            isPWDStrengthCheck = json.getInt("isPWDStrengthCheck");
        } else {
            isPWDStrengthCheck = 0;
        }

        if (json.has("isNewCookbook")) {
            isNewCookbook = json.getInt("isNewCookbook");
        } else {
            isNewCookbook = 0;
        }

        //是否开通游戏中心
        if (json.has("isOpenGame")) {
            isOpenGame = json.getInt("isOpenGame");
        } else {
            isOpenGame = 0;
        }

        //游戏中心使用的cowId
        if (json.has("gameCowId")) {
            gameCowId = json.getString("gameCowId");
        } else {
            gameCowId = "0";
        }


        // True only when newPaySys exists and equals 1. A missing key gives false without calling
        // getInt.
        isNewPaySys = json.has("newPaySys") && json.getInt("newPaySys") == 1;
        // Writes into the existing shared ActionConfig. The third arguments, 0, 100 and 2000, are
        // passed to JsonUtils.getInt along with each key.
        if (json.has("actionConfig")) {
            JSONObject actionConfig = JsonUtils.getJSONObject(json, "actionConfig");
            ParentLoginData.actionConfig.originalUpload = JsonUtils.getInt(actionConfig, "originalUpload", 0);
            ParentLoginData.actionConfig.compressScale = JsonUtils.getInt(actionConfig, "compressScale", 100);
            ParentLoginData.actionConfig.compressMinWidth = JsonUtils.getInt(actionConfig, "compressMinWidth", 2000);
        } else {
            ParentLoginData.actionConfig = new ActionConfig();
        }

        // 是否显示广告页
        if (json.has("isremoveadver")) {
            isremoveadver = json.getInt("isremoveadver");
        } else {
        	isremoveadver = 1;
        }
        // 是否显示即时签到，默认为1
        if (json.has("isremovefreesign")) {
            isremovefreesign = json.getInt("isremovefreesign");
        }else {
            isremovefreesign =1;
        }

        // 是否提示修改密码
        if (json.has("isTipPwd")) {
            isTipPwd = json.getInt("isTipPwd");
        }

        // 是否有歌  为0表示没有歌,为1表示有歌
        if (json.has("babySongId")) {
            babySongId = json.getInt("babySongId");
        }

        if (json.has("firstTabType")) {
            ParentLoginData.firstTabType = json.getInt("firstTabType");
        }

        // 极光标签,把推送的标签添加到极光推送里面去   addPushTag=Init_(学校ID)_(班级ID)_(学生ID)_(父母ID)
        if (json.has("addPushTag")) {
            addPushTag = json.getString("addPushTag");
        }
        // delPushTag=b_(学校ID)_(班级ID)_(学生ID)_(父母ID),判断如果家长存在当前要删除的推送标签，就执行删除操作
        if (json.has("delPushTag")) {
            delPushTag = json.getString("delPushTag");
        }

        // 班级详情星球的背景图地址
        if (json.has("pendantThumb")) {
            pendantThumb = json.getString("pendantThumb");
        }

        // 视频服务到期时间
        if (json.has("videoExpireDate")) {
            videoExpireDate = json.getString("videoExpireDate");
        }

        // 资讯服务到期时间
        if (json.has("infoExpireDate")) {
            infoExpireDate = json.getString("infoExpireDate");
        }
        //视频服务是否显示支付按钮，1显示，0不显示
        if (json.has("videoPayShow")) {
            // Touched only when the key exists, so a missing key keeps the value from an earlier
            // parse.
            videoPayShow = JsonUtils.getInt(json, "videoPayShow", 0);
        }

        //资讯服务是否显示支付按钮，1显示，0不显示
        if (json.has("infoPayShow")) {
            infoPayShow = JsonUtils.getInt(json, "infoPayShow", 0);
        }

        if (json.has("isLoginVerify")) {
            isLoginVerify = json.getInt("isLoginVerify");
        }

        if (json.has("useraddress")) {
            parser.useraddress = json.getString("useraddress");
        }

        // 是否显示积分礼品兑换入口
        if (json.has("showwebsite")) {
            parser.showwebsite = json.getString("showwebsite");
        }

        // 是否显示家长圈搜索的功能
        if (json.has("showdiscoverfunction")) {
            parser.showdiscoverfunction = json.getInt("showdiscoverfunction");
        }
        if (json.has("showrnfunction")) {
            parser.showrnfunction = json.getInt("showrnfunction");
        }


        if (json.has("service")) {
            // A new service block rebuilds ServerInfo and re-arms isTipCharges, so the next
            // isExpiredSoon call can prompt again.
            parser.service = new ServerInfo();
            parser.isTipCharges = true;//家长vip信息
            JSONObject job = json.getJSONObject("service");

            if (job.has("chargeswitch")) {
                // A missing sub-key stays null. The string reads in isOpenService and
                // isExpiredSoon then fail into their catch blocks and return true.
                parser.service.chargeswitch = job.getString("chargeswitch");

            }
            if (job.has("infoexpirydays")) {
                parser.service.infoexpirydays = job.getString("infoexpirydays");
            }
            if (job.has("items")) {
                parser.service.items = job.getString("items");
            }
            if (job.has("serviceswitch")) {
                parser.service.serviceswitch = job.getString("serviceswitch");
            }
        }

        //是否隐藏评论按钮 0或不存在为隐藏 1-显示
        if (json.has("commentClose")) {
            parser.commentClose = json.getString("commentClose");
        }

        //执行了 updateuserid 修改userid时，不为空，，否则为空
        if (json.has("newuserid")) {
            // A value is kept only while the response keeps sending it.
            parser.newuserid = json.getString("newuserid");
        }else {
            parser.newuserid = "";
        }
    }

    /**
     * As a non-static inner class, each BabyBase holds an implicit reference to the
     * ParentLoginData that created it. resolveBaby does not fill parentidentify,
     * parentidentifyMap, weight, height or showwebsite.
     */
    public class BabyBase implements Serializable {
        public String id;
        public String schoolid;
        public String classid;
        public String status;
        public String startdate;
        public String enddate;
        public String name;
        public String avatarurl;
        public String isgraduate;
        public String gradename;
        public String classname;
        public String nickname;
        public String birthday;
        public String sex;
        public String cardnum;
        public String birth;
        public String parentidentify;
        public Map<String, String> parentidentifyMap = new LinkedHashMap<>();
        public String intoschooldate;
        public String weight;
        public String height;
        public String showwebsite;//在个人主页显示, 根据平台区分显示的网站（安卓）,显示礼品兑换入口
    }

    /**
     * Copies only the keys that are present. Callers pass a fresh BabyBase, so any absent key
     * stays null. A JSON null read with getString becomes the string "null".
     */
    public static void resolveBaby(JSONObject json, BabyBase baby) throws JSONException {
        if (json.has("id")) {
            baby.id = json.getString("id");
        }
        if (json.has("schoolid")) {
            baby.schoolid = json.getString("schoolid");
        }
        if (json.has("classid")) {
            baby.classid = json.getString("classid");
        }
        if (json.has("status")) {
            baby.status = json.getString("status");
        }
        if (json.has("startdate")) {
            baby.startdate = json.getString("startdate");
        }
        if (json.has("enddate")) {
            baby.enddate = json.getString("enddate");
        }
        if (json.has("name")) {
            baby.name = json.getString("name");
        }
        if (json.has("avatarurl")) {
            baby.avatarurl = json.getString("avatarurl");
        }
        if (json.has("isgraduate")) {
            baby.isgraduate = json.getString("isgraduate");
        }
        if (json.has("gradename")) {
            baby.gradename = json.getString("gradename");
        }
        if (json.has("classname")) {
            baby.classname = json.getString("classname");
        }
        if (json.has("intoschooldate")) {
            // intoschooldate is the only key checked for JSON null; a null value is skipped rather
            // than stored as "null".
            if (!json.isNull("intoschooldate")) {
                baby.intoschooldate = json.getString("intoschooldate");
            }

        }
        if (json.has("nickname")) {
            baby.nickname = json.getString("nickname");
        }
        if (json.has("birthday")) {
            baby.birthday = json.getString("birthday");
        }
        if (json.has("sex")) {
            baby.sex = json.getString("sex");
        }
        if (json.has("cardnum")) {
            baby.cardnum = json.getString("cardnum");
        }
        if (json.has("birth")) {
            baby.birth = json.getString("birth");
        }
    }



}
