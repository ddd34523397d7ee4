/*
 * Shows a grid of local videos and turns a tap into a recording, trimming or publishing step,
 * chosen by the source tag the fragment was created with. The host hands it data through addList,
 * which may run before or after the view exists. lastList carries the list across that gap, and
 * onResume reloads the adapter from it. Item 0 opens the recorder after a permission check. Any
 * other item is routed by its duration: short clips are probed and then sent on or posted as an
 * event, and longer ones go to trimming, with a confirm step for large files.
 */
package com.renvivo.parents.video.recorder;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.VideoSendActivity;
import com.renvivo.parents.adpater.LocalVideoSelectAdapter;
import com.renvivo.parents.data.OutVideoInfo;
import com.renvivo.parents.data.VideoFileModel;
import com.renvivo.parents.event.QnVideoPublicEvent;
import com.renvivo.parents.fragments.BaseFragment;
import com.renvivo.parents.permission.PermissionUtil;
import com.renvivo.parents.permission.SetttingPermissionsDialogUtils;
import com.renvivo.parents.utils.FileSizeUtil;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.PermissionUtils;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.VideoHandUtils;
import com.renvivo.parents.utils.qnvideo.QnVideoHelp;
import com.renvivo.parents.view.ConfirmDialog;
import com.elrefen.ffmpeg.MyFFmpeg;
import com.elrefen.ffmpeg.VideoInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class LocalFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private GridView gridView;
    protected LocalVideoSelectAdapter adapter;
    /**
     * Last list given to addList; null until addList or initView sets it.
     */
    private ArrayList<VideoFileModel> lastList = null;
    private View view;
    private ConfirmDialog dialog;
    /**
     * Source tag read from the arguments. It stays -1 when none were set, and then a readable
     * short clip leads nowhere, since no branch in onItemClick matches that value.
     */
    private int SOURCE_TAG = -1;

    /**
     * The tag is stored under the same key onCreateView reads back, so it travels with the
     * fragment's arguments.
     */
    public static LocalFragment newInstance(int tag) {
        LocalFragment fragment = new LocalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("REQUST_SOURCE_TAG",tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // A missing bundle or a missing key leaves the tag at -1.
        Bundle argment = getArguments();
        if (argment != null){
            SOURCE_TAG = argment.getInt("REQUST_SOURCE_TAG",-1);
        }
        view = inflater.inflate(R.layout.activity_video_select, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView sets this to an empty list when none was stored, so after the view exists the adapter is
        // always refilled here. Until addList runs, that means it is refilled with nothing.
        if (null != lastList) {
            adapter.getList().clear();
            adapter.add(lastList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the list even when the adapter is not built yet. The "no data" view is shown here for
     * an empty list and hidden otherwise.
     */
    public void addList(ArrayList<VideoFileModel> list) {
        lastList = list;
        // The adapter exists only after onCreateView. Before that only lastList is kept and
        // onResume applies it later, and in that early path the "no data" view is not touched.
        if (null != adapter && null != adapter.getList()) {
            adapter.getList().clear();
            adapter.add(list);
            adapter.notifyDataSetChanged();
            // list must be non-null once the adapter exists, since its size is read here.
            if(list.size() == 0){
                view.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.no_data).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Empties the adapter without touching lastList, so the next onResume refills the grid from
     * the stored list. The view must already exist, since adapter is read without a null check.
     */
    public void clearData(){
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
    }

    public LocalVideoSelectAdapter getAdapter() {
        return adapter;
    }

    private void initView(View v){
        // Keeps a list that addList stored before the view existed; only a missing one is replaced
        // by an empty list.
        if (lastList == null) {
            lastList = new ArrayList<>();
        }
        gridView = (GridView) v.findViewById(R.id.local_image_gridview);
        gridView.setOnItemClickListener(this);
        gridView.setOnScrollListener(this);
        // A fresh adapter is built each time the view is created, so its contents come only from
        // onResume or a later addList.
        adapter = new LocalVideoSelectAdapter(this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the grid's own scroll states are handled.
        if (view != gridView) {
            return;
        }
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Work in LoadBitmap is paused while the grid is dragged or flung and resumed when
                // it settles.
                LoadBitmap.pauseWork(false);
                break;

            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                LoadBitmap.pauseWork(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the recording entry; negative positions fall through both branches and are
        // ignored.
        if (position == 0) {
            UMengUtils.pushEvent("publish_post", "publish_type", "拍视频");
            // All four permissions must be granted before recording. Even then, the recorder opens
            // only if PermissionUtils.isCameraOpen reports true.
            PermissionUtil.checkPermission(this, new PermissionUtil.PermissionRequestSuccessCallBack() {
                @Override
                public void onHasPermission() {
                    if (PermissionUtils.isCameraOpen(getContext())){
                        MobclickAgent.onEvent(getActivity(),"f_a_publish_dynamic_video");
                        QnVideoHelp.Companion.launchToQnVideoRecord(getActivity(),SOURCE_TAG);
                    }
                }

                @Override
                public void onUserHasAlreadyTurnedDownAndDontAsk() {
                    // Reached when the user has refused and asked not to be asked again. The
                    // message is formatted with the app name and offers to open the settings.
                    SetttingPermissionsDialogUtils.showGotoSettingDialog(getActivity(), String.format(RenvivoAppction.getApplication().getString(R.string.no_camera_or_storage_permission_im), RenvivoAppction.getApplication().getString(R.string.app_name)));
                }
            }, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else if (position > 0) {
            LocalVideoSelectAdapter adapter = (LocalVideoSelectAdapter) parent.getAdapter();
            // The grid position indexes the adapter's list directly, so list entry 0 is the tile
            // at grid position 0.
            VideoFileModel model = adapter.getList().get(position);
            // The time is the MediaStore duration in milliseconds as loaded by VideoStoreActivity.
            // Below 11000, e.g. 10500, the clip is handled at once; 11000 or more, e.g. exactly
            // 11000, goes to trimming.
            if (model.getTime() < 11000) {
                MyFFmpeg mf = new MyFFmpeg();
                // A null result means the file could not be read, and the user only sees a toast.
                VideoInfo localVideoInfo = mf.getLocalVideoInfo(model.getLocalpath());
                if (localVideoInfo == null) {
                    ToastUtils.showLongToastSafe(getString(R.string.open_video_error_tips));
                } else {
                    // Tags 1 and 5 open VideoSendActivity with a compressed output whose size is
                    // set by getOutSize, keeping the source file, and this activity is finished
                    // right after. Tag 5 is also flagged through IS_FROM_FLWER_PAGE.
                    if(SOURCE_TAG == 1 || SOURCE_TAG == 5){
                        VideoHandUtils.INSTANCE.saveVideoImg(model.getLocalpath());
                        OutVideoInfo out_video = new OutVideoInfo();
                        out_video.isCompressVideo = true;
                        out_video.isDeleteSrc = false;
                        VideoHandUtils.INSTANCE.getOutSize(localVideoInfo,out_video);
                        Intent intent = new Intent(getActivity(), VideoSendActivity.class);
                        intent.putExtra("INTENT_KEY_VIDEO_PATH", model.getLocalpath());
                        // The probed duration, scaled by 1000, is passed as text.
                        intent.putExtra("INTENT_KEY_VIDEO_TIME", "" + localVideoInfo.duration * 1000);
                        intent.putExtra("OUTVIDEOINFO ", out_video);
                        intent.putExtra("type", 2);
                        intent.putExtra("IS_FROM_FLWER_PAGE", SOURCE_TAG == 5);
                        startActivity(intent);
                        getActivity().finish();
                    }else if(SOURCE_TAG == 2 || SOURCE_TAG == 3 || SOURCE_TAG == 4){
                        String imagePath = VideoHandUtils.INSTANCE.saveVideoImg(model.getLocalpath());
                        QnVideoPublicEvent event = new QnVideoPublicEvent(SOURCE_TAG,model.getLocalpath(),imagePath,String.valueOf(1000*localVideoInfo.duration));
                        EventBus.getDefault().post(event);

                        FragmentActivity activity = getActivity();
                        // Finishes only an activity that is present and not already closing or
                        // destroyed.
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()){
                            activity.finish();
                        }
                    }
                }
            } else {//大于10秒  走七牛剪切
                // The size, measured in the unit picked by the argument 3, is compared with 500.
                // At 500 or above the user must confirm first; below it, trimming starts at once.
                double fileSize = FileSizeUtil.getFileOrFilesSize(model.getLocalpath(), 3);
                if (fileSize >= 500){
                    showFileSizeOverTake(model.getLocalpath());
                }else{
                    QnVideoHelp.Companion.launchToQnVideoTirm(getActivity(),model.getLocalpath(),SOURCE_TAG);
                }
            }
        }
    }

    /**
     * Does nothing when the activity is gone or finishing.
     */
    private void showFileSizeOverTake(String path) {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isDestroyed() || activity.isFinishing()){
            return;
        }
        // A new dialog is built only when none is showing, so repeated taps on a large file do not
        // stack dialogs.
        if (dialog == null || !dialog.isShowing()){
            dialog = new ConfirmDialog(getActivity());
            dialog.setText(RenvivoAppction.getApplication().getString(R.string.file_size_max_tips));
            // Confirming starts trimming for the same path with the fragment's tag.
            dialog.setCallback(() -> {
                QnVideoHelp.Companion.launchToQnVideoTirm(getActivity(),path,SOURCE_TAG);
            });
            dialog.show();
        }
    }
}
