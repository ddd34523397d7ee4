/*
 * Video extension for the chat input bar. Clicking its button starts RecorderActivity and passes
 * it the broadcast action. The recording comes back as a broadcast rather than an activity result.
 * The receiver feeds it into ChatEditExpand.onActivityResult as FROM_RECORDVIDEO with RESULT_OK,
 * and that call ends in processMessage. The receiver is registered in registComplete and
 * unregistered in unRegistComplete, so the two calls must be paired.
 */
package com.renvivo.parents.chat.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.renvivo.parents.data.Message;
import com.renvivo.parents.data.OutVideoInfo;
import com.renvivo.parents.video.recorder.RecorderActivity;

public class ChatEditExtensionsForVideo extends ChatEditExtensions {
	public static final String FROM_RECORDVIDEO_ACTION = "renvivo.chat.edit.video";
	public static final int FROM_RECORDVIDEO = 3000;

	BroadcastReceiver videoReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			// chatEditExpand is set by registComplete before the receiver is registered and
			// cleared only when it is unregistered, so it is set whenever a broadcast arrives.
			chatEditExpand.onActivityResult(FROM_RECORDVIDEO, Activity.RESULT_OK, intent);
		}
	};
	
	public ChatEditExtensionsForVideo(Context context, int id) {
		super(context, id);
	}
	@Override
	public void registComplete(ChatEditExpand chatEditExpand) {
		super.registComplete(chatEditExpand);
		chatEditExpand.registAction(FROM_RECORDVIDEO, this);
		IntentFilter intentFilter = new IntentFilter(FROM_RECORDVIDEO_ACTION);  
		// From API 33 runtime receivers take an export flag. RECEIVER_NOT_EXPORTED stops other
		// apps from delivering this action; below 33 ContextCompat keeps them out with the app's
		// own signature permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			chatEditExpand.mContext.registerReceiver(videoReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			ContextCompat.registerReceiver(chatEditExpand.mContext, videoReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
		}
	}
	
	@Override
	public void unRegistComplete(ChatEditExpand chatEditExpand) {
		super.unRegistComplete(chatEditExpand);
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
		// this must follow a matching registComplete.
		chatEditExpand.mContext.unregisterReceiver(videoReceiver);  
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == viewId) {
			RecorderActivity.launchForResult(mContext,
					FROM_RECORDVIDEO_ACTION);
		}
	}

	@Override
	public Message processMessage(int requestCode, Object data) {
		String path = null;
		OutVideoInfo outVideoInfo = null;
		if (requestCode == FROM_RECORDVIDEO) {
			if (data != null) {
				// The "video" extra holds the file path and "outvideoinfo" holds the parcelable
				// details; either may be missing.
				path = ((Intent) data).getStringExtra("video");
				((Intent) data).getStringExtra("time");
				outVideoInfo = ((Intent) data).getParcelableExtra("outvideoinfo");
			}
		}
		// Without a path no message is built, and ChatEditExpand passes the null to onSend.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Message m = new Message();
		// The OutVideoInfo travels in the message's extra field, next to the path in content.
		m.extra = outVideoInfo;
		m.setContent(path);
		m.setTag("3");
		return m;
	}
}
