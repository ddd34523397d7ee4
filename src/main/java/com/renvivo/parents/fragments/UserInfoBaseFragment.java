/*
 * Runs requests through a BaseController using the app-wide config and this fragment's handler.
 * Each call picks one indicator: a screen-blocking ProgressDialog (pushEventB), a non-blocking
 * overlay view added to the activity (pushEvent), or none (pushEventNoDialog). Each reply reaches
 * callbackMessages, which undoes the indicator for its opcode and passes the opcode, result code
 * and content text to onEventEnd for subclasses. The handler is created in onCreateView, so
 * requests sent before then pass a null handler. showDialogCount keeps an indicator up until every
 * showWaitDialog call has a matching hideDialog.
 */
package com.renvivo.parents.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.BaseController;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.view.TipsPopWindow;

import java.util.HashMap;

/**
 * Base fragment that sends controller requests and receives replies through RenvivoHandler. It
 * counts pending requests per opcode and nested wait-dialog calls.
 */
public class UserInfoBaseFragment extends Fragment implements RenvivoHandler.Callback {
	protected DataInitConfig mDataInitConfig = RenvivoAppction.getDataInitConfig();
	/**
	 * Handed to every controller so that replies come back to this fragment's callbackMessages.
	 */
	protected RenvivoHandler mBasehandler;
	protected float mScreenDensity;
	private InputMethodManager mInputMethod;
	/**
	 * Non-cancelable dialog used when forbidScreen is true; it is set to null on dismiss so the
	 * next blocking request builds a new one.
	 */
	private ProgressDialog progressDialogForBlock;
	/**
	 * Loading view added once to the activity's content and afterwards only shown or hidden.
	 */
	private View viewXProgressDialog;

	private int showDialogCount = 0;
	/**
	 * Only opcodes sent with an indicator are entered here, so replies to pushEventNoDialog
	 * requests do not lower showDialogCount.
	 */
	private HashMap<Integer, Integer> mapCodeToDialogCount = new HashMap<Integer, Integer>();

	@Override
	public boolean callbackMessages(Message msg) {
		hideProgress(msg.what);
		// msg.obj + "" turns a null payload into the text "null" rather than null.
		onEventEnd(msg.what, msg.arg1, msg.obj + "");
		return false;
	}

	public void pushEvent(BaseController controller, HashMap<String, Object> hashmap, int opcode) {
		showProgress(opcode, false);
		controller.init(mDataInitConfig, mBasehandler);
		controller.contentRequest(opcode, hashmap);
	}

	protected void pushEvent(BaseController controller, int opcode, Object... args) {
		showProgress(opcode, false);
		controller.init(mDataInitConfig, mBasehandler);
		controller.contentRequest(opcode, args);
	}

	public void pushEventB(BaseController controller, HashMap<String, Object> hashmap, int opcode) {
		showProgress(opcode, true);
		controller.init(mDataInitConfig, mBasehandler);
		controller.contentRequest(opcode, hashmap);
	}

	protected void pushEventB(BaseController controller, int opcode, Object... args) {
		showProgress(opcode, true);
		controller.init(mDataInitConfig, mBasehandler);
		controller.contentRequest(opcode, args);
	}

	public void pushEventNoDialog(BaseController controller, HashMap<String, Object> hashmap, int opcode) {
		controller.init(mDataInitConfig, mBasehandler);
		controller.contentRequest(opcode, hashmap);
	}

	protected void pushEventNoDialog(BaseController controller, int opcode, Object... args) {
		controller.init(mDataInitConfig, mBasehandler);
		controller.contentRequest(opcode, args);
	}

	private void showProgress(int opcode, boolean showDialog) {
		// Counts repeat requests for the same opcode: two pushEvent calls with opcode 5 store 2,
		// and each call also raises showDialogCount.
		Integer count = mapCodeToDialogCount.get(opcode);
		if (count != null) {
			count++;
		} else {
			count = 1;
		}
		mapCodeToDialogCount.put(opcode, count);
		showWaitDialog(null, showDialog);
	}

	private void hideProgress(int opcode) {
		Integer count = mapCodeToDialogCount.get(opcode);
		// An opcode with no entry returns without hiding, so a reply never lowers the dialog count
		// for a request that did not raise it.
		if (count == null) {
			return;
		}
		count--;
		// The entry is dropped at zero so the map holds only opcodes still waiting for a reply.
		if (count <= 0) {
			mapCodeToDialogCount.remove(opcode);
		} else {
			mapCodeToDialogCount.put(opcode, count);
		}
		hideDialog();
	}

	protected void onEventEnd(int opcode, int resultCode, String content) {
		// 重写这个方法
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The handler must exist before any pushEvent call, because controllers receive it in
		// init.
		mBasehandler = new RenvivoHandler(this);
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	// new了toast
	protected void show(int in) {
		// Takes a string resource id, and each call creates a new Toast.
		Toast.makeText(getActivity(), in, Toast.LENGTH_SHORT).show();
	}

	protected void show(String in) {
		Toast.makeText(getActivity(), in, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Lowers the counter by one and closes the indicator only if that brings the counter to
		// zero.
		hideDialog();
	}

	public void showWaitDialog(String message, boolean forbidScreen) {
		// Counted on every call, even when a dialog is already up, so each call needs its own
		// hideDialog: two shows and one hide leave it visible.
		++showDialogCount;
		/* 如果已显示则只修改提示信息 */
		if (progressDialogForBlock != null && progressDialogForBlock.isShowing()) {
			updateDialogMessage(message, progressDialogForBlock);
			return;
		}
		/* 如果已显示 */
		if (viewXProgressDialog != null && !forbidScreen) {
			viewXProgressDialog.setVisibility(View.VISIBLE);
			updateDialogMessage(message, viewXProgressDialog);
			return;
		}

		/* 只需显示一种 */
		if (forbidScreen) {
			// Switching to blocking mode hides the overlay so only one indicator is visible at a
			// time.
			if (viewXProgressDialog != null && viewXProgressDialog.getVisibility() == View.VISIBLE) {
				viewXProgressDialog.setVisibility(View.GONE);
			}
			if (progressDialogForBlock == null) {
				showDialogView();
			}
			updateDialogMessage(message, progressDialogForBlock);
		} else {
			if (viewXProgressDialog == null) {
				showXDialogView();
			}
			updateDialogMessage(message, viewXProgressDialog);
		}
	}

	private void showDialogView() {
		progressDialogForBlock = new ProgressDialog(getActivity(), R.style.AlertDialogBGT);
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
		progressDialogForBlock.setCancelable(false);
		// setContentView runs after show() so the custom layout replaces the one ProgressDialog
		// installs when it is first shown.
		progressDialogForBlock.show();
		progressDialogForBlock.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		progressDialogForBlock.getWindow().getAttributes().gravity = Gravity.CENTER;
	}

	private void showXDialogView() {
		viewXProgressDialog = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_loading, null);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		// Attached to the activity's content rather than to this fragment's view, so it stays when
		// the fragment's view is destroyed; later calls only toggle its visibility.
		getActivity().addContentView(viewXProgressDialog, layoutParams);
	}

	public void hideDialog() {
		--showDialogCount;
		// While other callers are still waiting, the indicator stays up.
		if (showDialogCount > 0) {
			return;
		}
		// Clamps the counter so extra hides cannot leave it negative: onStop with nothing shown
		// takes 0 to -1, and this resets it to 0.
		showDialogCount = 0;

		if (progressDialogForBlock != null) {
			progressDialogForBlock.dismiss();
			// Nulled so showWaitDialog builds a fresh dialog next time instead of updating a
			// dismissed one.
			progressDialogForBlock = null;
		}

		if (viewXProgressDialog != null) {
			viewXProgressDialog.setVisibility(View.GONE);
		}
	}

	/**
	 * Accepts either a Dialog or a View, both inflated from dialog_loading, and finds its
	 * tipTextView; a null or empty message hides the text line.
	 */
	private void updateDialogMessage(String message, Object dialog) {
		if (dialog == null) {
			return;
		}
		TextView messageTxt = null;
		if (dialog instanceof Dialog) {
			messageTxt = ((TextView) ((Dialog) dialog).findViewById(R.id.tipTextView));
		} else {
			messageTxt = ((TextView) ((View) dialog).findViewById(R.id.tipTextView));
		}
		if (TextUtils.isEmpty(message)) {
			messageTxt.setVisibility(View.GONE);
		} else {
			messageTxt.setVisibility(View.VISIBLE);
			messageTxt.setText(message);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Dismisses only the blocking dialog; showDialogCount and the overlay view are left as
		// they are.
		if (progressDialogForBlock != null) {
			progressDialogForBlock.dismiss();
			progressDialogForBlock = null;
		}
	}

	public void onRightTitleClick(View v) {

	}

	public void showGuidePopwindow(int type, TipsPopWindow.PopWindowSelectListener listener) {

		// Does nothing when the fragment is not attached, since the popup is built on the
		// activity.
		if (getActivity() == null)
			return;
		TipsPopWindow tip = new TipsPopWindow(getActivity(), listener, type);
		tip.showPopupWindow();
	}


}
