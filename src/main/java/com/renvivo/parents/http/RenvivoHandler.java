package com.renvivo.parents.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 请求结果回到主线程. HttpRequest 交来的消息: what 为请求指令, obj 为服务器返回的原文
 * ({"result":"0","data":...,"msg":"..."}, 网络错误时为 null). handleMessage 把它整理为
 * what = 指令, arg1 = 状态码 (0 成功, 其他为服务器错误码, -1 为网络错误), obj = data (成功时)
 * 或错误提示, 再交给 Callback.
 */
public class RenvivoHandler implements Handler.Callback {

	public static final int NET_ERROR = -1;

	/** 接收整理后的请求结果. */
	public interface Callback extends Handler.Callback {
		boolean callbackMessages(Message msg);

		@Override
		default boolean handleMessage(Message msg) {
			return callbackMessages(msg);
		}
	}

	/** 由界面给出服务器错误码对应的提示, 返回 null 时用服务器的提示. */
	public interface ErrorCodeCallback {
		String getErrorText(int eventID, String errorcode);
	}

	protected Callback mCallback;
	private final Handler mHandler = new Handler(Looper.getMainLooper(), this);

	public RenvivoHandler(Handler.Callback callback) {
		if (callback == null || callback instanceof Callback) {
			mCallback = (Callback) callback;
		} else {
			mCallback = callback::handleMessage;
		}
	}

	public RenvivoHandler(Context context, Handler.Callback callback) {
		this(callback);
	}

	/** 主线程的 Handler: HttpRequest 把结果发到这里. */
	public Handler getHandler() {
		return mHandler;
	}

	@Override
	public boolean handleMessage(Message msg) {
		notifyCallback(regroupMessage(msg));
		return false;
	}

	/** 把服务器的原文整理为 arg1 = 状态码, obj = data 或错误提示. */
	protected Message regroupMessage(Message msg) {
		Message out = Message.obtain();
		out.what = msg.what;
		out.arg2 = msg.arg2;
		out.setData(msg.peekData());
		String text = msg.obj == null ? null : msg.obj.toString();
		if (TextUtils.isEmpty(text)) {
			out.arg1 = NET_ERROR;
			out.obj = "";
			return out;
		}
		try {
			JSONObject json = new JSONObject(text.substring(Math.max(0, text.indexOf('{'))));
			String result = json.optString("result", "0");
			out.arg1 = Integer.parseInt(result.trim());
			if (out.arg1 == 0) {
				Object data = json.opt("data");
				out.obj = data == null || data == JSONObject.NULL ? "" : data.toString();
			} else {
				String errorText = null;
				if (mCallback instanceof ErrorCodeCallback) {
					errorText = ((ErrorCodeCallback) mCallback).getErrorText(msg.what, result);
				}
				out.obj = errorText != null ? errorText : json.optString("msg", "");
			}
		} catch (Exception e) {
			out.arg1 = NET_ERROR;
			out.obj = text;
		}
		return out;
	}

	protected void notifyCallback(Message msg) {
		// a screen closed before its reply came takes none: its views are gone (BaseActivity sends nothing once destroyed)
		if (mCallback instanceof android.app.Activity && ((android.app.Activity) mCallback).isDestroyed()) {
			return;
		}
		if (mCallback != null) {
			mCallback.callbackMessages(msg);
		}
	}
}
