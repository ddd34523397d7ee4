/*
 * Shows local video files in a grid and routes a tapped video onward according to an integer
 * source tag fixed at creation. The host pushes videos in through addList, which keeps the list so
 * onResume can refill the adapter. A list given before onCreateView has built the adapter is only
 * stored, and it appears on the next resume. The adapter calls back into del and click. del asks
 * for confirmation before delVideo removes the file and its entries. click posts a publish event,
 * opens a trim screen or opens a send screen, and usually finishes the host activity afterwards.
 * Scrolling pauses and resumes bitmap loading.
 */
package com.renvivo.parents.video.recorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.PicturesSelectActivity;
import com.renvivo.parents.activity.VideoSendActivity;
import com.renvivo.parents.adpater.VideoSelectAdapter;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.OutVideoInfo;
import com.renvivo.parents.data.VideoFileModel;
import com.renvivo.parents.event.QnVideoPublicEvent;
import com.renvivo.parents.fragments.BaseFragment;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.VideoHandUtils;
import com.renvivo.parents.utils.qnvideo.QnVideoHelp;
import com.renvivo.parents.view.ConfirmDialog;
import com.elrefen.ffmpeg.MyFFmpeg;
import com.elrefen.ffmpeg.VideoInfo;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * initView passes this fragment to the adapter constructor twice; del and click are the DelVideo
 * callbacks the adapter can invoke.
 */
public class DarftFragment extends BaseFragment implements VideoSelectAdapter.DelVideo, View.OnClickListener, AbsListView.OnScrollListener {

    /**
     * Both static launch overloads store the image list under this extra key.
     */
    public static final String IMAGE_LIST_INTENT_KEY = "Image_List";
    /**
     * Extra key for the maximum image count, set only by the four-argument launch.
     */
    private static final String IMAGE_COUNT_INTENT_KEY = "max_count";
    protected VideoSelectAdapter adapter;
    /**
     * The last list given to addList, held so onResume can refill the adapter and delVideo can
     * drop deleted entries from it; null until addList is first called.
     */
    private ArrayList<VideoFileModel> lastList = null;
    private View view;

    /**
     * Read from the arguments in onCreateView. click acts on tags 1 to 5; for -1 or any other
     * value it only makes the saveVideoImg call.
     */
    private int SOURCE_TAG = -1;

    public DarftFragment() {

    }

    /**
     * Stores the tag in the arguments Bundle rather than a field, so it survives the system
     * recreating the fragment; the key must match the one read in onCreateView.
     */
    public static DarftFragment newInstance(int SOURCE_TAG) {

        Bundle args = new Bundle();
        args.putInt("REQUST_SOURCE_TAG", SOURCE_TAG);
        DarftFragment fragment = new DarftFragment();

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * @param inflater           用于把Fragment定义的布局文件转换成View
     * @param container          View的容器
     * @param savedInstanceState 上次Fragment被销毁时传递过来的数据
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Bundle bundle = getArguments();

        // Without arguments, as with the public no-arg constructor, SOURCE_TAG stays -1.
        if (bundle != null) {
            SOURCE_TAG = bundle.getInt("REQUST_SOURCE_TAG", -1);
        }
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        view = inflater.inflate(R.layout.activity_video_select, container, false);
        // initView must run before addList can show data, since it creates the adapter that
        // addList checks for null.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次界面启动都需要重新加载数据
        if (lastList != null && adapter != null) {
            // Refills from lastList on each resume; the no_data view is not updated here, only in
            // addList.
            adapter.getList().clear();
            adapter.add(lastList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Keeps the list first so a call made before the adapter exists is not lost; for example,
     * addList during setup stores the list, returns, and onResume shows it.
     */
    public void addList(ArrayList<VideoFileModel> list) {
        lastList = list;
        if (adapter == null) {
            return;
        }
        if (adapter.getList() == null) {
            return;
        }
        // Replaces rather than appends: the adapter's old entries are cleared before the new list
        // is added.
        adapter.getList().clear();
        adapter.add(list);
        adapter.notifyDataSetChanged();
        //没获取到数据，提示
        if (list == null || list.size() == 0) {
            view.findViewById(R.id.no_data).setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.no_data).setVisibility(View.GONE);
        }
    }

    /**
     * Empties only the adapter's list; the lastList field and the no_data view are left as they
     * are.
     */
    public void clearData() {
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
    }

    public VideoSelectAdapter getAdapter() {
        return adapter;
    }

    /**
     * Routes scroll state to onScrollStateChanged and creates the adapter that every other method
     * reads.
     */
    private void initView(View view) {
        GridView gridView = (GridView) view.findViewById(R.id.local_image_gridview);
        gridView.setOnScrollListener(this);
        adapter = new VideoSelectAdapter(this, this);
        gridView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 启动图片选择界面
     */
    public static void launch(Activity launcher, int request_code, ArrayList<ImageFileModel> images) {
        // Results come back to the launcher's onActivityResult with request_code, not to this
        // fragment.
        Intent intent = new Intent(launcher, PicturesSelectActivity.class);
        intent.putExtra(IMAGE_LIST_INTENT_KEY, images);
        launcher.startActivityForResult(intent, request_code);
    }

    /**
     * 启动图片选择界面
     *
     * @param maxSize 图片最多数
     */
    public static void launch(Activity launcher, int request_code, ArrayList<ImageFileModel> images, int maxSize) {
        Intent intent = new Intent(launcher, PicturesSelectActivity.class);
        // Same as the three-argument overload, plus maxSize under the max_count key.
        intent.putExtra(IMAGE_COUNT_INTENT_KEY, maxSize);
        intent.putExtra(IMAGE_LIST_INTENT_KEY, images);
        launcher.startActivityForResult(intent, request_code);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading through LoadBitmap is held back while the grid is dragged or flung and
        // resumed once it settles.
        switch (scrollState) {
            // 已经停止
            case OnScrollListener.SCROLL_STATE_IDLE:
                LoadBitmap.pauseWork(false);
                break;
            // 正在滚动
            case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
            case OnScrollListener.SCROLL_STATE_FLING:
                LoadBitmap.pauseWork(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void del(VideoFileModel videoFileModel) {
        // Only opens the confirmation dialog; nothing is deleted until the user confirms.
        showDelDialog(videoFileModel);
    }

    @Override
    public void click(final VideoFileModel path) {
        //视频封面
        VideoHandUtils.INSTANCE.saveVideoImg(path.getLocalpath());
        // Tag 2 splits on the video's time value. Tags 3 and 4 always take the direct publish
        // path, and tags 1 and 5 open the send screen.
        if (SOURCE_TAG == 2){

            ToastUtils.showLongToast("发布作业");
            // Values under 11000 skip the trim screen: a time of 9000 publishes directly here,
            // while 12000 goes to the trim screen in the else branch.
            if (path.getTime()<11000L){
                //短视频不需要进入剪切界面
                MyFFmpeg ffmpeg = new MyFFmpeg();
                VideoInfo record_video_info = ffmpeg.getLocalVideoInfo(path.getLocalpath());
                // An unreadable video shows an error toast and returns without posting or
                // finishing the host.
                if (record_video_info == null) {
                    ToastUtils.showLongToastSafe(getString(R.string.open_video_error_tips));
                    return;
                }
                //封面图片
                String videoLocalpath =  path.getLocalpath();
                String logopath = VideoHandUtils.INSTANCE.saveVideoImg(videoLocalpath);
                // The event carries the tag, the video path, the cover path, and the probed
                // duration multiplied by 1000, turned into a string.
                QnVideoPublicEvent qnVideoPublicEvent = new QnVideoPublicEvent(SOURCE_TAG, videoLocalpath, logopath, String.valueOf(
                        record_video_info.duration * 1000));
                // Delivered to whatever subscribers are registered on the default EventBus; this
                // fragment only posts it.
                EventBus.getDefault().post(qnVideoPublicEvent);

                FragmentActivity fActivity = getActivity();
                // The host is finished only if it still exists and is not already finishing or
                // destroyed.
                if (fActivity != null && !fActivity.isFinishing() && !fActivity.isDestroyed()) {
                    getActivity().finish();
                }
            }else {
                // The host activity is not finished in this branch.
                QnVideoHelp.Companion.launchToQnVideoTirm(getActivity(),path.getLocalpath(),SOURCE_TAG);
            }
        }else if (SOURCE_TAG == 3 || SOURCE_TAG == 4){
            // Same steps as the short tag-2 path, with no time check.
            MyFFmpeg ffmpeg = new MyFFmpeg();
            VideoInfo record_video_info = ffmpeg.getLocalVideoInfo(path.getLocalpath());
            if (record_video_info == null) {
                ToastUtils.showLongToastSafe(getString(R.string.open_video_error_tips));
                return;
            }
            //封面图片
            String videoLocalpath =  path.getLocalpath();
            String logopath = VideoHandUtils.INSTANCE.saveVideoImg(videoLocalpath);
            QnVideoPublicEvent qnVideoPublicEvent = new QnVideoPublicEvent(SOURCE_TAG, videoLocalpath, logopath, String.valueOf(
                    record_video_info.duration * 1000));
            EventBus.getDefault().post(qnVideoPublicEvent);

            FragmentActivity fActivity = getActivity();
            if (fActivity != null && !fActivity.isFinishing() && !fActivity.isDestroyed()) {
                getActivity().finish();
            }
        }else if (SOURCE_TAG == 1 || SOURCE_TAG == 5){
            // Tags 1 and 5 probe the video and hand it to VideoSendActivity instead of posting an
            // event.
            OutVideoInfo outVideoInfo = new OutVideoInfo();
            MyFFmpeg ffmpeg = new MyFFmpeg();
            VideoInfo record_video_info = ffmpeg.getLocalVideoInfo(path.getLocalpath());
            if (record_video_info == null) {
                ToastUtils.showLongToastSafe(getString(R.string.open_video_error_tips));
                return;
            }
            // isCompressVideo and isDeleteSrc are both set false before getOutSize fills in the
            // rest from the probed info.
            outVideoInfo.isCompressVideo = false;
            outVideoInfo.isDeleteSrc = false;

            // getOutSize returns the object to send, so the result is reassigned rather than
            // assumed to be the one passed in.
            outVideoInfo = VideoHandUtils.INSTANCE.getOutSize(record_video_info, outVideoInfo);

            Intent intent = new Intent(getActivity(), VideoSendActivity.class);
            intent.putExtra("INTENT_KEY_VIDEO_PATH", path.getLocalpath());
            // The duration is multiplied by 1000 and sent as a string, the same value put in the
            // publish event.
            intent.putExtra("INTENT_KEY_VIDEO_TIME", "" + record_video_info.duration * 1000);
            intent.putExtra("OUTVIDEOINFO ", outVideoInfo);
            intent.putExtra("type", 2);
            // True only for tag 5; tag 1 sends false.
            intent.putExtra("IS_FROM_FLWER_PAGE",SOURCE_TAG == 5);
            startActivity(intent);
            FragmentActivity fActivity = getActivity();
            if (fActivity != null && !fActivity.isFinishing() && !fActivity.isDestroyed()) {
                getActivity().finish();
            }
        }
    }

    private void delVideo(VideoFileModel videoFileModel) {
        // Entries leave the list only when the file exists and delete() succeeds; a missing file
        // or a failed delete leaves the grid unchanged.
        File file = new File(videoFileModel.getLocalpath());
        if (file.exists()) {
            try {
                if (file.delete()) {
                    adapter.getList().remove(videoFileModel);
                    if (lastList != null) {
                        // lastList is trimmed too, so the next onResume does not bring the deleted
                        // video back.
                        lastList.remove(videoFileModel);
                    }
                    adapter.notifyDataSetInvalidated();
                    String[] paths = new String[1];
                    paths[0] = videoFileModel.getLocalpath();
                    // Asks the media scanner to rescan the deleted path so the system media store
                    // drops it; no completion callback is used.
                    MediaScannerConnection.scanFile(getActivity(), paths, null, null);
                }
            } catch (Exception e1) {
                // A SecurityException from delete() or a later failure is only printed, and
                // entries not yet removed stay.
                e1.printStackTrace();
            }
        }
    }

    private void showDelDialog(final VideoFileModel videoFileModel) {
        // cancel does nothing, leaving the file and list untouched; only submit deletes.
        ConfirmDialog.DialogCallback dialogCallback = new ConfirmDialog.DialogCallback() {
            @Override
            public void submit() {
                delVideo(videoFileModel);
            }

            @Override
            public void cancel() {


            }
        };
        Dialog dialog = new ConfirmDialog(getActivity());
        // Requested before show(), since Android only accepts window features before the dialog's
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((ConfirmDialog) dialog).setText(getString(R.string.delete_video_error_tips));
        ((ConfirmDialog) dialog).setCallback(dialogCallback);
        dialog.show();
    }
}
