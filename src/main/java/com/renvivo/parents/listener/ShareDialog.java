/*
 * Builds a share dialog for WeChat chat, WeChat Moments, QQ and QZone, and sends a link, an image
 * or a video depending on the tag passed to the constructor. The constructor picks the QQ app id
 * by login role and starts loading the school thumbnail, from the memory cache, a download or a
 * local file. showdialog must run before any WeChat share, because it creates the WeChat api and
 * registers this object as the click listener. onClick debounces taps, then sends QQ clicks to
 * shareQQ and WeChat clicks to the share method chosen by tag, using the setter-filled fields.
 */
package com.renvivo.parents.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.http.RenvivoFileAsyncTask;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.Util;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;

/**
 * 分享弹窗集成此类，方便分享功能
 * 
 *
 */
@Deprecated
public class ShareDialog implements View.OnClickListener {

	/**
	 * WeChat thumbnails are scaled to 100×100 pixels before they are turned into bytes.
	 */
	private static final int THUMB_SIZE = 100;

	/**
	 * Static, so every instance uses whichever api the most recent showdialog call created.
	 */
	private static IWXAPI api;
	/**
	 * Set on each WeChat click and copied into the request, so the same share code sends to either
	 * the chat or the Moments scene.
	 */
	private int mScene;
	// 分享标题
	private String title;
	// 分享内容
	private String description;
	// 要分享的链接
	private String webUrl;
	// 要分享的图片
	private Bitmap img;
	// 要分享的缩略图
	private Bitmap thumb;

	
	/**
	 * Read only by shareQQ, where it switches the QQ share to a local-image share.
	 */
	private String imgUrl;
	private String thumbUrl;
	
	/**
	 * Used as the QQ target URL, where it takes priority over webUrl, and as the WeChat video URL.
	 */
	private String videoUrl;
	
	private Context mContext;
	private Dialog dialog;
	private DataInitConfig mDataInitConfig = DataInitConfig.getInstance();
	/**
	 * When true, the default logo replaces the image or thumbnail, and the description replaces
	 * the title, in both the QQ share and the WeChat link share.
	 */
	private boolean isShowDefaultAvatar = false;
	/** 如果没有学校头像显示这个 */
	private int default_logo = R.drawable.ic_launcher;
	/**
	 * 分享类型 0：连接 1：图片 2：视频
	 */
	private int tag = 0;
	private String listUrlImg = null;
	/**
	 * Tencent instance bound to the role-specific QQ app id.
	 */
	Tencent mTencent = null;
	private File file;
	/**
	 * Time of the last accepted click; starting at 0 means the first click always passes.
	 */
	long start = 0;
	/**
	 * Source image for WeChat thumbnails; it may still be null until the download finishes, in
	 * which case getImg fills it in.
	 */
	private Bitmap schoolImg;
	/** 
	 * @param tag 分享类型 0：连接 1：图片 2：视频
	 */
	public ShareDialog(int tag, Context con, String listUrlImg) {
		this.tag = tag;
		mContext = con;
		this.listUrlImg = listUrlImg;
		// Parent and teacher logins use different QQ app ids taken from the config.
		if (mDataInitConfig.isParentLogin()) {
			mTencent = Tencent.createInstance(mDataInitConfig.getValue("qq_app_id_parent"), mContext);
		}else {
			mTencent = Tencent.createInstance(mDataInitConfig.getValue("qq_app_id_teacher"), mContext);
		}
		// A list image URL takes priority over the school share image.
		if (listUrlImg!=null) {
			//不为空 去使用通用列表中的图片
			schoolImg = LoadBitmap.getBitmapFromMemoryCache(listUrlImg);
			// On a cache miss the image is downloaded into a new file, and schoolImg stays null
			// until the callback runs.
			if (schoolImg==null) {
				file=  FileUtils.createImgFile(mContext);
				RenvivoFileAsyncTask.newRenvivoFileAsyncTask().setDownConfig(mDataInitConfig,
						getListUrlImg(), file, new RenvivoFileAsyncTask.DownProgressListener() {
							
							@Override
							public void backFileSize(int length, File file) {
								  // A null file or empty path leaves schoolImg null, so getImg
								  // supplies the fallback later.
								  if(file == null)
									 return;
							        String path=file.getAbsolutePath();
							        if(TextUtils.isEmpty(path))
							            return;
							        schoolImg=BitmapFactory.decodeFile(path);
							        // A file that cannot be decoded falls back to the default
							        // avatar.
							        if(schoolImg==null)
							        	schoolImg=BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_default);
							}
						});
			}
		}else if (schoolImg == null||schoolImg.isRecycled()) {
			//重新使用学校的显示
			if (!TextUtils.isEmpty(DataInitConfig.mShareImgPath)) {
				// The field is always null at this point in the constructor, so this branch runs
				// whenever listUrlImg is null.
				schoolImg = BitmapFactory.decodeFile(DataInitConfig.mShareImgPath);
			} else {
				schoolImg = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_default);
			}
		}
	}

	/**
	 * 设置要分享的链接
	 * 
	 * @param url
	 */
	public void setUrl(String url) {
		this.webUrl = url;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}

	public void setThumb(Bitmap img) {
		this.thumb = img;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
	public void setThumbUrl(String imgUrl) {
		this.thumbUrl = imgUrl;
	}
	
	/** 设置视频的地址 */
	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	@Override
	public void onClick(View v) {
		// Debounce example: a tap at t=1000 ms followed by one at 2000 ms is ignored (1000 < 1500)
		// and start stays 1000, while a tap at 2600 ms passes.
		if (System.currentTimeMillis()-start<1500) {
			return;
		}else {
			start = System.currentTimeMillis();
		}
		// The QQ cases return after sharing; the WeChat cases only pick the scene and fall through
		// to the common WeChat path below.
		switch (v.getId()) {
		case R.id.qq:
			shareQQ(false);
			return;
		case R.id.weichat:
			mScene = SendMessageToWX.Req.WXSceneSession;
			break;
		case R.id.wxcircle:
			mScene = SendMessageToWX.Req.WXSceneTimeline;
			break;
		case R.id.zone:
			shareQQ(true);
			return;
		default:
			break;
		}
		// 其余点击都走微信分享
		if (!api.isWXAppInstalled()) {
			// Relies on the api created in showdialog, which is also where these click handlers
			// were registered.
			Toast.makeText(mContext, "请先安装微信", Toast.LENGTH_SHORT).show();
			return;
		}
		// Any tag other than 0, 1 or 2 sends nothing, but the dialog is still dismissed.
		if (tag == 0) {// 链接
			shareUrl();
		} else if (tag == 1) {//图片
			shareImg();
		} else if (tag == 2) {//视频
			shareVideo();
		}
		// The dialog is dismissed only after the request has been handed to WeChat.
		if (null != dialog){
			dialog.dismiss();
		}
	}

	/** 显示分享dialog */
	public void showdialog() {
		// The WeChat app id also depends on the login role, like the QQ id in the constructor.
		String appid = "";
		if (mDataInitConfig.isParentLogin()) {
			appid = RenvivoAppction.getDataInitConfig().getValue("weichat_app_id_parent");
		}else {
			appid = RenvivoAppction.getDataInitConfig().getValue("weichat_app_id_teacher");
		}
		
		api = WXAPIFactory.createWXAPI(mContext, appid);
		api.registerApp(appid);

		// Dismisses a dialog that is still showing before a new one replaces it, so repeated calls
		// do not stack windows.
		if (null != dialog){
			dialog.dismiss();
		}
		dialog = new Dialog(mContext, R.style.AlertDialogBGT);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_share);
		dialog.findViewById(R.id.wxcircle).setOnClickListener(this);
		dialog.findViewById(R.id.weichat).setOnClickListener(this);
		dialog.findViewById(R.id.qq).setOnClickListener(this);
		dialog.findViewById(R.id.zone).setOnClickListener(this);
	
		
		// Full-width, content-height and centered; this must run before show() to take effect on
		// the first layout.
		WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
		p.gravity = Gravity.CENTER;
		p.width = WindowManager.LayoutParams.MATCH_PARENT;
		p.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(p);
		dialog.show();
	}
	/**qq分享**/
	private void shareQQ(boolean shareZone){
		if (null != dialog){
			dialog.dismiss();
		}
		// A valid session without an openId shows the install-QQ hint and aborts.
		if (mTencent.isSessionValid() && mTencent.getOpenId() == null) {
			Toast.makeText(mContext,  R.string.share_dialog_install_qq, Toast.LENGTH_SHORT).show();
			return;
		}
		//分享到qq
		Bundle survey_bundle = new Bundle();
		survey_bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
		// An empty title falls back to the current school name, and an empty summary is sent as
		// "".
		survey_bundle.putString(QQShare.SHARE_TO_QQ_TITLE,  TextUtils.isEmpty(title) ? mDataInitConfig.getCurrentSchoolName() : title);
		if (!TextUtils.isEmpty(description)) {
			survey_bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY,  description );
		}else {
			survey_bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, "" );
		}
		if (!TextUtils.isEmpty(webUrl)){
			survey_bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webUrl );
		}
		//设置视频地址
		if (!TextUtils.isEmpty(videoUrl)){
			// Put after webUrl, so a video URL overwrites the link under the same key.
			survey_bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, videoUrl );
		}
		//分享本地图片
		if (!TextUtils.isEmpty(imgUrl)){
			// A local image turns the share into an image share that points at the cached file
			// path of imgUrl.
			survey_bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
			survey_bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, LoadBitmap.getBitmapLoadPath(imgUrl) );
		}
		else
		{
			// Without imgUrl, the school share image path is sent as the image URL.
			survey_bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, DataInitConfig.mShareImgPath);
		}
		//分享默认图片
		if (isShowDefaultAvatar){
			// Applied last, so it overrides the image, the title and the summary set above.
			survey_bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,  
					FileUtils.saveImage(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher), "_avatar_default"));
			survey_bundle.putString(QQShare.SHARE_TO_QQ_TITLE,  TextUtils.isEmpty(description) ? "" : description );
			survey_bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, "" );
		}
		survey_bundle.putString(QQShare.SHARE_TO_QQ_APP_NAME, "掌心宝贝" );
		if (shareZone) {
			// Extra flag value 1 makes the share go to QZone, while without it the share goes to
			// QQ friends.
			survey_bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, 1); //分享到qq空间 0-qq好友，1-qq空间
		}
		// mContext must be an Activity, or this cast throws ClassCastException.
		mTencent.shareToQQ((Activity)mContext, survey_bundle, new IUiListener() {
			
			@Override
			public void onError(UiError arg0) {
				Toast.makeText(mContext,  "分享失败", Toast.LENGTH_SHORT).show();
				
			}
			
			@Override
			public void onComplete(Object arg0) {
				Toast.makeText(mContext,  "分享成功", Toast.LENGTH_SHORT).show();
				
			}
			
			@Override
			public void onCancel() {
				Toast.makeText(mContext,  "分享取消", Toast.LENGTH_SHORT).show();
				
			}
		});
	}

	/** 分享Url */
	private void shareUrl() {
		// Shares a link using webUrl, a title and a thumbnail taken from getImg.
		WXWebpageObject webpage = new WXWebpageObject(webUrl);
		webpage.webpageUrl = webUrl;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		if (TextUtils.isEmpty(title)) {
			// Example: school "A" and description "B" give the title "A\nB", while an empty
			// description gives just "A".
			msg.title = mDataInitConfig.getCurrentSchoolName() + (TextUtils.isEmpty(description) ? "" : "\n" + description);
		} else {
			msg.title = title;
		}
		// getImg never returns null unless the default resource fails to decode, so the scale call
		// always has an image to work on.
		thumb = Bitmap.createScaledBitmap(getImg(), THUMB_SIZE, THUMB_SIZE, true);
		
		if (isShowDefaultAvatar) {
			// The logo replaces the scaled thumbnail and is used at its own size.
			thumb =  BitmapFactory.decodeResource(mContext.getResources(), default_logo);
			msg.title = TextUtils.isEmpty(description) ? "" : description;
		}
		
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		 
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the transaction id of the request.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = mScene;
		api.sendReq(req);
	}

	private void shareImg() {
		WXImageObject imgObj = new WXImageObject(img);
		 WXMediaMessage msg = new WXMediaMessage(imgObj);
		msg.mediaObject = imgObj;
		if (img == null) {
			ToastUtils.showShortToast("图片加载失败，请重试");
			return;
		}
		// Reached only when img is non-null; the full image goes in imgObj and a 100×100 copy is
		// used as the thumbnail.
		thumb = Bitmap.createScaledBitmap(img, THUMB_SIZE, THUMB_SIZE, true);
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = mScene;
		api.sendReq(req);
	}
	/** 分享视频的方法 **/
	private void shareVideo() {
		WXVideoObject video = new WXVideoObject();
		// Shares the video by URL, so nothing is uploaded from the device.
		video.videoUrl = videoUrl;
		
		WXMediaMessage msg = new WXMediaMessage(video);
		if (TextUtils.isEmpty(title)) {
			// An empty title falls back to the app name, and an empty description falls back to a
			// string resource.
			msg.title ="掌心宝贝";
		}else {
			msg.title = title;
		}
		if (TextUtils.isEmpty(description)) {
			msg.description = mContext.getResources().getString(R.string.app_share_weixin_txt);
		}else {
			msg.description = description;
		}
		
		// The thumbnail comes from the school image, not from the video itself.
		thumb = Bitmap.createScaledBitmap(getImg(), THUMB_SIZE, THUMB_SIZE, true);
		msg.thumbData = Util.bmpToByteArray(thumb, true);
		
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		req.scene = mScene;
		api.sendReq(req);
	}
	
	/**
	 * Falls back in order: the already loaded image, then the school share image file, then the
	 * default logo, and caches whichever one loads.
	 */
	private Bitmap getImg() {
		if (schoolImg==null) {
			schoolImg = BitmapFactory.decodeFile(DataInitConfig.mShareImgPath);
		}
		if (schoolImg == null) {
			schoolImg = BitmapFactory.decodeResource(mContext.getResources(), default_logo);
		}
	
		return schoolImg;
	}
	
	public void resetDefaultImg()
	{
		// Overwrites any downloaded or cached school image with the default avatar for the shares
		// that follow.
		schoolImg =  BitmapFactory.decodeResource(mContext.getResources(), R.drawable.avatar_default);
	}
	/**
	 * qq分享是否显示掌心宝贝默认头像 （如果开启了这个 会优于url或者本地图片的分享 ）
	 * @param isOpen
	 */
	public void setQQshareIsShowDefalutAvatar(boolean isOpen) {
		// Read at share time, so it can be changed at any point before a click.
		isShowDefaultAvatar = isOpen;
	}
	
	/** 判断是否有微信 */
	private boolean isWebchatAvaliable() {
		// getPackageInfo throws when the WeChat package is not installed, which maps to false.
		try {
			PackageManager pm = mContext.getPackageManager();
			pm.getPackageInfo("com.tencent.mm",
					PackageManager.GET_ACTIVITIES);
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	public static void mRecycle(Bitmap bit){
		bit.isRecycled();
	}
	/**
	 * Read by the constructor to start the download, so a later setListUrlImg call does not reload
	 * the image.
	 */
	public String getListUrlImg() {
		return listUrlImg;
	}

	public void setListUrlImg(String listUrlImg) {
		this.listUrlImg = listUrlImg;
	}

}
