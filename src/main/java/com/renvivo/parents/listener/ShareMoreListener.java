/*
 * Shows a WeChat share dialog and sends a webpage, video or image either to a chat session or to
 * the moments timeline. Which of the three constructors was used decides the content: a record
 * model gives a webpage, a URL with tag 2 gives a video, and a URL with isBitmap gives an image
 * taken from the memory cache. A click on a share view calls showdialog, which picks the WeChat
 * app id from the login role and registers it. It then fills the two dialog buttons with handlers
 * that build and send the request and dismiss the dialog.
 */
package com.renvivo.parents.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.Util;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

/**
 * One instance serves one piece of content, so the fields set by the constructor decide what both
 * dialog buttons send.
 */
public class ShareMoreListener implements android.view.View.OnClickListener {
	private Context mContext;
	DataInitConfig mDataInitConfig = DataInitConfig.getInstance();
	private RecordModel model;

	/**
	 * When true, both buttons share mBitmap as an image and ignore tag and url.
	 */
	private boolean isBitmap = false;
	private Bitmap mBitmap;
	private String url;
	/**
	 * Only the value 2 is checked, and it selects a video share of url; any other value falls
	 * through to the webpage share built from model.
	 */
	int tag=0;

	public ShareMoreListener(RecordModel model,Context context) {
		mContext = context;
		this.model = model;
	}
	public ShareMoreListener(String url,Context context,int tag) {
		mContext = context;
		this.url = url;
		this.tag = tag;
	}
	
	
	/**
	 * The URL is also wrapped in a new RecordModel, so the webpage branches can read it through
	 * model.getShareurl() just as they would for a record. When isBitmap is set, the bitmap is
	 * looked up in the memory cache once, here, and not again when a button is clicked.
	 */
	public ShareMoreListener(String url2, Context context, boolean isBitmap) {
		mContext = context;
		this.url = url2;
		this.isBitmap = isBitmap;
		this.model = new RecordModel();
		model.setShareurl(url2);
		if(isBitmap){
		    mBitmap = LoadBitmap.getBitmapFromMemoryCache(url2);
		}
	}

	@Override
	public void onClick(View v) {
		// Both share view ids open the dialog. The "more" id only logs an analytics event, and any
		// other id does nothing.
		switch (v.getId()) {
		case R.id.browse_image_dialog_share:
		case R.id.record_item_title_data_share:
			MobclickAgent.onEvent(mContext, "e_g_share");
			showdialog();
			break;
		case R.id.record_item_title_data_more:
			MobclickAgent.onEvent(mContext, "e_g_editer");
			break;
		}
	}

	/**
	 * Makes a request transaction id from the current milliseconds with an optional prefix. For
	 * example, "video" at time 123 gives "video123", and null gives "123".
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	private void showdialog() {
		String wx_app_id;
		// The same role-dependent app id is passed both to createWXAPI and to registerApp, so the
		// two stay consistent.
		if (mDataInitConfig.isParentLogin()) {
			wx_app_id = RenvivoAppction.getDataInitConfig().getValue("weichat_app_id_parent");
		} else {
			wx_app_id = RenvivoAppction.getDataInitConfig().getValue("weichat_app_id_teacher");
		}
		final IWXAPI iwxapi = WXAPIFactory.createWXAPI(mContext.getApplicationContext(), wx_app_id);// 应用的ID
		iwxapi.registerApp(wx_app_id);
		final Dialog dialog1 = new Dialog(mContext);
		dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog1.setContentView(R.layout.dialog_share);
		// If WeChat is not installed, both share buttons are hidden, but the dialog is still
		// shown.
		if(!isWebchatAvaliable()){
			dialog1.findViewById(R.id.weichat).setVisibility(View.GONE);
			dialog1.findViewById(R.id.wxcircle).setVisibility(View.GONE);
		}
		dialog1.findViewById(R.id.wxcircle).setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SendMessageToWX.Req req;
				WXMediaMessage msg;
				// isBitmap is checked before tag, so an image share wins over a video share.
				// Without either, a webpage share is sent.
				if(!isBitmap)
				{
					if(tag==2)
					{
						WXVideoObject video = new WXVideoObject();
                        video.videoUrl = url;

                        WXMediaMessage msg1 = new WXMediaMessage(video);
                        msg1.title = "掌心宝贝成长";
                        msg1.description = mContext.getResources().getString(R.string.app_share_weixin_txt);
                        msg1.mediaObject = video;
                        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
                        msg1.thumbData = Util.bmpToByteArray(bmp, true);

                         req = new SendMessageToWX.Req();
                         req.transaction = buildTransaction("video");
                         req.message = msg1;
                        // Timeline is the moments feed. The matching branches under the weichat
                        // button use WXSceneSession instead.
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        iwxapi.sendReq(req);
					}else {
				            String url = model.getShareurl();
				            WXWebpageObject wwObj = new WXWebpageObject(url);
				            wwObj.webpageUrl = url;
				            msg = new WXMediaMessage(wwObj);
				            msg.title = mDataInitConfig.getCurrentSchoolName();
				            msg.description = mContext.getResources().getString(R.string.app_share_weixin_txt);
				            Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
				            // This branch sets the thumbnail with setThumbImage. The session
				            // webpage branch converts the icon with Util.bmpToByteArray instead.
				            msg.setThumbImage(bmp);
				            req = new SendMessageToWX.Req();
				            // A plain millisecond timestamp is the same id that
				            // buildTransaction(null) would give.
				            req.transaction = String.valueOf(System.currentTimeMillis());
				            req.message = msg;
				            req.scene = SendMessageToWX.Req.WXSceneTimeline; 
				            iwxapi.sendReq(req);
					}
				}else
				{
					 WXImageObject imgObj = new WXImageObject(mBitmap);
					 msg = new WXMediaMessage();
					 msg.title = "掌心宝贝成长";
					 msg.mediaObject = imgObj;
					 // Creates a 200x200 thumbnail. mBitmap belongs to the shared memory cache,
					 // so it is not recycled here.
					 Bitmap thumbBmp = Bitmap.createScaledBitmap(mBitmap, 200, 200, true);
		             // Passes true only when scaling produced a new bitmap.
		             // Bitmap.createScaledBitmap returns the source itself when it is already
		             // 200x200, and in that case false is passed.
		             msg.thumbData = Util.bmpToByteArray(thumbBmp, thumbBmp != mBitmap);
		             req = new SendMessageToWX.Req();
				     req.transaction = buildTransaction("imgshareappdata");
				     req.message = msg;
				     req.scene = SendMessageToWX.Req.WXSceneTimeline; 
				     iwxapi.sendReq(req);
				}
				
				dialog1.dismiss();
			}
		});
		// Mirrors the wxcircle handler branch for branch. The only differences are the scene and
		// how the webpage thumbnail is attached.
		dialog1.findViewById(R.id.weichat).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						SendMessageToWX.Req req;
						WXMediaMessage msg;
						if(!isBitmap)
						{
							if(tag==2)
							{
								WXVideoObject video = new WXVideoObject();
		                        video.videoUrl = url;

		                        WXMediaMessage msg1 = new WXMediaMessage(video);
		                        msg1.title = "掌心宝贝成长";
		                        msg1.description = mContext.getResources().getString(R.string.app_share_weixin_txt);
		                        msg1.mediaObject = video;
		                        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
		                        msg1.thumbData = Util.bmpToByteArray(bmp, true);

		                         req = new SendMessageToWX.Req();
		                         req.transaction = buildTransaction("video");
		                         req.message = msg1;
		                        req.scene = SendMessageToWX.Req.WXSceneSession ;
		                        iwxapi.sendReq(req);
							}else {
								WXWebpageObject webpage = new WXWebpageObject();
				                webpage.webpageUrl = model.getShareurl();
				                 msg = new WXMediaMessage(webpage);
				                msg.title = mDataInitConfig.getCurrentSchoolName();
				                msg.description = mContext.getResources().getString(R.string.app_share_weixin_txt);
				                Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
				                msg.thumbData = Util.bmpToByteArray(bmp, true);
				                req = new SendMessageToWX.Req();
				                req.transaction = String.valueOf(System.currentTimeMillis());
				                req.message = msg;
				                req.scene = SendMessageToWX.Req.WXSceneSession;
				                iwxapi.sendReq(req);
							}
						}else {
							WXImageObject imgObj = new WXImageObject(mBitmap);
							 msg = new WXMediaMessage();
							msg.title = "掌心宝贝成长";
							msg.mediaObject = imgObj;

							Bitmap thumbBmp = Bitmap.createScaledBitmap(mBitmap, 200, 200, true);
				            msg.thumbData = Util.bmpToByteArray(thumbBmp, thumbBmp != mBitmap);
				            req = new SendMessageToWX.Req();
				     		req.transaction = buildTransaction("imgshareappdata");
				     		req.message = msg;
				     		req.scene = SendMessageToWX.Req.WXSceneSession; 
				     		iwxapi.sendReq(req);
						}

						dialog1.dismiss();
					}
				});
		// The dialog is shown only after both handlers are attached, so either button works from
		// the first tap.
		dialog1.show();
	}
	/**
	 * Returns true when the package manager finds the WeChat package. Any exception, such as the
	 * not-found one thrown when it is not installed, gives false.
	 */
	private boolean isWebchatAvaliable() {
        try {
        	mContext.getPackageManager().getPackageInfo("com.tencent.mm", PackageManager.GET_ACTIVITIES);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
