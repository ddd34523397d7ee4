/*
 * Shows local video files in a grid, like the recorder's other draft fragment, and sends a tapped
 * video to IMVideoCompileActivity before finishing the host. Four creation flags come from the
 * arguments Bundle in onCreateView and are passed through to the compile screen unchanged. When
 * isFromSubmitJob is set, a tap is rejected with a toast if the file is over 50 MB or cannot be
 * probed, and the host stays open. Lists arrive through addList and are reapplied on every
 * onResume. Deletion goes through a confirmation dialog before the file and its entries are
 * removed.
 */
package com.renvivo.parents.video.recorder;

import com.renvivo.parents.utils.FileSizeUtil;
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
import android.widget.Toast;

import com.renvivo.parents.R;
import com.renvivo.parents.activity.IMVideoCompileActivity;
import com.renvivo.parents.activity.PicturesSelectActivity;
import com.renvivo.parents.adpater.VideoSelectAdapter;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.VideoFileModel;
import com.renvivo.parents.fragments.BaseFragment;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.ConfirmDialog;
import com.elrefen.ffmpeg.MyFFmpeg;
import com.elrefen.ffmpeg.VideoInfo;

import java.io.File;
import java.util.ArrayList;

public class IMDarftFragment extends BaseFragment implements VideoSelectAdapter.DelVideo, View.OnClickListener, AbsListView.OnScrollListener {


    /**
     * Read from the arguments; only the non-submit-job branch of click passes it on.
     */
    private boolean isFromFlwerPage = false;
    public static final String IMAGE_LIST_INTENT_KEY = "Image_List";
    public static final String IMAGE_COUNT_INTENT_KEY = "max_count";
    protected VideoSelectAdapter adapter;
    /**
     * isResult and resultAction are not used here except to be forwarded to IMVideoCompileActivity
     * in both branches of click.
     */
    private boolean isResult;
    private String resultAction;

    private ArrayList<VideoFileModel> lastList = null;
    private View view;

    /**
     * Selects the checked path in click; false unless the three- or four-argument newInstance set
     * it.
     */
    private boolean isFromSubmitJob = false;

    public IMDarftFragment() {
    }

    /**
     * Leaves isFromSubmitJob and isFromFlwerPage out, so getBoolean reads them as false.
     */
    public static IMDarftFragment newInstance(boolean isResult, String resultAction) {

        Bundle args = new Bundle();
        args.putBoolean("isResult", isResult);
        args.putString("resultAction", resultAction);
        IMDarftFragment fragment = new IMDarftFragment();

        fragment.setArguments(args);
        return fragment;
    }

    public static IMDarftFragment newInstance(boolean isResult, String resultAction, boolean isFromSubmitJob) {

        Bundle args = new Bundle();
        args.putBoolean("isResult", isResult);
        args.putString("resultAction", resultAction);
        args.putBoolean("isFromSubmitJob", isFromSubmitJob);
        IMDarftFragment fragment = new IMDarftFragment();

        fragment.setArguments(args);
        return fragment;
    }


    /**
     * The only factory that sets isFromFlwerPage.
     */
    public static IMDarftFragment newInstance(boolean isResult, String resultAction,
                                              boolean isFromSubmitJob,boolean isFromFlwerPage) {

        Bundle args = new Bundle();
        args.putBoolean("isResult", isResult);
        args.putString("resultAction", resultAction);
        args.putBoolean("isFromSubmitJob", isFromSubmitJob);
        args.putBoolean("isFromFlwerPage", isFromFlwerPage);
        IMDarftFragment fragment = new IMDarftFragment();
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
        // Without arguments, both booleans stay false and resultAction stays null.
        if (bundle != null) {
            isResult = bundle.getBoolean("isResult", false);
            resultAction = bundle.getString("resultAction");
            isFromSubmitJob = bundle.getBoolean("isFromSubmitJob");
            isFromFlwerPage = bundle.getBoolean("isFromFlwerPage");
        }
        // Uses the same grid layout as the other draft fragment; attachToRoot is false because the
        // fragment manager attaches the view.
        view = inflater.inflate(R.layout.activity_video_select, container, false);
        Bundle extral = getArguments();
        // Must run before addList can fill the grid, since it creates the adapter.
        initView(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次界面启动都需要重新加载数据
        if (lastList != null && adapter != null) {
            // Refills the grid from the stored list on each resume; no_data visibility stays as
            // addList last set it.
            adapter.getList().clear();
            adapter.add(lastList);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stores the list first, so a call made before onCreateView is kept and shown by onResume; an
     * empty or null list shows the no_data view.
     */
    public void addList(ArrayList<VideoFileModel> list) {
        lastList = list;
        if (adapter == null) {
            return;
        }
        if (adapter.getList() == null) {
            return;
        }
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
     * Clears only the adapter's list; the lastList field and no_data are not touched.
     */
    public void clearData() {
        adapter.getList().clear();
        adapter.notifyDataSetChanged();
    }

    public VideoSelectAdapter getAdapter() {
        return adapter;
    }

    private void initView(View view) {
        // Creates the adapter that every other method reads and routes scroll state to
        // onScrollStateChanged.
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
        // The picker's result goes to the launcher's onActivityResult under request_code.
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
        // Adds maxSize under max_count on top of the image list.
        intent.putExtra(IMAGE_COUNT_INTENT_KEY, maxSize);
        intent.putExtra(IMAGE_LIST_INTENT_KEY, images);
        launcher.startActivityForResult(intent, request_code);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Bitmap loading pauses during a drag or fling and resumes when the grid is idle.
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
        // Only shows the dialog; deletion waits for confirmation.
        showDelDialog(videoFileModel);
    }

    @Override
    public void click(final VideoFileModel path) {
        // Only the submit-job path checks size and readability; the other path opens the compile
        // screen for any file.
        if (isFromSubmitJob) {
            MyFFmpeg ffmpeg = new MyFFmpeg();
            // The video is probed before the size check, but the result is only tested after that
            // check passes.
            VideoInfo record_video_info = ffmpeg.getLocalVideoInfo(path.getLocalpath());

            // 文件大小以MB计，超过50M不允许提交
            if (FileSizeUtil.getFileOrFilesSize(path.getLocalpath(), 3) > 50) {
                // The size test is strictly greater than 50, so a file of exactly 50 passes, while
                // one of 50.1 is rejected here and the host stays open.
                Toast.makeText(getActivity(), R.string.limit_50M, Toast.LENGTH_SHORT).show();
                return;
            } else {
                // An unreadable video shows a toast and returns before finish(), like the size rejection.
                if (record_video_info == null) {
                    ToastUtils.showLongToastSafe(getString(R.string.open_video_error_tips));
                    return;
                } else {
                    // Passes isFromSubmitJob, always true on this path, and does not pass
                    // isFromFlwerPage.
                    IMVideoCompileActivity.launchNoFinish(getActivity(), path.getLocalpath(), true, false, isResult, resultAction, isFromSubmitJob);
                }
            }
        } else {
            // Uses the overload that takes isFromFlwerPage and passes false for the submit-job
            // flag.
            IMVideoCompileActivity.launchNoFinish(getActivity(), path.getLocalpath(), true, false, isResult, resultAction, false,isFromFlwerPage);
        }
        // Runs on every path except the size and readability rejections.
        getActivity().finish();
    }

    private void delVideo(VideoFileModel videoFileModel) {
        // Entries are removed only after delete() succeeds on an existing file; otherwise the grid
        // is unchanged.
        File file = new File(videoFileModel.getLocalpath());
        if (file.exists()) {
            try {
                if (file.delete()) {
                    adapter.getList().remove(videoFileModel);
                    if (lastList != null) {
                        // lastList is trimmed too, so the next onResume does not restore the
                        // deleted video.
                        lastList.remove(videoFileModel);
                    }
                    adapter.notifyDataSetInvalidated();
                    String[] paths = new String[1];
                    paths[0] = videoFileModel.getLocalpath();
                    // Rescans the deleted path so the media store drops it.
                    MediaScannerConnection.scanFile(getActivity(), paths, null, null);
                }
            } catch (Exception e1) {
                // Exceptions are only printed; nothing is reported to the user.
                e1.printStackTrace();
            }
        }
    }

    private void showDelDialog(final VideoFileModel videoFileModel) {
        // Only submit deletes; cancel leaves the file and the list as they are.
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
        // Must come before show(), since window features can only be requested before the dialog's
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ((ConfirmDialog) dialog).setText(getString(R.string.delete_video_error_tips));
        ((ConfirmDialog) dialog).setCallback(dialogCallback);
        dialog.show();
    }
}
