/*
 * Shows a bottom-anchored share sheet with WeChat Moments, WeChat chat, QQ friend and QQ Zone
 * targets plus cancel, for a web page, an image or a video described by intent extras. A launch
 * overload packs the extras, onCreate copies them into fields and shows dialog 112, and onClick
 * waits for storage permission before routing to shareWX or shareQQ. Those pick an app id by login
 * role and resolve a picture from the memory cache, a Glide download, the configured share image
 * file or the launcher icon. They then build the SDK message and send it, and most paths finish
 * the activity afterwards. The fields read from the intent are shared by every path, while api and
 * mScene are set in shareWX and then read by the WeChat send methods.
 */
package com.renvivo.parents.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.DataInitConfig;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.JsonUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.UserStateUtils;
import com.renvivo.parents.utils.Util;
import com.renvivo.parents.utils.i18nutils.MultiLanguageUtil;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.FlowerCustomizeToast;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.renvivo.parents.http.RenvivoMessage;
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
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A transparent host activity. Its only visible UI is the dialog built in onCreateDialog, and
 * dismissing that dialog finishes the activity.
 */
public class ShareDialogActivity extends BaseActivity implements View.OnClickListener {
    private Dialog dialog;
    /**
     * Share kind read from the intent: 0 is a web page, 1 a single image, 2 a video. It is -1 when
     * the extra is absent, and then shareWX sends nothing.
     */
    private int tag = 0;
    /**
     * A value of 0 adds a notice-detail analytics event on each target click. It is -1 when
     * started through an overload that does not pass it.
     */
    private int formpage;
    /**
     * Marks a single-image share. For QQ it switches the message to image type, and a remote URL
     * is first saved to a local cache file.
     */
    private boolean isSingleImsShare;
    /**
     * When true, shareImgUrl is a local file path that is decoded or passed directly, never
     * downloaded.
     */
    private boolean isShareLocaimg;
    private String webUrl;
    private String shareImgUrl;
    private String shareVideoUrl;
    private String title;
    private String description;
    /**
     * Most recent thumbnail built by a WeChat send method. It is reassigned on every send.
     */
    private Bitmap thumb;
    private static final int THUMB_SIZE = 100;
    /**
     * Static WeChat API handle, recreated and re-registered on each shareWX call, and used by the
     * send methods that follow it.
     */
    private static IWXAPI api;
    private Bitmap schoolImg;
    /**
     * WeChat target scene chosen in shareWX: Timeline for Moments, Session for a chat. It must be
     * set before any send method runs.
     */
    private int mScene;
    private Tencent mTencent ;//qq分享
    private QQshareLintener qQshareLintener;
    private DataInitConfig mDataInitConfig = DataInitConfig.getInstance();
    private boolean isShowDefaultAvatar = false;
    private int default_logo = R.drawable.ic_launcher;
    /**
     * Time of the last accepted click, used for the 1500 ms debounce in onClick. Its initial 0
     * lets the first click through.
     */
    long start = 0;
    /**
     * Guards getImageForGlide so that only one download is in flight at a time.
     */
    private boolean isGetImage = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        tag = intent.getIntExtra("tag", -1);
        formpage = intent.getIntExtra("formpage", -1);
        // String.replace swaps every literal shareUuid=0 for a fresh id. For example,
        // page?shareUuid=0 becomes page?shareUuid= followed by the value from Util.createUUID. Any
        // other shareUuid value is kept unchanged.
        if (intent.getStringExtra("webUrl").contains("shareUuid=0")) {
            webUrl = intent.getStringExtra("webUrl").replace("shareUuid=0", "shareUuid=" + Util.createUUID());
        } else {
            webUrl = intent.getStringExtra("webUrl");
        }
        shareImgUrl = intent.getStringExtra("shareImgUrl");
        shareVideoUrl = intent.getStringExtra("shareVideoUrl");
        title = intent.getStringExtra("title");
        description = intent.getStringExtra("description");
        isShowDefaultAvatar = intent.getBooleanExtra("isShowDefaultAvatar", false);
        isSingleImsShare = intent.getBooleanExtra("isSingleImsShare", false);
        isShareLocaimg = intent.getBooleanExtra("isShareLocaimg", false);
        // The id 112 must match the branch in onCreateDialog, which builds and shows the share
        // sheet.
        ShareDialogActivity.this.showDialog(112);
    }
    protected void onResume() {
        super.onResume();
        // Umeng analytics session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 112 builds the share sheet. Other ids fall back to the default behaviour.
        if (id == 112) {
            dialog = new Dialog(this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_share);
            // Under the Lao locale the WeChat rows are hidden. The QQ rows stay visible but are
            // refused later in onClick.
            if (MultiLanguageUtil.localLanguageIsLo()){
                dialog.findViewById(R.id.wx_share_frient).setVisibility(View.GONE);
                dialog.findViewById(R.id.wx_share_frient_circle).setVisibility(View.GONE);
            }else{
                dialog.findViewById(R.id.wx_share_frient).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.wx_share_frient_circle).setVisibility(View.VISIBLE);
            }
            // Every button, including cancel, goes to onClick, which dispatches on the view id.
            dialog.findViewById(R.id.wxcircle).setOnClickListener(this);
            dialog.findViewById(R.id.weichat).setOnClickListener(this);
            dialog.findViewById(R.id.qq).setOnClickListener(this);
            dialog.findViewById(R.id.zone).setOnClickListener(this);
            dialog.findViewById(R.id.cancel).setOnClickListener(this);
            // Any dismissal, such as back or a touch outside, finishes the host activity so that
            // no empty activity is left on screen.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
            });

            // Pins the sheet to the bottom at full width with a transparent background, so only
            // the layout's own drawing shows.
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // 设置宽度全屏
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.DialogActivityAnim);
            window.setAttributes(lp);
            dialog.show();
            return dialog;
        } else {
            return super.onCreateDialog(id);
        }
    }
    /**
     * @param tag  标识类型   0:分享网页，1：图片分享，2，视频分享
     * @param webUrl 分享的地址
     * @param shareImgUrl 图片地址或视频缩略图地址
     * @param shareVideoUrl 分享的视频地址
     * @param title 分享的标题
     * @param description 分享的描述信息
     * @param isShowDefaultAvatar 是否显示默认头像
     **/

    public static void launch(Context context, int tag,String webUrl, boolean isSingleImsShare, String shareImgUrl, String shareVideoUrl,
                              String title, String description, boolean isShowDefaultAvatar) {
        // FLAG_ACTIVITY_NEW_TASK allows a non-activity context, such as the application, to start
        // the sheet. This overload leaves formpage at -1 and isShareLocaimg at false.
        Intent intent = new Intent(context, ShareDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tag", tag);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("isSingleImsShare", isSingleImsShare);
        intent.putExtra("shareImgUrl", shareImgUrl);
        intent.putExtra("shareVideoUrl", shareVideoUrl);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("isShowDefaultAvatar", isShowDefaultAvatar);
        context.startActivity(intent);
    }
    // formpage:点击通知详情界面分享 formpage = 0 ；
    public static void launch(Context context, int tag,String webUrl, boolean isSingleImsShare, String shareImgUrl, String shareVideoUrl,
                              String title, String description, boolean isShowDefaultAvatar,int formpage) {
        // Same extras as the first overload, plus formpage. Passing 0 enables the notice-detail
        // analytics events.
        Intent intent = new Intent(context, ShareDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tag", tag);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("isSingleImsShare", isSingleImsShare);
        intent.putExtra("shareImgUrl", shareImgUrl);
        intent.putExtra("shareVideoUrl", shareVideoUrl);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("isShowDefaultAvatar", isShowDefaultAvatar);
        intent.putExtra("formpage",formpage);
        context.startActivity(intent);
    }

    public static void launch(Context context, int tag,String webUrl, boolean isSingleImsShare, String shareImgUrl, String shareVideoUrl,
                              String title, String description, boolean isShowDefaultAvatar,boolean isShareLocaimg) {
        // Same extras as the first overload, plus isShareLocaimg. With true, shareImgUrl must be a
        // local file path.
        Intent intent = new Intent(context, ShareDialogActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("tag", tag);
        intent.putExtra("webUrl", webUrl);
        intent.putExtra("isSingleImsShare", isSingleImsShare);
        intent.putExtra("shareImgUrl", shareImgUrl);
        intent.putExtra("shareVideoUrl", shareVideoUrl);
        intent.putExtra("title", title);
        intent.putExtra("description", description);
        intent.putExtra("isShowDefaultAvatar", isShowDefaultAvatar);
        intent.putExtra("isShareLocaimg",isShareLocaimg);
        context.startActivity(intent);
    }

    @Override
    public void onClick(final View v) {
        // Both storage permissions must be granted before any button acts, cancel included. Cached
        // and default images are written to and read from files.
        String readStorage = Manifest.permission.READ_EXTERNAL_STORAGE;
        String writeStorage = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                //短时间内重复点击取消
                if (System.currentTimeMillis() - start < 1500) {
                    return;
                }
                start = System.currentTimeMillis();
                switch (v.getId()) {
                    case R.id.cancel: // 取消
                        finish();
                        UMengUtils.pushEvent("share_to", "share_to_who", "取消");
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                        break;
                    case R.id.wxcircle://微信朋友圈
                        //这里只针对的是通知详情界面
                        if (formpage == 0) {
                            UMengUtils.pushEvent("e_click_notice_detail_share", "点击通知详情右上角【分享】中的朋友圈");
                        }
                        UMengUtils.pushEvent("share_to", "share_to_who", "朋友圈");
                        shareWX(true);
                        // The extra enrollment event is recorded only outside the parent app, and
                        // only after shareWX has returned.
                        if (!RenvivoAppction.isParentApp) {
                            UMengUtils.pushEvent("enroll_web_share", "m", -1);
                        }
                        break;
                    case R.id.weichat://微信好友
                        //这里只针对的是通知详情界面
                        if (formpage == 0) {
                            UMengUtils.pushEvent("e_click_notice_detail_share", "点击通知详情右上角【分享】中的微信好友");
                        }
                        UMengUtils.pushEvent("share_to", "share_to_who", "微信好友");
                        shareWX(false);
                        if (!RenvivoAppction.isParentApp) {
                            UMengUtils.pushEvent("enroll_web_share", "wc", -1);
                        }
                        break;
                    case R.id.qq://QQ好友
                        //这里只针对的是通知详情界面
                        if (formpage == 0) {
                            UMengUtils.pushEvent("e_click_notice_detail_share", "点击通知详情右上角【分享】中的QQ好友");
                        }
                        // 老挝版不支持分享到QQ好友
                        if (MultiLanguageUtil.localLanguageIsLo()){
                            ToastUtils.showShortToast(R.string.features_un_open);
                            return ;
                        }
                        UMengUtils.pushEvent("share_to", "share_to_who", "QQ好友");
                        shareQQ(false);
                        if (!RenvivoAppction.isParentApp) {
                            UMengUtils.pushEvent("enroll_web_share", "qq", -1);
                        }
                        break;
                    case R.id.zone://QQ空间
                        //这里只针对的是通知详情界面
                        if (formpage == 0) {
                            UMengUtils.pushEvent("e_click_notice_detail_share", "点击通知详情右上角【分享】中的QQ空间");
                        }
                        // 老挝版不支持分享到QQ空间
                        if (MultiLanguageUtil.localLanguageIsLo()){
                            ToastUtils.showShortToast(R.string.features_un_open);
                            return ;
                        }
                        UMengUtils.pushEvent("share_to", "share_to_who", "QQ空间");
                        shareQQ(true);
                        if (!RenvivoAppction.isParentApp) {
                            UMengUtils.pushEvent("enroll_web_share", "qs", -1);
                        }
                        break;
                }
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                // Storage was permanently refused: a dialog points the user to settings, and
                // either of its buttons closes the share activity.
                String permis = String.format(RenvivoAppction.getApplication().getString(R.string.no_stotage_permission), RenvivoAppction.getApplication().getString(R.string.app_name));
                SetttingPermissionsDialogUtils.showGotoSettingDialog(ShareDialogActivity.this, permis, new SetttingPermissionsDialogUtils.OnDialogClickCallback() {
                    @Override
                    public void onClickOK() {
                        finish();
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                    }

                    @Override
                    public void onClickCancle() {
                        finish();
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                    }
                });
            }
        },  readStorage, writeStorage);
    }
    /**
     * Loads the image at most once at a time: while isGetImage is true, further calls return
     * without calling back. The flag and the wait dialog are cleared in onResourceReady, after
     * the callback runs, or in onLoadFailed. A null callback finishes the activity instead.
     */
    private void getImageForGlide(String shareImgUrl, ImageGetCallback callback) {
        //避免重复点击进行多次加载图片
        if (isGetImage)
            return;
        isGetImage = true;
        showWaitDialog(getString(R.string.dialog_please_wait), true);
        // Glide decodes the image for a 200x200 target. Both callbacks run later, so the caller
        // returns right after the wait dialog appears.
        Glide.with(this).asBitmap().load(shareImgUrl).into(new SimpleTarget<Bitmap>(200, 200) {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                hideDialog();
                if (callback != null) {
                    // A callback exception is caught so that isGetImage is still reset afterwards.
                    // Otherwise later share attempts would be ignored.
                    try {
                        callback.onFinish(resource);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    finish();
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
                isGetImage = false;
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                hideDialog();
                // On failure the activity stays open with the sheet showing, so the user can retry
                // or choose another target.
                isGetImage = false;
                ToastUtils.showShortToast(R.string.share_download_img_err);
            }
        });
    }
    /**
     * 判断手机是否安装QQ
     * @return  true：安装QQ
     */
    private boolean isInstallQQ() {
        // Walks every installed package looking for the QQ package name. The first match returns
        // true, and an empty or null list means false.
        List<PackageInfo> packages = getPackageManager().getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }
    /***
     * QQ分享实现
     *
     * @param qzone true:分享到QQ空间，false：分享到QQ好友
     */
    private void shareQQ(final boolean qzone) {
        // The QQ app id comes from DataInitConfig, using the parent or teacher key based on the
        // current login. The instance is created before the install check, so onActivityResult
        // later sees a non-null mTencent.
        mTencent = Tencent.createInstance(mDataInitConfig.isParentLogin() ? mDataInitConfig.getValue("qq_app_id_parent") : mDataInitConfig.getValue("qq_app_id_teacher"), this);
        // Without QQ installed the user gets a toast and the activity closes. The WeChat path, by
        // contrast, stays open.
        if (!isInstallQQ()) {
            Toast.makeText(this, R.string.tips_install_qq, Toast.LENGTH_SHORT).show();
            finish();
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            return;
        }
        //当分享的是单张图片的时候需要先去缓存到本地在进行分享。
        if (!isShareLocaimg && !TextUtils.isEmpty(shareImgUrl) && isSingleImsShare && shareImgUrl.startsWith("http")) {
            getImageForGlide(shareImgUrl, new ImageGetCallback() {
                @Override
                public void onFinish(Bitmap resource) {
                    String saveImageToCache = FileUtils.saveImageToCache(resource, "share");
                    if (!TextUtils.isEmpty(saveImageToCache)) {
                        shareQQFunction(qzone, saveImageToCache);
                    }else {
                        // 如果本地保存失败的话,不进行分享
                        ToastUtils.showShortToast(R.string.share_download_img_err);
                        finish();
                        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                    }
                }
            });
        }else {
            // Any other case passes shareImgUrl unchanged, whether null, a local path or a remote
            // URL for a non-single share.
            shareQQFunction(qzone, shareImgUrl);
        }
    }

    private void shareQQFunction(boolean qzone, String shareImgUrl) {
        final Bundle params = new Bundle();
        // Starts as a default message. The image branches below may switch it to image type.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        if (tag == 0) {
            // Falls back from title to the current school name when audit status succeeded,
            // otherwise to the share app name. For example, an empty title with an approved
            // account uses the school name.
            params.putString(QQShare.SHARE_TO_QQ_TITLE, TextUtils.isEmpty(title) ? (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)) ? mDataInitConfig.getCurrentSchoolName() : getString(R.string.share_app_name) : title);
            if (!TextUtils.isEmpty(description)) {
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, description);
            } else {
                params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "");
            }
            if (!TextUtils.isEmpty(webUrl)) {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webUrl);
            } else {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, "");
            }
        } else if (tag == 2) {
            if (!TextUtils.isEmpty(shareVideoUrl)) {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareVideoUrl);
            } else if (!TextUtils.isEmpty(webUrl)) {
                params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, webUrl);
            }
        }
        // Picks the picture. A single image goes as a local-file image message, and any other
        // image goes as a picture URL. With no image, the configured share image path is used, or
        // else the launcher icon saved to a file.
        if (!isShareLocaimg) {
            if (!TextUtils.isEmpty(shareImgUrl)) {
                if (isSingleImsShare) {
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareImgUrl);
                } else {
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, shareImgUrl);
                }
            } else {
                if (!TextUtils.isEmpty(mDataInitConfig.mShareImgPath)) {
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, mDataInitConfig.mShareImgPath);
                } else {
                    Bitmap defaultLogobBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
                    String defaultSharepath = FileUtils.saveImage(defaultLogobBitmap, "_avatar_default");
                    params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, defaultSharepath);
                }
            }
        } else {//分享单张本地图片
            params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_IMAGE);
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_LOCAL_URL, shareImgUrl);
        }
        // Runs after the image choice, so it overrides it with the launcher icon. The description
        // becomes the title and the summary is blanked.
        if (isShowDefaultAvatar) {
            Bitmap defaultLogobBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            String defaultSharepath = FileUtils.saveImage(defaultLogobBitmap, "_avatar_default");
            params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, defaultSharepath);
            params.putString(QQShare.SHARE_TO_QQ_TITLE, TextUtils.isEmpty(description) ? "" : description);
            params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "");
        }
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, getString(R.string.share_app_name));
        if (qzone) {//qq 空间
            params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_AUTO_OPEN);
        }
        // Kept in a field so that onActivityResult can hand the QQ result back to this same
        // listener.
        qQshareLintener = new QQshareLintener();
        mTencent.shareToQQ(ShareDialogActivity.this, params, qQshareLintener);
    }
    /**
     * 微信分享
     *
     * @param isShareCircleFrients true：分享到朋友圈，false：分享到微信好友
     */
    private void shareWX(boolean isShareCircleFrients) {
        // The WeChat app id is chosen by login role, parent or teacher. Creating the API and
        // registering it with the same id are both required before sendReq.
        String WX_APP_ID = "";
        if (mDataInitConfig.isParentLogin()) {
            WX_APP_ID = RenvivoAppction.getDataInitConfig().getValue("weichat_app_id_parent");
        } else {
            WX_APP_ID = RenvivoAppction.getDataInitConfig().getValue("weichat_app_id_teacher");
        }

        // Built on the application context, replacing any handle left from a previous share.
        api = WXAPIFactory.createWXAPI(RenvivoAppction.getApplication(), WX_APP_ID);

        api.registerApp(WX_APP_ID);

        if (isShareCircleFrients) {
            mScene =  SendMessageToWX.Req.WXSceneTimeline;
        } else {
            mScene = SendMessageToWX.Req.WXSceneSession;
        }
        //检测微信是否安装
        if (!api.isWXAppInstalled()) {
            Toast.makeText(this, R.string.tips_install_wx, Toast.LENGTH_SHORT).show();
            return;
        }
        // Tag values other than 0, 1 and 2 send nothing and leave the sheet open.
        switch (tag) {
            case 0://分享链接地址
                shareUrl(isShareCircleFrients);
                break;
            case 1://分享单张图片
                shareImg();
                break;
            case 2://分享视频
                shareVideo();
                break;
            default:

                break;
        }
    }

    private interface ImageGetCallback {
        void onFinish(Bitmap resource);
    }

    @Override
    public void onBackPressed() {
        // Explicitly finishes after the default back handling.
        super.onBackPressed();
        finish();
    }


    /**
     * 发送链接地址
     *
     * @param isShareCircleFrients true：分享到朋友圈，false：分享到微信好友
     */

    private void shareUrl(final boolean isShareCircleFrients) {

        // Thumbnail lookup order: the memory cache first, then a Glide download for http URLs. For
        // any other value it tries the configured share image file and then the launcher icon.
        if (!TextUtils.isEmpty(shareImgUrl)) {
            Bitmap bitmap = LoadBitmap.getBitmapFromMemoryCache(shareImgUrl);

            if (bitmap == null) {
                if (shareImgUrl.startsWith("http")) {
                    // Asynchronous. The message is sent from onFinish, and if the download fails
                    // nothing is sent.
                    getImageForGlide(shareImgUrl, new ImageGetCallback() {
                        @Override
                        public void onFinish(Bitmap resource) {
                            shareUrlFunction(isShareCircleFrients, resource);
                        }
                    });
                } else {
                    //非网络图片时使用本地分享图，没有则使用默认图标
                    if (bitmap == null)
                        bitmap = BitmapFactory.decodeFile(mDataInitConfig.mShareImgPath);
                    if (bitmap == null)
                        bitmap = BitmapFactory.decodeResource(getResources(),default_logo);
                    shareUrlFunction(isShareCircleFrients, bitmap);
                }
            } else {
                shareUrlFunction(isShareCircleFrients, bitmap);
            }
        } else {

            // With no image URL, the configured share image file is used. If it cannot be decoded,
            // the launcher icon is used instead.
            Bitmap bitmap = BitmapFactory.decodeFile(mDataInitConfig.mShareImgPath);

            if (bitmap == null)
                bitmap = BitmapFactory.decodeResource(getResources(), default_logo);
            shareUrlFunction(isShareCircleFrients, bitmap);
        }
    }
    private void shareUrlFunction(boolean isShareCircleFrients, Bitmap resource) {
        // The web page object wraps webUrl, including any shareUuid replacement made in onCreate.
        WXWebpageObject localWXWebpageObject = new WXWebpageObject(webUrl);
        localWXWebpageObject.webpageUrl = webUrl;
        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage localWXMediaMessage = new WXMediaMessage(localWXWebpageObject);
        // When title is empty, the message title becomes "<school or app name>\n<description>".
        // Otherwise Moments gets "<title>\n<description>" and a friend chat gets only the title.
        // For example, with title "A" and description "B", Moments shows "A\nB" and a chat shows
        // "A". An empty description leaves out its line.
        if (TextUtils.isEmpty(title)) {
            if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig))
                localWXMediaMessage.title = mDataInitConfig.getCurrentSchoolName()
                        + (TextUtils.isEmpty(description) ? "" : "\n" + description);
            else
                localWXMediaMessage.title = getString(R.string.share_app_name)
                        + (TextUtils.isEmpty(description) ? "" : "\n" + description);
        } else {
            if (isShareCircleFrients) {
                localWXMediaMessage.title = title + (TextUtils.isEmpty(description) ? "" : "\n" + description);
            } else {
                localWXMediaMessage.title = title;
            }
        }
        // The description field is left unset when empty.
        if (!TextUtils.isEmpty(description))
            localWXMediaMessage.description = description;
        // Scales to a fixed 100x100 regardless of aspect ratio. For example, a 200x100 image
        // becomes 100x100.
        thumb = Bitmap.createScaledBitmap(resource, THUMB_SIZE,
                THUMB_SIZE, true);
        // Replaces the scaled thumbnail with the launcher icon at its decoded size, and uses only
        // the description as the title.
        if (isShowDefaultAvatar) {
            thumb = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
            localWXMediaMessage.title = TextUtils.isEmpty(description) ? "" : description;
        }
        if (thumb != null) {
            localWXMediaMessage.thumbData = Util.bmpToByteArray(thumb, true);
        }
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the request's transaction id.
        localReq.transaction = String.valueOf(System.currentTimeMillis());
        localReq.message = localWXMediaMessage;
        localReq.scene = mScene;
        api.sendReq(localReq);
        // Finishes right after sendReq. No WeChat result is awaited here.
        finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
    /**
     * 发送图片
     */
    private void shareImg() {
        // An image share with no image closes the sheet without sending anything.
        if (TextUtils.isEmpty(shareImgUrl)) {
            finish();
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
            return;
        }
        if (!isShareLocaimg) {
            // A remote image is downloaded. The full bitmap becomes the image object, and a
            // 100x100 copy becomes the thumbnail.
            getImageForGlide(shareImgUrl, new ImageGetCallback() {
                @Override
                public void onFinish(Bitmap resource) {
                    WXImageObject mWXImageObject = new WXImageObject(resource);
                    WXMediaMessage msg = new WXMediaMessage(mWXImageObject);
                    msg.mediaObject = mWXImageObject;
                    thumb = Bitmap.createScaledBitmap(resource, THUMB_SIZE,
                            THUMB_SIZE, true);
                    msg.thumbData = Util.bmpToByteArray(thumb, true);
                    SendMessageToWX.Req mSendMessageToWX = new SendMessageToWX.Req();
                    mSendMessageToWX.transaction = String.valueOf(System.currentTimeMillis());
                    mSendMessageToWX.message = msg;
                    mSendMessageToWX.scene =  mScene;
                    api.sendReq(mSendMessageToWX);
                    finish();
                    overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
                }
            });
        } else {
            // A local image is decoded from its path. If decoding fails, a toast is shown and the
            // activity stays open.
            Bitmap mBitmap = BitmapFactory.decodeFile(shareImgUrl);
            WXImageObject mWXImageObject = new WXImageObject(mBitmap);
            WXMediaMessage msg = new WXMediaMessage(mWXImageObject);
            msg.mediaObject = mWXImageObject;
            if (mBitmap == null) {
                ToastUtils.showShortToast(R.string.share_img_load_err);
                return;
            }
            thumb = Bitmap.createScaledBitmap(mBitmap, THUMB_SIZE,
                    THUMB_SIZE, true);
            msg.thumbData = Util.bmpToByteArray(thumb, true);
            SendMessageToWX.Req mSendMessageToWX = new SendMessageToWX.Req();
            mSendMessageToWX.transaction = String.valueOf(System.currentTimeMillis());
            mSendMessageToWX.message = msg;
            mSendMessageToWX.scene =  mScene;
            api.sendReq(mSendMessageToWX);
            finish();
            overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
        }
    }

    /**
     * 微信分享视频
     */
    private void shareVideo() {
        // Sends shareVideoUrl as the video link with a title but no description. The title falls
        // back the same way as the QQ title.
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = shareVideoUrl;
        WXMediaMessage msg = new WXMediaMessage(videoObject);
        if (TextUtils.isEmpty(title)) {
            if (UserStateUtils.auditStatusIsSuccessful(mDataInitConfig))
                msg.title = mDataInitConfig.getCurrentSchoolName();
            else
                msg.title = getString(R.string.share_app_name);
        } else {
            msg.title = title;
        }
        // The thumbnail comes from getImg, which only checks the memory cache and local files and
        // never downloads.
        thumb = Bitmap.createScaledBitmap(getImg(), THUMB_SIZE,
                THUMB_SIZE, true);
        msg.thumbData = Util.bmpToByteArray(thumb, true);
        SendMessageToWX.Req localReq = new SendMessageToWX.Req();
        localReq.transaction = String.valueOf(System.currentTimeMillis());
        localReq.message = msg;
        localReq.scene =  mScene;
        api.sendReq(localReq);
        finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }

    /***
     * 获取分享缩略图，没有则使用默认图标
     */
    private Bitmap getImg() {
        // Thumbnail order: the memory cache for shareImgUrl, then the configured share image file,
        // then the launcher icon. The result is also kept in schoolImg.
        if (!TextUtils.isEmpty(shareImgUrl)) {
            schoolImg = LoadBitmap.getBitmapFromMemoryCache(shareImgUrl);
            if (schoolImg == null) {
                if (schoolImg == null)
                    schoolImg = BitmapFactory.decodeFile(mDataInitConfig.mShareImgPath);
                if (schoolImg == null)
                    schoolImg = BitmapFactory.decodeResource(getResources(),default_logo);
            }
        } else {
            schoolImg = BitmapFactory.decodeFile(mDataInitConfig.mShareImgPath);
            if (schoolImg == null)
                schoolImg = BitmapFactory.decodeResource(getResources(),default_logo);
        }
        return schoolImg;
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mTencent is set only once shareQQ has run. Passing the result through lets
        // QQshareLintener receive its callback. The activity then finishes for any request code.
        if (mTencent != null){
            Tencent.onActivityResultData(requestCode, resultCode, data,qQshareLintener);
        }
        finish();
        overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_out);
    }
    /*qq 分享回调类*/
    class QQshareLintener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // Points are requested only for accounts whose audit status succeeded. Otherwise
            // completion is ignored.
            if(!UserStateUtils.auditStatusIsSuccessful(mDataInitConfig)){
                return;
            }
            PointSystemController controller = new PointSystemController();
            controller.init(mDataInitConfig, new RenvivoHandler(new RenvivoHandler.Callback() {
                @Override
                public boolean callbackMessages(Message msg) {
                    // arg1 of 0 is treated as success, and msg.obj holds a JSON array whose first
                    // element carries the reward.
                    if (msg.arg1 == 0) {
                        // Outside the parent app, a positive flower count is appended to the
                        // success text. Zero or less shows the plain success toast.
                        if (!RenvivoAppction.isParentApp) {
                            try {
                                JSONArray json = new JSONArray(msg.obj.toString());
                                JSONObject ob = json.getJSONObject(0);
                                int flower = ob.getInt("flower");
                                if (flower > 0) {
                                    String reward = getString(R.string.share_successful_performance)+flower;
                                    RenvivoToast.showSafe("", reward, R.drawable.toast_flower);
                                } else {
                                    RenvivoToast.showSafe("", getString(R.string.share_s), 0);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                JSONArray json = new JSONArray(msg.obj.toString());
                                JSONObject ob = json.getJSONObject(0);
                                if (ob.has("flower")) {
                                    int flower = ob.getInt("flower");
                                    // In the parent app, ex_flower defaults to 0 and is added to
                                    // the displayed total. For example, flower 5 and ex_flower 3
                                    // show 8, with the bonus tip formatted with 3. An object
                                    // without flower shows nothing.
                                    int exFlower = JsonUtils.getInt(ob, "ex_flower", 0);
                                    if (flower > 0) {
                                        String reward = getString(R.string.share_successful_flower_task);
                                        String tips = getString(R.string.flower_congratulations);
                                        if (exFlower > 0) { // 活动分享加成
                                            tips = String.format(getString(R.string.ex_flower_tips) , exFlower);
                                        }
                                        String s = String.valueOf(flower + exFlower);
                                        FlowerCustomizeToast.Companion.show(reward, tips, s);
                                    } else {
                                        RenvivoToast.showSafe("", getString(R.string.share_s), 0);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs after either branch whenever arg1 is 0, even if the JSON could not
                        // be parsed.
                        FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("share");
                    }
                    return false;
                }
            }));
            // The request is sent after the handler is attached, so the reply reaches the callback
            // above.
            controller.contentRequest(RenvivoMessage.POINTSYSTEM,"share");
            // The completion broadcast goes out at once, without waiting for the points reply.
            // setPackage limits delivery to this app's own package.
            Intent intent = new Intent();
            intent.setAction("com.renvivo.parent.share.complete");
            intent.setPackage(RenvivoAppction.getApplication().getPackageName());
            sendBroadcast(intent);
        }
        /**
         * Errors and cancellations show nothing. The activity still closes in onActivityResult.
         */
        @Override
        public void onError(UiError uiError) {
        }
        @Override
        public void onCancel()
        {
        }
    }
}
