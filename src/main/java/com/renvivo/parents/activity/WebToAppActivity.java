/*
 * Receives deep-link intents, routes them into the app, and always closes itself. Only schemes
 * starting with ancdapalmbaby are accepted. A /web path opens the url query parameter in
 * WebViewActivity. A /home path in the parent build, with another app task running, switches
 * FrameActivity to a tab. Other paths, or failed login checks, send a broadcast asking the app to
 * come to the front.
 */
package com.renvivo.parents.activity;

import android.app.ActivityManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.utils.DataInitConfig;

import java.util.List;

public class WebToAppActivity extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resolveIntent();
    }

    private void resolveIntent() {
        Intent intent = this.getIntent();
        if (intent==null){
            finish();
            return;
        }
        try {
            // Intents with another scheme or without data close the screen and launch nothing.
            if (intent.getScheme()==null||!intent.getScheme().startsWith("ancdapalmbaby")){
                finish();
                return;
            }
            Uri uri = intent.getData();
            if (uri==null){
                finish();
                return;
            }
            String path = uri.getPath();

            if ("/web".equals(path)&&checkLogin()){
                try {
                    WebViewActivity.launch(this,uri.getQueryParameter("url"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else if ("/home".equals(path)&&checkLogin()&&RenvivoAppction.isParentApp&&isExistTask()){
                try {
                    // A missing or non-numeric tab throws and is caught. Only 0 to 3 start
                    // FrameActivity; any other value launches nothing, not even launchApp.
                    int index = Integer.parseInt(uri.getQueryParameter("tab"));
                    if (index>=0&&index<4) {
                        Intent intent1 = new Intent(getApplicationContext(), FrameActivity.class);
                        intent1.putExtra("web_to_tab", index);
                        startActivity(intent1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }else {
                launchApp();
            }
            // finish runs on every path, so this screen never stays open.
            finish();


        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }

    }

    /**
     * 判断本应用是否已有以其他界面为根的任务在运行
     */
    private boolean isExistTask() {
        // Looks for a running task of this package whose root is not this activity;
        // getRunningTasks may report only the caller's own tasks on newer platforms.
        ActivityManager mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        if(mActivityManager==null){
            return false;
        }
        List<ActivityManager.RunningTaskInfo> taskList = mActivityManager.getRunningTasks(Integer.MAX_VALUE);
        String name = getPackageName();
        for (ActivityManager.RunningTaskInfo rti : taskList) {
            if (rti.baseActivity.getPackageName().equals(name)){
                if(!rti.baseActivity.getClassName().equals(WebToAppActivity.class.getName())){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * 检查登录状态
     */
    private boolean checkLogin(){
        DataInitConfig dataInitConfig = DataInitConfig.getInstance();
        return dataInitConfig != null && dataInitConfig.isLogin();
    }

    private void launchApp() {
        // The broadcast is limited to this app's own package.
        Intent intent = new Intent("com.renvivo.action.BringToFront");
        intent.setPackage(this.getPackageName());
        WebToAppActivity.this.sendBroadcast(intent);
    }
}
