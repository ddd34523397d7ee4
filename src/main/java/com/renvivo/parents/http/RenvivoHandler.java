package com.renvivo.parents.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 请求结果回到主线程的 Handler: what 为请求指令, arg1 为状态码 (0 成功, 其他为服务器错误码, -1 为网络错误),
 * obj 为返回的数据 (成功时) 或错误提示.
 */
public class RenvivoHandler extends Handler {

	/** 接收请求结果. */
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

	private final Handler.Callback mCallback;

	public RenvivoHandler(Handler.Callback callback) {
		super(Looper.getMainLooper(), callback);
		mCallback = callback;
	}

	public RenvivoHandler(Context context, Handler.Callback callback) {
		this(callback);
	}

	/** 服务器错误码的提示: 回调是 ErrorCodeCallback 时先问它. */
	public String getErrorText(int eventID, String errorcode, String serverText) {
		if (mCallback instanceof ErrorCodeCallback) {
			String text = ((ErrorCodeCallback) mCallback).getErrorText(eventID, errorcode);
			if (text != null) {
				return text;
			}
		}
		return serverText;
	}
}
