/*
 * Base for input-bar extensions. Each one owns a button id (0 means none), handles its clicks, and
 * builds a Message from a result. chatEditExpand is set on registration and cleared on removal.
 */
package com.renvivo.parents.chat.utils;

import android.content.Context;
import android.view.View;

import com.renvivo.parents.data.Message;

public abstract class ChatEditExtensions implements View.OnClickListener {
	public int viewId = 0;
	protected Context mContext;
	protected ChatEditExpand chatEditExpand;
	
	public ChatEditExtensions(Context context, int id){
		mContext = context;
		viewId = id;
	}
	public void registComplete(ChatEditExpand edit){
		chatEditExpand = edit;
	}
	public void unRegistComplete(ChatEditExpand edit){
		chatEditExpand = null;
	}
	public abstract Message processMessage(int requestCode, Object data);
}
