/*
 * Sends controller requests through a shared handler, shows a loading indicator while they are
 * pending, and passes each reply to subclasses through onEventEnd. Pending work is counted twice:
 * per event code in mapCodeToDialogCount and globally in showDialogCount, and the indicator is
 * hidden only when the global count reaches zero. The indicator is either a blocking
 * ProgressDialog or an overlay view added to the activity's content. onAttach must run before any
 * request, because it creates the handler and looks up the input method service. onLazyLoad runs
 * once per view, after the view exists and the fragment is marked visible.
 */
package com.renvivo.parents.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.view.MultiTipsPopWindow;
import com.renvivo.parents.view.TipsPopWindow;

import java.util.HashMap;
import java.util.List;

@SuppressLint("ValidFragment")
public class BaseFragment extends Fragment implements RenvivoHandler.Callback,
        RenvivoHandler.ErrorCodeCallback {
    /**
     * Set in onAttach and null before that; showWaitDialog returns early while it is null.
     */
    protected Activity mActivity;

    /**
     * Created in onAttach with this fragment as its callback, then given to every controller
     * through init.
     */
    protected RenvivoHandler mBasehandler;

    protected DataInitConfig mDataInitConfig = RenvivoAppction
            .getDataInitConfig();

    /**
     * Looked up in onAttach; inputMethodHide dereferences it without a null check.
     */
    private InputMethodManager mInputMethod;

    /**
     * Blocking dialog used for full-screen waits; it is nulled on dismissal and rebuilt on demand.
     */
    private ProgressDialog progressDialogForBlock;
    /**
     * Overlay created once, then switched between VISIBLE and GONE rather than removed.
     */
    private View viewXProgressDialog;
    /**
     * Global number of showWaitDialog calls not yet matched by hideDialog.
     */
    private int showDialogCount = 0;

    /**
     * Per-code count of indicator requests still waiting for a reply; codes sent without a dialog
     * never get an entry.
     */
    private HashMap<Integer, Integer> mapCodeToDialogCount = new HashMap<Integer, Integer>();

    @Override
    @Deprecated
    public boolean callbackMessages(Message msg) {
        // Hides before the subclass hook runs; msg.obj + "" turns a null obj into the string
        // "null".
        hideProgress(msg.what);
        onEventEnd(msg.what, msg.arg1, msg.obj + "");
        return false;
    }

    /**
     * Subclass hook that receives the event code, arg1 and obj as a string.
     */
    protected void onEventEnd(int what, int arg1, String obj) {
    }

    public void pushEvent(BaseController c,
                          HashMap<String, Object> paramHashMap, int enventCode) {
        // The count is recorded before the request starts. For example, two pushEvent calls with
        // code 5 give map {5:2} and showDialogCount 2, so the first reply leaves the indicator
        // visible.
        showProgress(enventCode, false);
        c.init(mDataInitConfig, mBasehandler);
        c.contentRequest(enventCode, paramHashMap);
    }

    protected void pushEvent(BaseController c, int enventCode, Object... args) {
        showProgress(enventCode, false);
        c.init(mDataInitConfig, mBasehandler);
        c.contentRequest(enventCode, args);
    }

    public void pushEventB(BaseController c,
                           HashMap<String, Object> paramHashMap, int enventCode) {
        // fullScreen true selects the non-cancelable blocking dialog instead of the overlay.
        showProgress(enventCode, true);
        c.init(mDataInitConfig, mBasehandler);
        c.contentRequest(enventCode, paramHashMap);
    }

    protected void pushEventB(BaseController c, int enventCode, Object... args) {
        showProgress(enventCode, true);
        c.init(mDataInitConfig, mBasehandler);
        c.contentRequest(enventCode, args);
    }

    public void pushEventNoDialog(BaseController c,
                                  java.util.Map<String, ?> paramHashMap, int enventCode) {
        // Without a map entry, the reply's hideProgress returns early and leaves showDialogCount
        // unchanged.
        c.init(mDataInitConfig, mBasehandler);
        c.contentRequest(enventCode, paramHashMap);
    }

    protected void pushEventNoDialog(BaseController c, int enventCode,
                                     Object... args) {
        c.init(mDataInitConfig, mBasehandler);
        c.contentRequest(enventCode, args);
    }

    private void showProgress(int what, boolean fullScreen) {
        Integer count = mapCodeToDialogCount.get(what);
        // A code not in the map starts at 1.
        count = count != null ? count + 1 : 1;
        mapCodeToDialogCount.put(what, count);
        showWaitDialog(null, fullScreen);
    }

    private void hideProgress(int what) {
        // An unknown code returns before hideDialog, so stray replies cannot push the global count
        // down.
        Integer count = mapCodeToDialogCount.get(what);
        if (count == null)
            return;
        count--;
        // The key is removed at zero, so the map never holds zero entries.
        if (count <= 0)
            mapCodeToDialogCount.remove(what);
        else
            mapCodeToDialogCount.put(what, count);
        hideDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = getActivity();
        mBasehandler = new RenvivoHandler(this);
        mInputMethod = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    protected void show(int msgid) {
        Toast.makeText(getActivity(), msgid, Toast.LENGTH_SHORT).show();
    }

    protected void show(String msgid) {
        Toast.makeText(getActivity(), msgid, Toast.LENGTH_SHORT).show();
    }

    public void inputMethodHide(EditText text) {
        // Does nothing when the keyboard is inactive or text is null.
        if (mInputMethod.isActive()) {
            if (text != null)
                mInputMethod.hideSoftInputFromWindow(text.getWindowToken(), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // With nothing pending, the count goes from 0 to -1 and is reset to 0; with pending work,
        // this only decrements it.
        hideDialog();
    }

    public void showWaitDialog(String msg, boolean fullScreen) {
        if (mActivity == null)
            return;
        // Incremented even when an existing indicator is reused, so each call needs a matching
        // hideDialog.
        showDialogCount++;
        // An open blocking dialog wins even for a non-full-screen request; only its message is
        // updated.
        if (progressDialogForBlock != null && progressDialogForBlock.isShowing()) {
            updateDialogMessage(msg, progressDialogForBlock);
            return;
        }

        if (viewXProgressDialog != null && !fullScreen) {
            viewXProgressDialog.setVisibility(View.VISIBLE);
            updateDialogMessage(msg, viewXProgressDialog);
            return;
        }
        // Full-screen requests hide any visible overlay first, so only one indicator shows.
        if (fullScreen) {
            // 如果原先有view状态的等待框就隐藏
            if (viewXProgressDialog != null) {
                if (viewXProgressDialog.getVisibility() == View.VISIBLE)
                    viewXProgressDialog.setVisibility(View.GONE);
            }
            if (progressDialogForBlock == null)
                showDialogView();

            updateDialogMessage(msg, progressDialogForBlock);
        } else {
            if (viewXProgressDialog == null)
                showXDialogView();
            updateDialogMessage(msg, viewXProgressDialog);
        }
    }

    private void showDialogView() {
        progressDialogForBlock = new ProgressDialog(getActivity(),
                R.style.AlertDialogBGT);
        View v = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_loading, null);
        // Non-cancelable, so it stays until hideDialog reaches zero or onDestroyView dismisses it.
        progressDialogForBlock.setCancelable(false);
        progressDialogForBlock.show();
        // Replaces the dialog's content with the loading layout after show().
        progressDialogForBlock.setContentView(v, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        WindowManager.LayoutParams params = progressDialogForBlock.getWindow()
                .getAttributes();
        params.gravity = Gravity.CENTER;
    }

    private void showXDialogView() {
        // Uses the same layout as the dialog, so updateDialogMessage finds tipTextView in both.
        viewXProgressDialog = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_loading, null);
        FrameLayout.LayoutParams layoutPara = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutPara.gravity = Gravity.CENTER;
        // Attached to the activity's content, so it covers the whole activity and outlives this
        // fragment's view.
        getActivity().addContentView(viewXProgressDialog, layoutPara);
    }

    public void hideDialog() {
        // For example, with a count of 2 the first call leaves 1 and returns; the second reaches 0
        // and hides.
        showDialogCount--;
        if (showDialogCount > 0)
            return;
        // Clamps any negative count back to zero.
        showDialogCount = 0;
        if (progressDialogForBlock != null) {
            progressDialogForBlock.dismiss();
            progressDialogForBlock = null;
        }
        if (viewXProgressDialog != null)
            viewXProgressDialog.setVisibility(View.GONE);
    }

    /**
     * Accepts a Dialog or a View. Null or empty text hides the message line, which is what the
     * pushEvent variants get, since they pass null.
     */
    private void updateDialogMessage(String text, Object v) {
        if (v == null)
            return;
        TextView message = null;
        if (v instanceof Dialog)
            message = (TextView) ((Dialog) v).findViewById(R.id.tipTextView);
        else
            message = (TextView) ((View) v).findViewById(R.id.tipTextView);
        if (TextUtils.isEmpty(text)) {
            message.setVisibility(View.GONE);
        } else {
            message.setVisibility(View.VISIBLE);
            message.setText(text);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses the dialog without touching showDialogCount or the overlay.
        if (progressDialogForBlock != null) {
            progressDialogForBlock.dismiss();
            progressDialogForBlock = null;
        }

        // Resets the lazy-load flags so a recreated view loads again once it is visible.
        isFirstLoad = true;
        isPrepared = false;
        isUserVisible = false;
    }

    @Override
    public String getErrorText(int eCode, String msg) {
        // Returns null for every code unless a subclass overrides it.
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void showGuidePopwindow(int type,
                                   TipsPopWindow.PopWindowSelectListener popWindowSelectListener) {
        // Returns quietly if the fragment has no activity.
        if (getActivity() == null)
            return;

        TipsPopWindow window = new TipsPopWindow(getActivity(),
                popWindowSelectListener, type);
        window.setClippingEnabled(false);
        window.showPopupWindow();
    }

    public void showMutiGuidePopwindow(Activity activity,
                                       MultiTipsPopWindow.MutiPopWindowSelectListener popWindowSelectListener, List<Integer> typelist) {

        // Uses the given activity rather than this fragment's, with no null check.
        MultiTipsPopWindow window = new MultiTipsPopWindow(activity, typelist,
                popWindowSelectListener);
        window.setOutsideTouchable(true);
        window.setClippingEnabled(false);
        window.showPopupWindow();
    }


    //==========fragment 切换时fragment生命周期

    private boolean isFirstLoad = true;


    /**
     * True from onViewCreated until onDestroyView.
     */
    private boolean isPrepared = false;

    /**
     * 此变量用于记录Fragment是否对用户可见
     */
    private boolean isUserVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reads the hint back from the superclass, not from the argument.
        isUserVisible = getUserVisibleHint();
        if (isUserVisible) {
            // When this runs before the view exists, isPrepared is false and nothing loads;
            // onViewCreated only sets the flag, so loading waits for a later visible hint.
            lazyLoad();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isPrepared = true;
    }

    protected void lazyLoad() {
        // All three must hold. For example, visible, prepared and first load together trigger
        // onLazyLoad, and clearing isFirstLoad blocks repeats until onDestroyView.
        if (isUserVisible && isPrepared && isFirstLoad) {
            isFirstLoad = false;
            onLazyLoad();
        }
    }

    /**
     * 子Fragment重写此方法来加载数据
     */
    public void onLazyLoad() {

    }

}
