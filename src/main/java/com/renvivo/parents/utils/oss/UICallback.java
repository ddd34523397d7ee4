package com.renvivo.parents.utils.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;

/**
 * An upload callback whose follow-ups run through the dispatcher: a subclass calls addCallback with
 * what to run on success and on failure, then super.onSuccess / super.onFailure posts the matching one.
 */
public class UICallback<Request extends OSSRequest, Result extends OSSResult> implements OSSCompletedCallback<Request, Result> {
	private final UIDispatcher dispatcher;
	private Runnable onSuccess;
	private Runnable onFailure;

	public UICallback(UIDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}

	public void addCallback(Runnable success, Runnable failure) {
		this.onSuccess = success;
		this.onFailure = failure;
	}

	@Override
	public void onSuccess(Request request, Result result) {
		if (onSuccess != null) {
			dispatcher.post(onSuccess);
		}
	}

	@Override
	public void onFailure(Request request, ClientException clientException, ServiceException serviceException) {
		if (onFailure != null) {
			dispatcher.post(onFailure);
		}
	}
}
