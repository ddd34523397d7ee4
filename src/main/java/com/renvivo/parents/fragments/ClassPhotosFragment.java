/*
 * Shows a class's photos as a paged, pull-to-refresh list and lets the user select images to
 * share, download or send in a growing request. Every server call goes through a controller bound
 * to mBasehandler, and its reply comes back into callbackMessages under the same message code: 818
 * loads a page, 802 confirms the growing request. Paging is driven by nextListPosition, which is 0
 * for a refresh and otherwise the number of images already loaded. Selection mode is switched on
 * and off by the host activity through onPhotoSlectBtnClick, and the adapter reports each
 * selection change through onSelct. The two in-progress flags block repeated download and share
 * runs; the download callbacks clear them, and so does the connectivity receiver when the network
 * drops.
 */
package com.renvivo.parents.fragments;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ClassPhotosVideoActivity;
import com.renvivo.parents.activity.ShareDialogActivity;
import com.renvivo.parents.activity.ShareImageBowerActivity;
import com.renvivo.parents.adpater.ClassPhotosAdapter;
import com.renvivo.parents.controller.AddGrowingController;
import com.renvivo.parents.controller.ClassPhotosController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.ClassPhotoModel;
import com.renvivo.parents.data.PhotosAndVideoModel;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.DownLoadUtils;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the list, scroll, click, adapter and host-activity listener interfaces, so all of
 * those sources call back into this one instance. The host must be a ClassPhotosVideoActivity,
 * because several methods cast getActivity() to it.
 */
public class ClassPhotosFragment extends UserInfoBaseFragment implements PulldownableListView.OnPullDownListener, AbsListView.OnScrollListener, View.OnClickListener, ClassPhotosVideoActivity.OnPhotoSlectBtnClickLienter, ClassPhotosAdapter.OnImageSelectLitener, ScrollBottomLoadListView.OnScrollBottomListener, ClassPhotosVideoActivity.OnClassPhotoSwitch {

    private ClassPhotosAdapter mAdapter;
    private TextView addGrowingP;
    private ImageView downloadT, shareT, downLoadP, shareP, netError;
    private RelativeLayout bottomCp, bottomCt;
    /**
     * Offset passed to the next page request. 0 means the first page, and callbackMessages then
     * replaces the list. Any other value is the total image count already loaded, as set by
     * onBottomLoad, and the new page is appended.
     */
    private int nextListPosition = 0;
    /**
     * True while a plain download is in progress; checked at the start of downLoadImg so a second
     * tap is ignored.
     */
    private boolean isDownloadingImg = false;
    /**
     * Same guard for the download that runs before a multi-image share.
     */
    private boolean isShareDownloadingImg = false;
    private ClassPhotosController mClassPhotosController;
    private ClassData mCurrentClass;

    private IntenterBoradCastReceiver intenterBoradreceiver;
    ScrollBottomLoadListView mListView;
    private ImageView mImageView;
    /**
     * Last selection-mode state sent by the host activity; it is passed to parseJson2 so pages
     * loaded while selecting are parsed in the same mode.
     */
    private boolean btnTextIsselect;

    /**
     * Takes no arguments; the current class is read from the host activity in onCreateView and
     * request.
     */
    public static Fragment newInstance() {
        Fragment fragment = new ClassPhotosFragment();
        return fragment;
    }

    /**
     * Handles replies from both controllers. arg1 of 0 is the success path; on any other result,
     * only the common steps before the switch run. msg.obj is converted to a string before the
     * switch, so each message delivered here must carry a non-null obj.
     */
    @Override
    public boolean callbackMessages(Message msg) {
        super.callbackMessages(msg);
        int whattype = msg.what;
        int result = msg.arg1;
        String jsonObject = msg.obj.toString();
        // Runs for every reply, success or not, so the wait dialog from initView or onClick is
        // always dismissed.
        hideDialog();
        switch (whattype) {
            case 818:
                // Both the bottom-load and pull-down indicators are stopped whatever the result,
                // so a failed page does not leave a spinner running.
                mListView.endLoad();
                mListView.endRun();
                if (result == 0) {

                    // Image count taken before parsing. The append branch only calls
                    // notifyDataSetChanged, so by then the parsed page is expected to be in the
                    // adapter's own list, and the gain is measured against this count.
                    List<ClassPhotoModel> allList = mAdapter.getAllItem();
                    int oldImgSize = 0;
                    for (int i = 0; i < allList.size(); i++) {
                        oldImgSize += allList.get(i).getImageList().size();
                    }

                    List<ClassPhotoModel> photoList = mClassPhotosController.parseJson2(nextListPosition == 0, allList, jsonObject, btnTextIsselect);

                    int newImgSize = 0;
                    // First page or refresh: replace the whole list and scroll to the top.
                    // oldImgSize is zeroed so the whole parsed list counts as new.
                    if (nextListPosition == 0) {
                        mAdapter.replaceAll(photoList);
                        mListView.setSelection(0);
                        oldImgSize = 0;
                        // An empty first page drops the bottom footer and shows the no-data image
                        // instead of a blank list.
                        if (photoList.size() == 0) {
                            mListView.RemoveBottomView();
                            mImageView.setVisibility(View.VISIBLE);
                        } else {
                            mImageView.setVisibility(View.GONE);
                        }
                    } else {
                        mAdapter.notifyDataSetChanged();
                        mImageView.setVisibility(View.GONE);
                    }
                    for (int i = 0; i < photoList.size(); i++) {
                        newImgSize += photoList.get(i).getImageList().size();
                    }
                    // A gain of at least 20 images keeps bottom loading enabled; anything less is
                    // treated as the end. Example: 40 images loaded, a page brings 20, so the
                    // total is 60 and the gain is 20, which enables more loading. A refresh that
                    // returns 18 images gives a gain of 18, which disables it.
                    if (newImgSize - oldImgSize >= 20) {
                        mListView.hasMoreLoad(true);
                    } else {
                        mListView.hasMoreLoad(false);
                    }
                    // The network-error image is hidden only after a successful page.
                    netError.setVisibility(View.GONE);
                }
                break;
            // Reply to the growing request sent from onClick. On success a toast is shown and
            // selection mode is left.
            case 802:
                if (result == 0) {
                    RenvivoToast.showSafe(null, getString(R.string.class_photo_add_growing_s), Toast.LENGTH_SHORT);
                    resetNomalView();
                }
                break;
        }
        // Returns false for every message code.
        return false;
    }


    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // mDataInitConfig must be set before initView, because initView passes it to the
        // controller.
        mDataInitConfig = RenvivoAppction.getDataInitConfig();
        // Casts the host activity; any other host type throws here.
        mCurrentClass = ((ClassPhotosVideoActivity) getActivity()).mCurrentClass;
        View view = inflater.inflate(R.layout.activity_class_photos, container, false);
        initView(view);
        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Listeners are registered with the activity only after it exists, so the activity can
        // route its select-button and class-switch events here.
        super.onActivityCreated(savedInstanceState);
        ((ClassPhotosVideoActivity) getActivity()).setOnPhotoSlectBtnClickLienter(this);
        ((ClassPhotosVideoActivity) getActivity()).setOnClassPhotoSwitch(this);
    }

    private void initView(View view) {
        // The controller gets mBasehandler so that its 818 replies arrive in callbackMessages. It
        // must exist before the request on the last lines of this method.
        mClassPhotosController = new ClassPhotosController();
        mClassPhotosController.init(mDataInitConfig, mBasehandler);

        mListView = (ScrollBottomLoadListView) view.findViewById(R.id.class_photos_list);
        netError = (ImageView) view.findViewById(R.id.net_error);
        mAdapter = new ClassPhotosAdapter(getActivity(), this);
        mListView.setAdapter(mAdapter);
        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnScrollListener(this);
        // The footer starts hidden; hasMoreLoad decides later whether bottom loading is offered.
        mListView.hideBottomView();
        mImageView = (ImageView) view.findViewById(R.id.no_data);

        // There are two bottom bars: the _p widgets are used when isParentApp is set, the _t
        // widgets otherwise. Only one of them is ever shown.
        bottomCp = (RelativeLayout) view.findViewById(R.id.bottom_container_p);
        shareP = (ImageView) view.findViewById(R.id.iv_share_p);
        addGrowingP = (TextView) view.findViewById(R.id.iv_addgrowing_p);
        downLoadP = (ImageView) view.findViewById(R.id.iv_download_p);

        shareP.setOnClickListener(this);
        addGrowingP.setOnClickListener(this);
        downLoadP.setOnClickListener(this);

        LinearLayout llShare = (LinearLayout) view.findViewById(R.id.ll_share);
        LinearLayout lLAddGrowing = (LinearLayout) view.findViewById(R.id.ll_growing);
        LinearLayout lLdown = (LinearLayout) view.findViewById(R.id.ll_down);
        llShare.setOnClickListener(this);
        lLAddGrowing.setOnClickListener(this);
        lLdown.setOnClickListener(this);

        bottomCt = (RelativeLayout) view.findViewById(R.id.bottom_container_t);
        downloadT = (ImageView) view.findViewById(R.id.iv_download_t1);
        shareT = (ImageView) view.findViewById(R.id.iv_share_t);
        downloadT.setOnClickListener(this);
        shareT.setOnClickListener(this);
        // The wait dialog is shown before the first request and is dismissed by callbackMessages
        // when the reply arrives.
        showWaitDialog("", false);
        request(nextListPosition);
        // Starts watching connectivity so that running downloads can be marked failed when the
        // network drops.
        registerIntenterBroadrecevicer();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Builds a body of the form {"imageurls":[{"tag":...,"imageurl":key},...]}. Images
            // whose big-image URL yields an empty key are skipped. If every key is empty, the
            // request still goes out with an empty array.
            case R.id.iv_addgrowing_p://添加到成长档案
                MobclickAgent.onEvent(getActivity(), "z_p_tp_d_cz");
                if (!NetWorkStateUtils.checkNetworkState(getActivity())) {//判断网络状态
                    ToastUtils.showLongToastSafe(R.string.network_disconnect);
                    return;
                }
                try {
                    List<PhotosAndVideoModel> list = mAdapter.getSlectImageList();
                    // With nothing selected, no dialog or request is made.
                    if (list.size() == 0) {
                        return;
                    }
                    JSONObject jsonObject = new JSONObject();
                    JSONArray images = new JSONArray();
                    for (int i = 0; i < list.size(); i++) {
                        PhotosAndVideoModel photosAndVideoModel = list.get(i);
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("tag", photosAndVideoModel.getTag());
                        String fileKey = StringUtil.getImgUrlKey(photosAndVideoModel.getBigimageurl());
                        if (TextUtils.isEmpty(fileKey)) continue;
                        jsonObject1.put("imageurl", fileKey);
                        images.put(jsonObject1);
                    }
                    jsonObject.put("imageurls", images);
                    showWaitDialog("", false);
                    // A new controller is made for each click but shares mBasehandler, so its 802
                    // reply reaches callbackMessages.
                    AddGrowingController mAddGrowingController = new AddGrowingController();
                    mAddGrowingController.init(mDataInitConfig, mBasehandler);
                    mAddGrowingController.contentRequest(802, jsonObject.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_share_p:
                MobclickAgent.onEvent(getActivity(), "z_p_cz_fx");
                shareImg();
                break;
            // The parent bar and the other bar each have their own share and download icons, and
            // each pair leads to the same action.
            case R.id.iv_share_t:
                MobclickAgent.onEvent(getActivity(), "z_p_cz_fx");
                shareImg();
                break;
            case R.id.iv_download_p:
                MobclickAgent.onEvent(getActivity(), "z_p_xz_xz");
                downLoadImg();
                break;
            case R.id.iv_download_t1:
                MobclickAgent.onEvent(getActivity(), "z_p_xz_xz");
                downLoadImg();
                break;

        }
    }


    /**
     * 下载图片
     */
    private void downLoadImg() {
        // Runs only once storage permission is granted. It downloads the selected images with tag
        // "0" and counts successes until every path has finished, then leaves selection mode and
        // shows a toast. Callbacks may arrive off the UI thread, so the UI work is posted with
        // runOnUiThread. The null check on getActivity skips that work once the fragment is
        // detached.
        PermissionUtil.checkPermission(this,
                new PermissionUtil.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        if (isDownloadingImg) return;
                        if (!NetWorkStateUtils.checkNetworkState(getActivity())) {//判断网络
                            ToastUtils.showLongToastSafe(R.string.network_disconnect);
                            return;
                        }
                            final List<String> downloadImgPaths = getDownloadImgPathFromAdapter(false);
                            // Returns before the flag is set, so an empty selection, or one with
                            // no tag "0" images, does not lock out later downloads.
                            if (downloadImgPaths.size() == 0) return;
                            // Each finished path is collected, and completion is detected by size.
                            // Example: 3 paths; the third success brings the size to 3, and the
                            // toast is shown.
                            final List<String> downloadSucceedimgList = new ArrayList<>();
                            isDownloadingImg = true;
                            if (NetWorkStateUtils.checkNetworkState(getActivity())) {
                                showWaitDialog(getString(R.string.class_photo_img_download), false);
                                DownLoadUtils.getInstance().downLoadImg(downloadImgPaths, new DownLoadUtils.onDownLoadCallback() {
                                    @Override
                                    public void onDownLoadError(String error) {
                                        if (getActivity() != null) {
                                            getActivity().runOnUiThread(() -> {
                                                hideDialog();
                                                isDownloadingImg = false;
                                            });
                                        }
                                    }
                                    @Override
                                    public void onDownLoadSucceed(String imgPaths) {
                                        downloadSucceedimgList.add(imgPaths);
                                        if (downloadSucceedimgList.size() == downloadImgPaths.size()) {
                                            if (getActivity() != null) {
                                                getActivity().runOnUiThread(() -> {
                                                    isDownloadingImg = false;
                                                    hideDialog();
                                                    resetNomalView();
                                                    RenvivoToast.showSafe(null, getString(R.string.class_photo_save_to_album), Toast.LENGTH_SHORT);
                                                });
                                            }
                                        }
                                    }
                                });
                            } else {
                                ToastUtils.showLongToastSafe(R.string.network_disconnect);
                            }
                        }
                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk() {
                        // Storage permission was denied with do-not-ask, so a dialog is shown that
                        // points the user to system settings. The app name is formatted into the
                        // message.
                        String name = RenvivoAppction.getApplication().getString(R.string.app_name);
                        String msg = String.format(RenvivoAppction.getApplication().getString(R.string.no_stotage_permission), name);
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(getActivity(), msg);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * 分享图片
     */
    public void shareImg() {
        // A single selected image with a non-empty imageurl is passed straight to
        // ShareDialogActivity with no download. Otherwise the selected tag "0" images are fetched
        // through removeImgWatermark2. ShareImageBowerActivity opens once every path has
        // succeeded.
        PermissionUtil.checkPermission(this,
                new PermissionUtil.PermissionRequestSuccessCallBack() {
                    @Override
                    public void onHasPermission() {
                        if (isShareDownloadingImg) return;
                        if (NetWorkStateUtils.checkNetworkState(getActivity())) {//判断网络
                            final List<PhotosAndVideoModel> list = mAdapter.getSlectImageList();
                            if (list.size() == 0) return;
                            if (list.size() == 1) {
                                PhotosAndVideoModel photosAndVideoModel = list.get(0);
                                if (photosAndVideoModel != null && !TextUtils.isEmpty(photosAndVideoModel.getImageurl())) {
                                    resetNomalView();
                                    ShareDialogActivity.launch(getActivity(), 1, "", true, photosAndVideoModel.getImageurl(), "", "", "", false);
                                    return;
                                }
                            }

                            // Holds the paths that have finished downloading. It is handed to
                            // ShareImageBowerActivity once its size matches the request list.
                            final ArrayList<String> downloadSucceedimgList = new ArrayList<>();
                            isShareDownloadingImg = true;
                            final List<String> downloadImgPaths = getDownloadImgPathFromAdapter(true);
                            if (NetWorkStateUtils.checkNetworkState(getActivity())) {
                                showWaitDialog(getString(R.string.class_photo_img_download), false);
                                DownLoadUtils.getInstance().downLoadImg(downloadImgPaths, new DownLoadUtils.onDownLoadCallback() {
                                    @Override
                                    public void onDownLoadError(String error) {//无论那张图下载失败都抛 错误
                                        // The toast is shown directly from the callback. Only the
                                        // dialog and flag reset are posted to the UI thread, and
                                        // only while the activity is alive and not finishing.
                                        RenvivoToast.showSafe(null, RenvivoAppction.getApplication().getString(R.string.share_img_synthesis_err), R.drawable.toast_x);
                                        if (getActivity() != null && !getActivity().isFinishing()) {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideDialog();
                                                    isShareDownloadingImg = false;
                                                }
                                            });
                                        }
                                    }
                                    @Override
                                    public void onDownLoadSucceed(String imgPaths) {
                                        downloadSucceedimgList.add(imgPaths);
                                        if (downloadSucceedimgList.size() == downloadImgPaths.size()) {
                                            if (getActivity() != null && !getActivity().isFinishing()) {
                                                getActivity().runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        hideDialog();
                                                        resetNomalView();
                                                        isShareDownloadingImg = false;
                                                        // Launched after resetNomalView has cleared the
                                                        // selection; it uses the collected paths, not the
                                                        // adapter's list.
                                                        ShareImageBowerActivity.launch(getActivity(), downloadSucceedimgList);
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            } else {
                                ToastUtils.showLongToastSafe(R.string.network_disconnect);
                            }
                        } else {//网络连接失败
                            ToastUtils.showLongToastSafe(R.string.network_disconnect);
                        }
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk() {

                        String name = RenvivoAppction.getApplication().getString(R.string.app_name);
                        String msg = String.format(RenvivoAppction.getApplication().getString(R.string.no_stotage_permission), name);
                        SetttingPermissionsDialogUtils.showGotoSettingDialog(getActivity(), msg);
                    }
                }, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * Maps the current selection to URLs, keeping only items whose tag is "0". When the flag is
     * true, each big-image URL goes through removeImgWatermark2; when false, it is used as is.
     * Example: tags "0","1","0" selected gives 2 URLs. An empty selection returns an empty,
     * non-null list.
     */
    private List<String> getDownloadImgPathFromAdapter(boolean isNeedWaterMark) {
        List<PhotosAndVideoModel> list = mAdapter.getSlectImageList();
        List<String> downloadImgPaths = new ArrayList<>();
        if (list.size() == 0) {
            return downloadImgPaths;
        }
        PhotosAndVideoModel photosAndVideoModel;
        for (int i = 0; i < list.size(); i++) {
            photosAndVideoModel = list.get(i);
            if ("0".equals(photosAndVideoModel.getTag())) {
                if (!isNeedWaterMark) {
                    downloadImgPaths.add(photosAndVideoModel.getBigimageurl());
                } else {
                    downloadImgPaths.add(StringUtil.removeImgWatermark2(photosAndVideoModel.getBigimageurl()));
                }
            }
        }
        return downloadImgPaths;
    }

    /**
     * In the parent app, the class id is sent as an empty string. Otherwise the current class is
     * read again from the activity on each call, so a class switch is picked up. When that class
     * is null, no request is sent.
     */
    public void request(int offset) {
        if (RenvivoAppction.isParentApp) {
            mClassPhotosController.sendClassPhoto2(offset, "", 818);
        } else {
            mCurrentClass = ((ClassPhotosVideoActivity) getActivity()).mCurrentClass;
            if (mCurrentClass != null) {
                mClassPhotosController.sendClassPhoto2(offset, mCurrentClass.getId(), 818);
            }
        }

    }

    /**
     * Pull-down refresh. When online, the offset is reset to 0 and the first page is requested.
     * When offline, the refresh indicator is stopped: a toast is shown if the list has content,
     * and the network-error image is shown if it is empty.
     */
    @Override
    public void onStartRun(PulldownableListView view) {
        mListView.hideBottomView();
        if (NetWorkStateUtils.checkNetworkState(getActivity())) {//判断网络状态
            nextListPosition = 0;
            request(nextListPosition);
        } else {
            mListView.endRun();
            if (mAdapter.getCount() > 0) {
                ToastUtils.showShortToast(R.string.network_disconnect);
            } else {
                netError.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Bitmap loading is paused while the list is flung or dragged, and resumed when it goes idle.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                final boolean needPause = true;
                LoadBitmap.pauseWork(needPause);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                final boolean needReume = false;
                LoadBitmap.pauseWork(needReume);
                break;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * true enters selection mode: earlier selections are cleared, the matching bottom bar is shown
     * with inactive icons, and every item is told to show its select button. false leaves
     * selection mode through resetNomalView.
     */
    @Override
    public void onPhotoSlectBtnClick(int type, boolean isSelect) {
        this.btnTextIsselect = isSelect;
        hideDialog();
        if (isSelect) {// 取消

            mAdapter.getSlectImageList().clear();
            if (RenvivoAppction.isParentApp) {
                bottomCp.setVisibility(View.VISIBLE);
                shareP.setImageResource(R.drawable.transpond_bg);
                addGrowingP.setTextColor(Color.parseColor("#9d9d9d"));
                downLoadP.setImageResource(R.drawable.download_bg);
            } else {
                bottomCt.setVisibility(View.VISIBLE);
                downloadT.setImageResource(R.drawable.download_bg);
                shareT.setImageResource(R.drawable.transpond_bg);
            }
            // The flag is set on the models themselves, so the adapter draws select buttons after
            // notifyDataSetChanged.
            List<ClassPhotoModel> allList = mAdapter.getAllItem();
            for (int i = 0; i < allList.size(); i++) {
                allList.get(i).setShowSlectBbtn(true);
            }
            mAdapter.notifyDataSetChanged();
        } else {
            resetNomalView();
        }
    }

    /**
     * Called by the adapter with the current selection; null is ignored. An empty list greys out
     * and disables the bar's actions, and a non-empty list enables them. The count is passed to
     * the center-text listener, for example 3 selected images give onSetCenterText(3).
     */
    @Override
    public void onSelct(List<PhotosAndVideoModel> list) {
        if (list == null) {
            return;
        }
        if (list.size() == 0) {

            if (RenvivoAppction.isParentApp) {
                shareP.setImageResource(R.drawable.transpond_bg);
                addGrowingP.setTextColor(Color.parseColor("#9d9d9d"));
                downLoadP.setImageResource(R.drawable.download_bg);
                shareP.setEnabled(false);
                addGrowingP.setEnabled(false);
                downLoadP.setEnabled(false);
            } else {
                downloadT.setImageResource(R.drawable.download_bg);
                shareT.setImageResource(R.drawable.transpond_bg);
                downloadT.setEnabled(false);
                shareT.setEnabled(false);
            }
            if (onSetCenterTextBtnLienter != null) {
                onSetCenterTextBtnLienter.onSetCenterText(0);
            }
        } else {
            if (RenvivoAppction.isParentApp) {
                shareP.setImageResource(R.drawable.selector_classphoto_share);
                addGrowingP.setTextColor(Color.parseColor("#3c3c3c"));
                downLoadP.setImageResource(R.drawable.selector_classphoto_down);
                shareP.setEnabled(true);
                addGrowingP.setEnabled(true);
                downLoadP.setEnabled(true);
            } else {
                downloadT.setImageResource(R.drawable.selector_classphoto_down);
                shareT.setImageResource(R.drawable.selector_classphoto_share);
                downloadT.setEnabled(true);
                shareT.setEnabled(true);
            }
            if (onSetCenterTextBtnLienter != null) {
                onSetCenterTextBtnLienter.onSetCenterText(list.size());
            }
        }
    }

    /**
     * Leaves selection mode: the bottom bar is hidden, every item's select button is turned off,
     * the selection is cleared, and the host is told through onReset. It is called after a
     * successful add, download or share, and when the host turns selection off.
     */
    private void resetNomalView() {
        if (RenvivoAppction.isParentApp) {
            bottomCp.setVisibility(View.GONE);
        } else {
            bottomCt.setVisibility(View.GONE);
        }

        List<ClassPhotoModel> allList = mAdapter.getAllItem();
        for (int i = 0; i < allList.size(); i++) {
            allList.get(i).setShowSlectBbtn(false);
        }
        mAdapter.getSlectImageList().clear();
        mAdapter.notifyDataSetChanged();
        if (onResetRightLienter != null) {
            onResetRightLienter.onReset();
        }
    }

    /**
     * Both listeners may be null; each call site checks before use. They are set through the
     * setters at the end of the class.
     */
    private OnResetRightBtnLienter onResetRightLienter;
    private OnSetCenterTextBtnLienter onSetCenterTextBtnLienter;


    public interface OnSetCenterTextBtnLienter {
        void onSetCenterText(int size);
    }

    public interface OnResetRightBtnLienter {
        void onReset();
    }


    //注册
    private void registerIntenterBroadrecevicer() {

        intenterBoradreceiver = new IntenterBoradCastReceiver();
        IntentFilter hostfilter = new IntentFilter();
        hostfilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(intenterBoradreceiver, hostfilter);
    }

    @Override
    public void onDestroy() {
        // Unregisters from the same activity that registerIntenterBroadrecevicer used.
        super.onDestroy();
        //注销广播
        getActivity().unregisterReceiver(intenterBoradreceiver);
    }

    /**
     * When connectivity drops, any in-progress download or share flag is cleared and a toast is
     * shown, so a new attempt is accepted. Nothing else is changed here.
     */
    public class IntenterBoradCastReceiver extends BroadcastReceiver {

        private NetworkInfo netInfo;
        private ConnectivityManager mConnectivityManager;

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action != null && action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {

                mConnectivityManager = (ConnectivityManager) context.getSystemService(
                        Context.CONNECTIVITY_SERVICE);
                if (mConnectivityManager != null) {
                    netInfo = mConnectivityManager.getActiveNetworkInfo();
                    // A null active network counts as disconnected, just like one reported as
                    // unavailable.
                    if (netInfo == null || !netInfo.isAvailable()) {
                        //当网络挂断时候
                        if (isDownloadingImg) {
                            isDownloadingImg = false;
                            RenvivoToast.showSafe(null, getString(R.string.class_photo_net_err_download_err), R.drawable.toast_x);
                        }
                        if (isShareDownloadingImg) {
                            isShareDownloadingImg = false;
                            RenvivoToast.showSafe(null, getString(R.string.share_img_synthesis_err), R.drawable.toast_x);

                        }
                    }
                }
            }
        }

    }

    /**
     * The host switched class; the list is reloaded from offset 0, and request reads the new class
     * from the activity.
     */
    @Override
    public void onClassPhotoSweitch() {
        nextListPosition = 0;
        request(nextListPosition);
    }

    /**
     * The offset for the next page is the total image count across all loaded rows, not the row
     * count. Example: rows holding 5, 8 and 7 images give an offset of 20.
     */
    @Override
    public void onBottomLoad(ScrollBottomLoadListView scrollListView) {

        List<ClassPhotoModel> allList = mAdapter.getAllItem();
        int oldImgSize = 0;
        for (int i = 0; i < allList.size(); i++) {
            oldImgSize += allList.get(i).getImageList().size();
        }
        nextListPosition = oldImgSize;
        request(nextListPosition);
    }

    /**
     * Lets the host restore its right-hand button when resetNomalView runs.
     */
    public void setResetRightLienter(OnResetRightBtnLienter onResetRightLienter) {
        this.onResetRightLienter = onResetRightLienter;
    }

    /**
     * Lets the host show the selected-image count that onSelct reports.
     */
    public void setCenterTextLienter(OnSetCenterTextBtnLienter onSetCenterTextBtnLienter) {
        this.onSetCenterTextBtnLienter = onSetCenterTextBtnLienter;
    }


}
