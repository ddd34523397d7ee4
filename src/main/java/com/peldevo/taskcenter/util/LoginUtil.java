/*
 * Sends report requests and fetches the user's gold balance. Both report methods post one
 * parameter to a fixed endpoint through OkNetUtils' base POST request. dailyReport passes the
 * outcome to an optional listener; videoReport ignores it. getMineGold signs a GET URL built from
 * Constants.getGoldUrl, fetches and parses it on a new thread, and hands the resulting
 * MineGoldBeanChannel to the caller's Handler as message what 0.
 */
package com.peldevo.taskcenter.util;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.peldevo.scenemodule.constant.ConfigUtil;
import com.peldevo.scenemodule.constant.Constants;
import com.peldevo.scenemodule.listener.NormalTypeCallback;
import com.peldevo.scenemodule.listener.ReportCompletListener;
import com.peldevo.scenemodule.model.NormalCallBack;
import com.peldevo.scenemodule.util.GsonUtils;
import com.peldevo.scenemodule.util.LogUtil;
import com.peldevo.scenemodule.util.MD5Utils;
import com.peldevo.scenemodule.util.MyGet_1;
import com.peldevo.scenemodule.util.OkNetUtils;
import com.peldevo.scenemodule.util.StringUtilMy;
import com.peldevo.taskcenter.model.MineGoldBeanChannel;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import org.json.JSONObject;

public class LoginUtil {

    /**
     * platform is sent as the "type" parameter. completListener may be null; otherwise it gets
     * exactly one of reportSuccess or reportFail, depending on which callback NormalTypeCallback
     * invokes.
     */
    public static void dailyReport(Context context,int platform,final ReportCompletListener completListener){
        ((PostRequest) OkNetUtils.getBasePostRequest(context,"https://reports.example/index.php/adreport/daily_active")
                .params("type",platform))
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {
                        if(completListener!=null){
                            completListener.reportSuccess();
                        }
                    }

                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        super.onError(response);
                        if(completListener!=null){
                            completListener.reportFail();
                        }
                    }
                });
    }

    /**
     * Fire-and-forget report of scene as the "scene" parameter; neither callback passes anything
     * on to the caller.
     */
    public static void videoReport(Context context,int scene){
        ((PostRequest) OkNetUtils.getBasePostRequest(context,"https://reports.example/index.php/adreport")
                .params("scene",scene))
                .execute(new NormalTypeCallback<NormalCallBack>(NormalCallBack.class) {
                    @Override
                    public void onError(Response<NormalCallBack> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onSuccess(Response<NormalCallBack> response) {

                    }
                });
    }

    /**
     * Does nothing unless getGoldUrl is non-empty and starts with "http". In that case the handler
     * never receives a message.
     */
    public static void getMineGold(final Handler handler, final String uid){
        if(!StringUtilMy.stringAvalable(Constants.getGoldUrl)||!Constants.getGoldUrl.startsWith("http")){
            return;
        }
        // The request and parsing run off the caller's thread; the result returns only through the
        // handler.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    String url = null;
                    // The signing scheme depends on whether getGoldUrl contains either host
                    // substring. "uid=" is appended directly, so getGoldUrl must already end in a
                    // "?" or "&".
                    if(Constants.getGoldUrl.contains("api-one.example")||Constants.getGoldUrl.contains("api-two.example")){
                        String signature="YOUR_SIGN_SALT";
                        signature+="uid="+uid;
                        // signature is the MD5 of the constant prefix followed by "uid=" and the
                        // uid.
                        String signatureValue= MD5Utils.encode(signature);
                        LogUtil.e("signatureValue="+signatureValue);
                        url = Constants.getGoldUrl+"uid="+uid;
                        url += "&signature="+signatureValue;
                    }else {
                        url = Constants.getGoldUrl + "uid=" + uid;
                        url += "&channel_id=" + ConfigUtil.channel_id;
                        // sign = MD5(channel_id + uid + MD5(channel_id)); e.g. channel_id "7" and
                        // uid "42" give MD5("742" + MD5("7")).
                        url += "&sign=" + MD5Utils.encode(ConfigUtil.channel_id + uid + MD5Utils.encode(ConfigUtil.channel_id));
                    }
                    LogUtil.e("url=="+url);
                    Log.e("aaa","任务中心金币url=="+url);
                    String responseData = null;
                    if(StringUtilMy.stringAvalable(url)){
                        responseData = MyGet_1.getWebInfo(url);
                    }
                    LogUtil.e("responseData=="+responseData);
                    // Only a non-empty response whose code is 0 and whose data is non-empty
                    // produces a message. Any other code, an empty body or empty data ends the
                    // thread silently.
                    if(StringUtilMy.stringAvalable(responseData)){
                        JSONObject jsonObject = new JSONObject(responseData);
                        int code = jsonObject.optInt("code");
                        if(code == 0){
                            String data = jsonObject.optString("data");
                            if(StringUtilMy.stringAvalable(data)){

                                MineGoldBeanChannel bean = GsonUtils.fromJson(data,MineGoldBeanChannel.class);
                                if(bean!=null&&handler!=null){
                                    // what is 0 and obj is the parsed bean; the handler's own
                                    // thread receives it.
                                    handler.sendMessage(handler.obtainMessage(0,bean));
                                }

                            }
                        }
                    }
                }catch (Exception e){
                    // Network, JSON and Gson errors all end here, so the handler gets no message
                    // on failure.
                    e.printStackTrace();
                }

            }
        }.start();
    }

}
