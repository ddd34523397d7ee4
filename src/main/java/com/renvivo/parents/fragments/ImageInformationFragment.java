/*
 * Shows one image as a page of the big-image browser: the URL comes from the fragment arguments,
 * Glide loads it into a LargeImageView, a tap goes back, and a long press opens a bottom menu. The
 * model-based factory stores the browse activity, the model and the save flag in static fields
 * that every instance shares, so the latest call decides the Delete and Save buttons on all pages,
 * while mPageModel keeps each page's own item. Menu actions delete through the browse activity,
 * save to external storage on a background thread after a permission check, share through
 * ShareDialogActivity, or post a growth record whose reply returns as message 802 to
 * callbackMessages.
 */
package com.renvivo.parents.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.BigImageBrowseActivity;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.data.DynamicImageDataItem;
import com.renvivo.parents.http.RenvivoHandler;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.FileUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ProgressWheel;
import com.renvivo.parents.view.photoview.PhotoViewAttacher;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.shizhefei.view.largeimage.LargeImageView;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;

public class ImageInformationFragment extends BaseFragment {

    private String mImageUrl;
    private LargeImageView mImageView;
    /**
     * Shared by all instances. The URL-only factory resets it to null, and each model factory call
     * and setModela overwrite it.
     */
    private static DynamicImageDataItem mModel;
    /**
     * Per-instance copy. Delete prefers it, so a page removes its own item even after a later
     * factory call has replaced the static mModel.
     */
    private DynamicImageDataItem mPageModel;
    private ProgressWheel pb;
    /**
     * When false, showMenuDialog hides the add-record button even for a parent login.
     */
    private boolean isShowMenu = true;
    /**
     * When false, a long press is consumed and no menu opens.
     */
    private boolean isShowMoreMenu = true;

    private static int count;
    public static BigImageBrowseActivity mBrowseActivity;
    /**
     * Static: when true, the record-album menu shows Save and hides Delete; when false it does the
     * opposite.
     */
    private static boolean isSave;

    /**
     * URL-only pages have no model: the static mModel is cleared and mPageModel stays null.
     */
    public static ImageInformationFragment newInstance(String url) {
        mModel = null;
        final ImageInformationFragment f = new ImageInformationFragment();

        final Bundle args = new Bundle();
        args.putString("url", url);
        f.setArguments(args);

        return f;
    }

    public static ImageInformationFragment newInstance(BigImageBrowseActivity mBrowseActivity, DynamicImageDataItem model, boolean save) {
        ImageInformationFragment.mBrowseActivity = mBrowseActivity;
        mModel = model;
        count++;
        isSave = save;
        final ImageInformationFragment f = new ImageInformationFragment();
        f.mPageModel = model;
        final Bundle args = new Bundle();
        // A tag of "2" uses getImageurl; any other tag uses the big image URL. A null tag throws
        // NullPointerException here.
        if (mModel.getTag().equals("2")) {
            args.putString("url", mModel.getImageurl());
        } else {
            args.putString("url", mModel.getBigimageurl());
        }
        f.setArguments(args);
        return f;
    }

    /**
     * Updates the shared static model and this page's model together.
     */
    public void setModela(DynamicImageDataItem model) {
        mModel = model;
        mPageModel = model;
    }

    public void setShowMenu(boolean showMenu) {
        this.isShowMenu = showMenu;
    }

    public void setShowMoreMenu(boolean showMoreMenu) {
        this.isShowMoreMenu = showMoreMenu;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The URL is null when no arguments were set.
        mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
        ALog.dToFile("BigImageBrowseActivity", "查看大图,大图地址是:" + mImageUrl);
    }

    @SuppressLint("CheckResult")
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        BigViewClickListener listener = new BigViewClickListener();

        final View v = inflater.inflate(R.layout.image_information_frament2, container, false);
        mImageView = (LargeImageView) v.findViewById(R.id.gallery_image);
        pb = (ProgressWheel) v.findViewById(R.id.load_pb);
        // The handler routes the add-record reply to callbackMessages on this fragment.
        mBasehandler = new RenvivoHandler(this);
        // A plain tap leaves the browser through back navigation. The null check covers a detached
        // fragment.
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }
        });
        mImageView.setOnLongClickListener(listener);
        // The wheel is hidden from the start, and nothing in this fragment shows it again.
        pb.setVisibility(View.GONE);
        //glide图片加载
        Glide.with(this).load(mImageUrl).into(new SimpleTarget<Drawable>() {
            @Override
            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                // Only onResourceReady is overridden, so the view gets an image on success only.
                mImageView.setImage(resource);
            }
        });
        // With no network this only shows a message; the Glide load above has already been
        // started.
        if (!NetworkConnected.isNetworkConnected(getActivity())) {
            show(getString(R.string.img_fragment_net_err));
        }
        return v;
    }

    @Override
    public boolean callbackMessages(Message msg) {
        // Runs for every message and closes the wait dialog that the add-record action opened.
        hideDialog();

        // 802 is the request code passed to sendRecord2. arg1 0 means success; every other case
        // just goes on to the superclass.
        if (msg.what == 802) {
            if (msg.arg1 == 0) {
                Toast.makeText(getActivity(), R.string.fragment_record_item_title_data_share_succeed, Toast.LENGTH_SHORT).show();
            }
        }
        return super.callbackMessages(msg);
    }

    //长按图片显示的菜单控件布局
    private void showMenuDialog1(boolean addRecode) {

        // Menu used for record albums. Cancel has no case in the listener below, so it only
        // reaches dismiss.
        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialog);
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.fragment_browse_image_dialog_image_menu);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        Button btnDel = (Button) window.findViewById(R.id.browse_image_dialog_delete);
        //删除按钮
        if (isSave) {
            btnDel.setVisibility(View.GONE);
        }

        //取消按钮
        Button btnCancel = (Button) window.findViewById(R.id.browse_image_dialog_cancel);
        //保存按钮
        Button btnSave = (Button) window.findViewById(R.id.browse_image_dialog_save);
        // This first GONE is always replaced by the isSave branch below.
        btnSave.setVisibility(View.GONE);
        if (isSave) {
            btnSave.setVisibility(View.VISIBLE);
        } else {
            btnSave.setVisibility(View.GONE);
        }
        //分享按钮
        Button shareBtnShare = (Button) window.findViewById(R.id.browse_image_dialog_share);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //删除当前图片
                    case R.id.browse_image_dialog_delete:
                        // Deletes this page's own model, or the shared static model when this
                        // page has none.
                        mBrowseActivity.delItem(mPageModel != null ? mPageModel : mModel);
                        break;
                    case R.id.browse_image_dialog_save:
                        savaBigImage();
                        break;
                }
                dialog.dismiss();
            }
        };
        btnCancel.setOnClickListener(listener);//取消
        btnDel.setOnClickListener(listener); //删除图片
        btnSave.setOnClickListener(listener);//保存图片
        shareBtnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sharing starts ShareDialogActivity with the current URL and leaves the menu
                // open.
                ShareDialogActivity.launch(getActivity(), 1, "", true, mImageUrl, "", "", "", false);
            }
        });

        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;
        // Bottom gravity with x 0 anchors the menu to the bottom edge of the screen.
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.show();

    }

    /**
     * Guards against a second save while one is running. It is set before the thread starts and
     * cleared when the thread ends.
     */
    private boolean isSaveImage = false;

    private void savaBigImage() {
        // Both read and write storage permissions must be granted before the save thread starts.
        PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
            @Override
            public void onHasPermission() {
                if (isSaveImage) return;
                isSaveImage = true;
                new Thread(new Runnable() {

                    @Override
                    public void run() {
                        // Fixed folder under the external storage root, created with its parents
                        // when missing.
                        String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/PalmbabyParent/Image/";
                        //目录不存在则创建
                        File rootFile = new File(rootPath);
                        if (!rootFile.exists()) {
                            rootFile.mkdirs();
                        }
                        // The current millisecond time keeps names distinct, giving names of the
                        // form S_IMG<millis>.jpg.
                        String imgName = "S_IMG" + System.currentTimeMillis() + ".jpg";
                        File file = new File(rootFile, imgName);
                        final String absolutePath = file.getAbsolutePath();
                        // On success a media-scan broadcast is sent for the new file so the
                        // gallery lists it, and the toast ends with the saved path.
                        if (saveImage(mImageUrl, absolutePath)) {
                            //通知系统更新
                            RenvivoAppction.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + absolutePath)));
                            RenvivoToast.showSuccess(RenvivoAppction.getApplication().getResources().getString(R.string.fragment_browse_image_save_succeed) + absolutePath);
                        } else {
                            RenvivoToast.showFailure(RenvivoAppction.getApplication().getResources().getString(R.string.fragment_browse_image_save_unsucceed));
                        }
                        // Cleared after either outcome so later saves can run.
                        isSaveImage = false;
                    }
                }).start();
            }

            @Override
            public void onUserHasAlreadyTurnedDownAndDontAsk() {
                // When the user has declined and chosen not to be asked again, the app name fills
                // the message, and a dialog points the user to the settings.
                String message = String.format(RenvivoAppction.getApplication().getString(R.string.no_stotage_permission), RenvivoAppction.getApplication().getString(R.string.app_name));
                SetttingPermissionsDialogUtils.showGotoSettingDialog(getActivity(), message);
            }
        }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * target.get() blocks until Glide has downloaded the original-size file to its cache, so this
     * must run off the main thread. That cached file is then copied to the target path. Any
     * exception is printed and the method returns false.
     */
    private boolean saveImage(String url, String saveImagePath) {
        FutureTarget<File> target = Glide.with(this).load(url).downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            File catchImageFile = target.get();
            File saveImagFile = new File(saveImagePath);
            FileUtils.copyFile(catchImageFile.getAbsoluteFile(), saveImagFile);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //长按图片显示的菜单控件布局
    private void showMenuDialog(boolean isAddRecord) {

        // General menu. Add-record is hidden when isAddRecord is false or isShowMenu is false, and
        // Share is always made visible.
        final Dialog dialog = new Dialog(getActivity(), R.style.AlertDialog);
        final Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_image_menu);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.DynamicBottomDialogAnim);
        Button btnAddRecord = (Button) window.findViewById(R.id.btn_add_record);
        Button btnCancel = (Button) window.findViewById(R.id.btnCancel);
        Button btnSave = (Button) window.findViewById(R.id.img_save);
        Button shareBtnShare = (Button) window.findViewById(R.id.browse_image_dialog_share);
        if (!isAddRecord) {
            btnAddRecord.setVisibility(View.GONE);
        } else if (!this.isShowMenu) {
            btnAddRecord.setVisibility(View.GONE);
        }

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    //点击图片,调用接口添加成长记录
                    case R.id.btn_add_record:

                        // Logs an analytics event, shows a wait dialog and posts the single
                        // current URL with request code 802. The result arrives in
                        // callbackMessages, which closes the dialog.
                        MobclickAgent.onEvent(getActivity(), "e_b_img_grow");
                        showWaitDialog(null, false);
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(mImageUrl);
                        RecordController controller = new RecordController(mDataInitConfig, mBasehandler);
                        controller.sendRecord2(list, "", 802);
                        break;
                    case R.id.img_save:
                        savaBigImage();
                        break;

                }
                dialog.dismiss();
            }
        };
        btnCancel.setOnClickListener(listener);
        btnAddRecord.setOnClickListener(listener);
        btnSave.setOnClickListener(listener);
        shareBtnShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ShareDialogActivity.launch(getActivity(), 1, "", true, mImageUrl, "", "", "", false);
            }
        });
        shareBtnShare.setVisibility(View.VISIBLE);
        final WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = -1000;
        wl.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(wl);
        dialog.show();

    }

    //图片点击与长按监听
    class BigViewClickListener implements View.OnLongClickListener, PhotoViewAttacher.OnPhotoTapListener {

        /**
         * Passed to showMenuDialog1 when the record-album menu opens.
         */
        public boolean isDelete = true;

        public void setDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        @Override
        public void onPhotoTap(View view, float x, float y) {
            // getActivity() is not null-checked here, unlike the click handler in onCreateView.
            getActivity().onBackPressed();
        }

        /**
         * Checks run in order: menu disabled, record album (only when a browse activity is set),
         * then type 0, where a parent login adds the record button. Other types show nothing.
         * Returning true consumes the long press, so the tap-to-close click does not also fire.
         */
        @Override
        public boolean onLongClick(View v) {
            //图片浏览控件中,禁止显示长按菜单
            if (!isShowMoreMenu) {
                return true;
            }
            //查看圈子记录相册,显示特殊菜单栏
            if (mBrowseActivity != null && BigImageBrowseActivity.isRecordImageBrowse) {
                showMenuDialog1(isDelete);
                return true;
            }
            if (BigImageBrowseActivity.type == 0) {
                if (mDataInitConfig.isParentLogin()) {
                    showMenuDialog(true);
                } else {
                    showMenuDialog(false);
                }
            }
            return true;
        }

    }

}
