/*
 * Base screen that other activities extend: it applies the chosen language, restarts the app when
 * the system recreates it without a logged-in config, paints a white status bar and builds title
 * and empty-view helpers that attach once a layout is set. Requests go through the pushEvent
 * family, which hands each controller the shared config and handler, starts the request and may
 * show a loading indicator. Replies come back through callbackMessages, which lowers the indicator
 * counts and passes the result to onEventEnd. The indicator is counted at two levels, globally and
 * per event, so overlapping requests share one spinner.
 */
package com.renvivo.parents.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.controller.RecordPullDataController;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.utils.statusUtils.AppUtils;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.EmptyViewHelp;
import com.renvivo.parents.view.MultiTipsPopWindow;
import com.renvivo.parents.view.TipsPopWindow;
import com.renvivo.parents.view.title.NewTitleHolder;
import com.renvivo.parents.view.title.OldTitleHolder;
import com.renvivo.parents.view.title.TitleHelp;
import com.renvivo.parents.view.title.TitleHolder;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

public class BaseActivity extends FragmentActivity implements RenvivoHandler.Callback, RenvivoHandler.ErrorCodeCallback {
    /**
     * Passed to every controller as its reply target; set to null in onDestroy, after which every
     * push method returns without sending anything.
     */
    protected RenvivoHandler mBasehandler;

    /**
     * Modal spinner for blocking requests; created lazily and set back to null once dismissed.
     */
    private ProgressDialog progressDialogForBlock = null;


    /**
     * Number of showWaitDialog calls not yet matched by hideDialog; the spinner is only hidden
     * when this drops to zero.
     */
    private int showDialogCount = 0;
    /**
     * Event ID to the number of indicator-showing requests for that event that have not yet had a
     * reply.
     */
    private HashMap<Integer, Integer> mapCodeToDialogCount = new HashMap<>();

    /**
     * Read when the instance is built, before onCreate runs, and shared with every controller
     * started from this screen.
     */
    protected DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();
    protected TitleHelp titleHelp;
    protected EmptyViewHelp emptyViewHelp;

    /**
     * Routes title-bar clicks to the overridable onLeft/onRight/onCenterTitleClick methods, so
     * subclasses override those instead of registering a listener.
     */
    private TitleHelp.TitleOnclickListener titleOnClickListener = new TitleHelp.TitleOnclickListener() {
        @Override
        public void onLeftTitleClick(View v) {
            BaseActivity.this.onLeftTitleClick(v);
        }

        @Override
        public void onRightTitleClick(View v) {
            BaseActivity.this.onRightTitleClick(v);
        }

        @Override
        public void onCenterTitleClick(View v) {
            BaseActivity.this.onCenterTitleClick(v);
        }
    };

    /**
     * Non-blocking spinner added over the content view; once created it is kept and only its
     * visibility is toggled.
     */
    private View viewXProgressDialog;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so resources resolve in the language chosen through
        // MultiLanguageUtil.
        super.attachBaseContext(MultiLanguageUtil.attachBaseContext(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A non-null bundle means the system recreated this screen; without a logged-in config the
        // app is relaunched from its launch intent in a fresh task and the process is killed, all
        // before super.onCreate runs.
        if (savedInstanceState != null) {
            if (mDataInitConfig == null || !mDataInitConfig.isLogin()) {
                try {
                    Application context = RenvivoAppction.getApplication();
                    MobclickAgent.onKillProcess(context);

                    PackageManager packageManager = context.getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage(context.getPackageName());
                    // If the package has no launch intent this throws, and the catch below still
                    // ends the process.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);

                    Process.killProcess(Process.myPid());
                    System.exit(1);
                } catch (Exception e) {
                    // Any failure in the restart path still reports the kill to analytics and
                    // exits.
                    MobclickAgent.onKillProcess(RenvivoAppction.getApplication());
                    System.exit(1);
                }

            }
        }

        super.onCreate(savedInstanceState);


        StatusBarUtil.setColor(this, AppUtils.getColor(R.color.white));
        StatusBarUtil.setDarkMode(this);




        // Helpers are created here, before subclasses call setContentView, so
        // initActivityAttribute can adjust the title attribute before initTitle reads it.
        mBasehandler = new RenvivoHandler(this);
        titleHelp = new TitleHelp(this);
        emptyViewHelp = new EmptyViewHelp();

        TitleHelp.ActivityAttribute attribute = titleHelp.getAttribute();
        initActivityAttribute(attribute);
        this.isImmerseMode();
        Intent intent = getIntent();
        // Only the intent the screen was created with is checked here.
        handPushClick(intent);

    }

    private void handPushClick(Intent intent) {
        // Push-click statistics are sent only for a logged-in user; the "push_click" string extra
        // goes to RecordPullDataController with no spinner, and any exception is only printed.
        if (mDataInitConfig == null || !mDataInitConfig.isLogin())
            return ;
        try {
            if (intent != null && intent.hasExtra("push_click")) {

                String tag = intent.getStringExtra("push_click");
                RecordPullDataController controller = new RecordPullDataController();
                pushEventNoDialog(controller, RenvivoMessage.DATA_STATISTICS_CODE, tag);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    @Override
    public void setContentView(int layoutResID) {
        // Title and empty-view helpers are bound after the layout is inflated so they can find
        // their views in it; the other setContentView overloads are not overridden and skip this
        // step.
        super.setContentView(layoutResID);
        titleHelp.initTitle(titleOnClickListener);
        emptyViewHelp.initView(this);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void hideBottomUIMenu() {
        // API 12 to 18 only hides the navigation bar; from 19 immersive sticky is added so the bar
        // hides again after the user swipes it into view.
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (Build.VERSION.SDK_INT >= 19) {
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    protected void setTitleCenterText(String title) {
        titleHelp.setTitleCenterText(title);
    }

    protected String getTitleCenterText() {
        // Returns an empty string when the title has no view holder.
        String title = "";
        TitleHolder viewHolder = titleHelp.getViewHolder();
        if (viewHolder != null) {
            return viewHolder.getTitleCenterText();
        }
        return title;
    }

    protected void setRightTitleClickable(boolean clickable) {
        TitleHolder holder = titleHelp.getViewHolder();
        // Only a NewTitleHolder is changed; for other holder types the call does nothing.
        if (holder instanceof NewTitleHolder) {
            ((NewTitleHolder) holder).titleRight.setClickable(clickable);
        }
    }

    protected void setRightTitleDisabled() {
        TitleHolder holder = titleHelp.getViewHolder();
        // Only an OldTitleHolder is affected: its right text is cleared and both the item and its
        // container are disabled.
        if (holder instanceof OldTitleHolder) {
            ((OldTitleHolder) holder).setTitleRightText(null);
            ((OldTitleHolder) holder).setTitleRightEnabled(false);
            ((OldTitleHolder) holder).setTitleRightcontainerEnabled(false);
        }
    }

    protected void setLeftTitleClickable(boolean clickable) {
        TitleHolder holder = titleHelp.getViewHolder();
        if (holder instanceof NewTitleHolder) {
            ((NewTitleHolder) holder).titleLeft.setClickable(clickable);
        }
    }

    protected void setEmptyViewVisibility(boolean visibility) {
        setEmptyViewVisibility(visibility, null);
    }

    protected void setEmptyViewVisibility(boolean visibility, int strId) {
        String str = null;
        // An ID of zero or less keeps the current empty text instead of loading a string.
        if (strId > 0) {
            str = getResources().getString(strId);
        }
        setEmptyViewVisibility(visibility, str);
    }

    protected void setEmptyViewVisibility(boolean visibility, String str) {
        if (visibility) {
            // A null text leaves whatever empty text was set before.
            if (str != null) {
                emptyViewHelp.setEmptyText(str);
            }
            emptyViewHelp.show();
        } else {
            emptyViewHelp.hide();
        }
    }

    protected void onLeftTitleClick(View v) {
        // By default the left title button acts like the back key.
        onBackPressed();
    }

    protected void onCenterTitleClick(View v) {
    }

    protected void onRightTitleClick(View v) {
    }


    public void showSoftInput(View v) {
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(v, 0);
        }
    }

    public void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    public boolean isShowSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        return imm.isActive(v);
    }



    /**
     * A blocking dialog already on screen takes every later message, even a non-blocking one.
     * Otherwise an existing inline spinner serves non-blocking calls. A blocking call hides the
     * inline spinner and shows the modal one. For example, a non-blocking call, then a blocking
     * one, leaves only the modal dialog visible with the count at 2.
     */
    public void showWaitDialog(String tipsMsg, boolean block) {
        showDialogCount++;

        if (progressDialogForBlock != null && progressDialogForBlock.isShowing()) {
            updateDialogMessage(tipsMsg, progressDialogForBlock);
        } else if (viewXProgressDialog != null && !block) {
            viewXProgressDialog.setVisibility(View.VISIBLE);
            updateDialogMessage(tipsMsg, viewXProgressDialog);
        } else {
            if (block) {
                if (viewXProgressDialog != null && viewXProgressDialog.getVisibility() == View.VISIBLE) {
                    viewXProgressDialog.setVisibility(View.GONE);
                }
                if (progressDialogForBlock == null) {
                    showDialogView();
                }
                updateDialogMessage(tipsMsg, progressDialogForBlock);
            } else {
                if (viewXProgressDialog == null) {
                    showXDialogView();
                }
                updateDialogMessage(tipsMsg, viewXProgressDialog);
            }
        }
    }

    private void showDialogView() {
        try {
            // While the screen is finishing no dialog is made; progressDialogForBlock stays null
            // and the message update that follows returns early.
            if (isFinishing()) {
                return;
            }
            progressDialogForBlock = new ProgressDialog(this, R.style.AlertDialogBGT);
            View  view = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
            // Not cancelable, so the back key cannot dismiss it while a request is pending.
            progressDialogForBlock.setCancelable(false);
            progressDialogForBlock.show();
            // The loading layout replaces the dialog content after show(), sized to wrap its
            // contents.
            progressDialogForBlock.setContentView(view, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            WindowManager.LayoutParams params = progressDialogForBlock.getWindow().getAttributes();
            params.gravity = Gravity.CENTER;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void showXDialogView() {
        viewXProgressDialog = LayoutInflater.from(this).inflate(R.layout.dialog_loading, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Added on top of the existing layout and centred.
        addContentView(viewXProgressDialog, params);
    }

    public void hideDialog() {
        // With two pending pushEvent calls the count is 2; the first reply leaves 1 and keeps the
        // spinner, and the second brings it to 0 and hides it.
        showDialogCount--;
        if (showDialogCount > 0) {
            return;
        }
        // An extra hide that drives the count below zero is reset here, so the next show starts
        // from 1.
        showDialogCount = 0;
        // Posted to the UI thread because the view and dialog may only be touched there.
        runOnUiThread(() -> {
            if (progressDialogForBlock != null) {
                progressDialogForBlock.dismiss();
                progressDialogForBlock = null;
            }
            if (viewXProgressDialog != null) {
                viewXProgressDialog.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Takes either the Dialog or the inline View, since both inflate dialog_loading with
     * tipTextView; an empty or null message hides the text line.
     */
    private void updateDialogMessage(String msg, Object object) {
        if (object == null) {
            return;
        }
        TextView diaprvalmessage;
        if (object instanceof Dialog) {
            diaprvalmessage = (TextView) ((Dialog) object).findViewById(R.id.tipTextView);
        } else {
            diaprvalmessage = (TextView) ((View) object).findViewById(R.id.tipTextView);
        }
        if (TextUtils.isEmpty(msg)) {
            diaprvalmessage.setVisibility(View.GONE);
        } else {
            diaprvalmessage.setVisibility(View.VISIBLE);
            diaprvalmessage.setText(msg);
        }
    }

    /**
     * Records one more pending reply for this event, then shows the spinner with no text.
     */
    private void showProgress(int eventID, boolean block) {
        Integer count = mapCodeToDialogCount.get(eventID);
        if (count == null) {
            count = 1;
        } else {
            count++;
        }
        mapCodeToDialogCount.put(eventID, count);

        showWaitDialog(null, block);
    }

    private void hideProgress(int eventID) {
        Integer count = mapCodeToDialogCount.get(eventID);
        // An event with no pending count still lowers the global counter, so replies to requests
        // pushed without a dialog also reduce the shared count.
        if (count == null) {
            hideDialog();
            return;
        }
        count--;
        if (count <= 0) {
            mapCodeToDialogCount.remove(eventID);
        } else {
            mapCodeToDialogCount.put(eventID, count);
        }

        hideDialog();
    }

    /**
     * The controller is bound to the shared config and handler before the request, so its reply
     * reaches callbackMessages; no spinner is shown.
     */
    protected void pushEventNoDialog(BaseController ctrl, HashMap<String, Object> params, int eventID) {
        if (mBasehandler == null) {
            return;
        }
        ctrl.init(mDataInitConfig, mBasehandler);

        ctrl.contentRequest(eventID, params);
    }

    protected void pushEventNoDialog(BaseController ctrl, int eventID, Object... params) {
        if (mBasehandler == null) {
            return;
        }

        ctrl.init(mDataInitConfig, mBasehandler);

        ctrl.contentRequest(eventID, params);
    }

    protected void pushEvent(BaseController ctrl, HashMap<String, Object> params, int eventID) {
        if (mBasehandler == null) {
            return;
        }
        ctrl.init(mDataInitConfig, mBasehandler);

        ctrl.contentRequest(eventID, params);

        // The spinner is counted after the request has been issued.
        showProgress(eventID, false);
    }

    protected void pushEvent(BaseController ctrl, int eventID, Object... params) {
        if (mBasehandler == null) {
            return;
        }
        ctrl.init(mDataInitConfig, mBasehandler);

        ctrl.contentRequest(eventID, params);

        showProgress(eventID, false);
    }

    protected void pushEventBlock(BaseController ctrl, HashMap<String, Object> params, int eventID) {
        if (mBasehandler == null) {
            return;
        }
        ctrl.init(mDataInitConfig, mBasehandler);

        ctrl.contentRequest(eventID, params);

        // Same as pushEvent but with the modal, non-cancelable dialog.
        showProgress(eventID, true);
    }

    protected void pushEventBlock(BaseController ctrl, int eventID, Object... params) {
        if (mBasehandler == null) {
            return;
        }
        ctrl.init(mDataInitConfig, mBasehandler);

        ctrl.contentRequest(eventID, params);

        showProgress(eventID, true);
    }

    /**
     * Identical in effect to the varargs pushEventNoDialog.
     */
    protected void pushEventBlockNoDialog(BaseController ctrl, int eventID, Object... params) {
        if (mBasehandler == null) {
            return;
        }
        ctrl.init(mDataInitConfig, mBasehandler);

        ctrl.contentRequest(eventID, params);
    }

    /**
     * Replaces the handler given to controllers started after this call.
     */
    public void setmBasehandler(RenvivoHandler mBasehandler) {
        this.mBasehandler = mBasehandler;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler turns later push calls into no-ops; the blocking dialog is
        // dismissed so it does not outlive the screen.
        mBasehandler = null;
        if (progressDialogForBlock != null) {
            progressDialogForBlock.dismiss();
            progressDialogForBlock = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    protected void showToast(String str) {
        Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(int strId) {
        Toast.makeText(this, strId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean callbackMessages(Message msg) {
        // msg.what carries the event ID used when the request was pushed.
        hideProgress(msg.what);
        // msg.arg1 is passed as the result ID and msg.obj is turned into a string, so a null
        // object arrives as "null"; returning false reports the message as not consumed.
        onEventEnd(msg.what, msg.arg1, "" + msg.obj);
        return false;
    }

    /**
     * Hook for subclasses to handle request results; empty by default.
     */
    protected void onEventEnd(int eventID, int resultID, String obj) {
    }

    public void showGuidePopwindow(Activity activity, int guideType, TipsPopWindow.PopWindowSelectListener listener) {
        TipsPopWindow tipsPopWindow = new TipsPopWindow(activity, listener, guideType);
        // Clipping is disabled so the popup may extend past the screen edges, and touching outside
        // it dismisses it.
        tipsPopWindow.setClippingEnabled(false);
        tipsPopWindow.setOutsideTouchable(true);
        tipsPopWindow.showPopupWindow();
    }

    public void showMutiGuidePopwindow(Activity activity, MultiTipsPopWindow.MutiPopWindowSelectListener listener, List<Integer> datalist) {
        MultiTipsPopWindow tipsPopWindow = new MultiTipsPopWindow(activity, datalist, listener);
        tipsPopWindow.setOutsideTouchable(true);
        tipsPopWindow.setClippingEnabled(false);
        tipsPopWindow.showPopupWindow();
    }

    @Override
    public Resources getResources() {
        // Each call forces font scale 1.0 on the returned resources, so the system font-size
        // setting does not change text sizes.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.fontScale = 1.0f;
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    @Override
    public String getErrorText(int eventID, String errorcode) {
        return null;
    }


    /**
     * Hook called during onCreate, before a subclass sets its layout, to configure the title bar.
     */
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {

    }

    private void isImmerseMode() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
