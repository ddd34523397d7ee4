/*
 * Shows a class's videos as groups, each holding a list of media items, with pull-down refresh and
 * bottom paging; in the parent app the user can also select items and send them to a growth
 * record. Requests go through ClassPhotosController or AddGrowingController with message codes 818
 * and 802, and their answers come back on the shared handler in callbackMessages. The paging
 * offset counts the media items across every group, not the groups. The host activity must be
 * ClassPhotosVideoActivity: the fragment casts to it for the current class and to register itself
 * as its select-button and class-switch listener. Selection mode is entered and left through
 * onVideoSlectBtnClick and resetNomalView, while onSelct updates the add button as items are
 * picked.
 */
package com.renvivo.parents.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.activity.ClassPhotosVideoActivity;
import com.renvivo.parents.adpater.ClassPhotosAdapter;
import com.renvivo.parents.controller.AddGrowingController;
import com.renvivo.parents.controller.ClassPhotosController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.ClassPhotoModel;
import com.renvivo.parents.data.PhotosAndVideoModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.utils.NetWorkStateUtils;
import com.renvivo.parents.utils.StringUtil;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.PulldownableListView;
import com.renvivo.parents.view.ScrollBottomLoadListView;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ClassVideoFragment extends UserInfoBaseFragment implements
        PulldownableListView.OnPullDownListener,
        ScrollBottomLoadListView.OnScrollBottomListener, AbsListView.OnScrollListener, ClassPhotosVideoActivity.OnVideoSlectBtnClickLienter, View.OnClickListener, ClassPhotosAdapter.OnImageSelectLitener, ClassPhotosVideoActivity.OnClassPhotoVideoSwitch {
    ScrollBottomLoadListView mListView;
    private ClassPhotosAdapter mAdapter;
    private ClassPhotosController mClassPhotosController;
    private ImageView mImageView;
    private RelativeLayout bottomCp;
    private TextView addGrowingP;
    /**
     * Number of media items already loaded, sent as the offset; 0 marks a first-page request,
     * whose answer replaces the list.
     */
    private int nextListPosition = 0;
    private ClassData mCurrentClass;
    /**
     * Current selection-mode state, passed to parseJson2 with every page that comes in.
     */
    private boolean btnTextIsselect = false;
    private ImageView netError;
    /**
     * Both host callbacks are optional and null-checked before use.
     */
    private OnResetRightBtnLienter onResetRightLienter;
    private OnSetCenterTextBtnLienter onSetCenterTextBtnLienter;

    public static Fragment newInstance() {
        return new ClassVideoFragment();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Registered here because the host activity must already exist, and the casts fail for any
        // other host type.
        super.onActivityCreated(savedInstanceState);
        ((ClassPhotosVideoActivity) getActivity()).setOnVideoSlectBtnClickLienter(this);
        ((ClassPhotosVideoActivity) getActivity()).setOnClassPhotoVideoSwitch(this);
    }

    @Override
    public boolean callbackMessages(Message msg) {
        super.callbackMessages(msg);
        int arg1 = msg.arg1;
        int action = msg.what;
        String str_data = msg.obj.toString();
        // Closes the wait dialog from onClick as well as any other dialog, for both 818 and 802
        // answers.
        hideDialog();
        switch (action) {
            case 818:
                if (arg1 == 0) {
                    //解析json
                    List<ClassPhotoModel> classPhotoModels = mAdapter.getAllItem();
                    // l1 counts the items already shown before parsing, so l2 - l1 below is the
                    // size of the new page.
                    int l1 = 0;

                    for (int i = 0; i < classPhotoModels.size(); i++) {
                        List<PhotosAndVideoModel> model = classPhotoModels.get(i).getImageList();
                        l1 += model.size();
                    }
                    // On later pages the adapter is only told to redraw, so classphotos serves
                    // here just to count the items.
                    List<ClassPhotoModel> classphotos = mClassPhotosController.parseJson2(nextListPosition == 0, classPhotoModels,
                            str_data, btnTextIsselect);
                    if (nextListPosition == 0) {
                        mAdapter.replaceAll(classphotos);
                        mListView.setSelection(0);
                        if (classphotos.size() == 0) {
                            mListView.RemoveBottomView();
                            mImageView.setVisibility(View.VISIBLE);
                        } else {
                            mImageView.setVisibility(View.GONE);
                        }
                        // A first page replaced everything, so every item in classphotos counts as
                        // new.
                        l1 = 0;
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                    int l2 = 0;
                    for (int i = 0; i < classphotos.size(); i++) {
                        List<PhotosAndVideoModel> model = classphotos.get(i).getImageList();
                        l2 += model.size();
                    }
                    // Example: 25 items shown, and an answer giving 45 in total is 20 new, so
                    // loading stays on; 44 in total (19 new) ends paging.
                    if (l2 - l1 >= 20) {
                        mListView.hasMoreLoad(true);
                    } else {
                        mListView.hasMoreLoad(false);
                    }
                    mListView.endLoad();
                    mListView.endRun();
                    netError.setVisibility(View.GONE);
                } else {
                    mListView.endLoad();
                    mListView.endRun();
                    // On failure the error image is shown only when nothing is listed, so earlier
                    // data stays visible.
                    if (mAdapter.getCount() == 0) {
                        netError.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 802:
                if (arg1 == 0) {
                    RenvivoToast.show(getString(R.string.class_photo_add_growing_s));
                    // After a successful add, selection mode is left and the host is told through
                    // onReset.
                    resetNomalView();
                }
                break;
        }
        return false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Assigned before initView, which hands it to the controller's init.
        mDataInitConfig = RenvivoAppction.getDataInitConfig();
        mCurrentClass = ((ClassPhotosVideoActivity) (getActivity())).mCurrentClass;
        View view = inflater.inflate(R.layout.activity_class_photos_video, container,
                false);
        initView(view);
        return view;

    }

    private void initView(View view) {
        mClassPhotosController = new ClassPhotosController();
        mClassPhotosController.init(mDataInitConfig, mBasehandler);

        mListView = (ScrollBottomLoadListView) view
                .findViewById(R.id.class_photos_list);
        netError = (ImageView) view.findViewById(R.id.net_error);

        mAdapter = new ClassPhotosAdapter(this.getActivity(), this);
        mListView.setAdapter(mAdapter);
        mListView.setOnPullDownListener(this);
        mListView.setOnScrollBottomListener(this);
        mListView.setOnScrollListener(this);
        mListView.hideBottomView();
        mImageView = (ImageView) view.findViewById(R.id.no_data);


        bottomCp = (RelativeLayout) view.findViewById(R.id.bottom_container_p);
        addGrowingP = (TextView) view.findViewById(R.id.iv_addgrowing_p);
        addGrowingP.setOnClickListener(this);

        // The first page is requested as soon as the view is built.
        request(nextListPosition);
    }

    // 请求内容
    public void request(int postion) {
        // The parent app sends an empty class id; the teacher app rereads the host's current class
        // each time, so a switch uses the new one, and it sends nothing when no class is set.
        if (RenvivoAppction.isParentApp) {
            mClassPhotosController.sendClassVideo(postion, "", 818);
        } else {
            mCurrentClass = ((ClassPhotosVideoActivity) (getActivity())).mCurrentClass;
            if (mCurrentClass == null) {
                return;
            }
            mClassPhotosController.sendClassVideo(postion, mCurrentClass.getId(), 818);
        }
    }

    @Override
    public void onBottomLoad(ScrollBottomLoadListView view) {
        // Example: groups holding 8 and 12 items make the next request start at offset 20.
        List<ClassPhotoModel> classPhotoModels = mAdapter.getAllItem();
        int l = 0;
        for (int i = 0; i < classPhotoModels.size(); i++) {
            List<PhotosAndVideoModel> model = classPhotoModels.get(i).getImageList();
            l += model.size();
        }
        nextListPosition = l;
        request(nextListPosition);
    }

    @Override
    public void onStartRun(PulldownableListView view) {
        mListView.hideBottomView();
        // Offline, a toast appears if rows exist; otherwise the error image is shown instead.
        if (NetWorkStateUtils.checkNetworkState(this.getActivity())) {
            nextListPosition = 0;
            request(nextListPosition);
        } else {
            mListView.hideBottomView();
            mListView.endRun();
            if (mAdapter.getCount() > 0) {
                ToastUtils.showShortToast(R.string.network_off);
            } else {
                netError.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Image loading pauses while the list is dragged or flung and resumes once it stops.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                LoadBitmap.pauseWork(false);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                LoadBitmap.pauseWork(true);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:

                LoadBitmap.pauseWork(true);
                break;

        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_addgrowing_p) {
            MobclickAgent.onEvent(getActivity(), "sp_db_d_cz");
            if (!NetWorkStateUtils.checkNetworkState(getActivity())) {
                ToastUtils.showLongToastSafe(R.string.network_disconnect);
                return;
            }
            // Builds {"imageurls":[{tag, videourl, imageurl}]} from the selected items, leaving
            // out either url key when StringUtil returns an empty string.
            JSONObject jsonObject = new JSONObject();
            try {
                List<PhotosAndVideoModel> slectImageList = mAdapter.getSlectImageList();
                // With nothing selected no dialog opens and no request goes out.
                if (slectImageList.size() == 0) {
                    return;
                }
                JSONArray array = new JSONArray();
                for (int i = 0; i < slectImageList.size(); i++) {
                    PhotosAndVideoModel model = slectImageList.get(i);
                    JSONObject object = new JSONObject();
                    object.put("tag", model.getTag());
                    String videourl = StringUtil.getVideoUrlKey(model.getBigimageurl());
                    if (!TextUtils.isEmpty(videourl)) {
                        object.put("videourl", videourl);
                    }
                    String imageurl = StringUtil.getImgUrlKey(model.getImageurl());
                    if (!TextUtils.isEmpty(imageurl)) {
                        object.put("imageurl", imageurl);
                    }
                    array.put(object);
                }
                jsonObject.put("imageurls", array);
                showWaitDialog("", false);
                AddGrowingController controller = new AddGrowingController();
                controller.init(mDataInitConfig, mBasehandler);
                controller.contentRequest(802, jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onVideoSlectBtnClick(int position, boolean islselect) {
        // Stored first so that pages loaded later are parsed in the same mode.
        btnTextIsselect = islselect;
        hideDialog();
        if (islselect) {
            //家长端显示
            if (RenvivoAppction.isParentApp) {
                //家长端，弹底栏，显示选择按钮
                bottomCp.setVisibility(View.VISIBLE);
                // The add button starts in the colour onSelct uses for an empty selection, and any
                // earlier selection is cleared before each group shows its select button.
                addGrowingP.setTextColor(Color.parseColor("#9d9d9d"));
                List<ClassPhotoModel> allItem = mAdapter.getAllItem();
                List<PhotosAndVideoModel> slectImageList = mAdapter.getSlectImageList();
                slectImageList.clear();
                for (int i = 0; i < allItem.size(); i++) {
                    ClassPhotoModel classPhotoModel = allItem.get(i);
                    classPhotoModel.setShowSlectBbtn(true);
                }
                mAdapter.notifyDataSetChanged();
            } else {
                //老师端
                bottomCp.setVisibility(View.GONE);
            }
        } else {
            resetNomalView();
        }
    }

    /**
     * In the parent app this clears the selection, hides every group's select button and the
     * bottom bar; in both apps it then notifies the host through onReset.
     */
    private void resetNomalView() {
        //家长端，取消顶部成长按钮选择功能。
        if (RenvivoAppction.isParentApp) {
            List<ClassPhotoModel> allItem = mAdapter.getAllItem();
            List<PhotosAndVideoModel> slectImageList = mAdapter.getSlectImageList();
            slectImageList.clear();
            for (int i = 0; i < allItem.size(); i++) {
                ClassPhotoModel classPhotoModel = allItem.get(i);
                classPhotoModel.setShowSlectBbtn(false);
            }
            mAdapter.notifyDataSetChanged();
            bottomCp.setVisibility(View.GONE);
            List<PhotosAndVideoModel> list = mAdapter.getSlectImageList();
            list.clear();
        }
        if (onResetRightLienter != null) {
            onResetRightLienter.onReset();
        }
    }

    @Override
    public void onSelct(List<PhotosAndVideoModel> images) {
        if (images == null) {
            return;
        }
        if (images.size() == 0) {
            if (RenvivoAppction.isParentApp) {
                addGrowingP.setTextColor(Color.parseColor("#9d9d9d"));
                //家长端
                if (onSetCenterTextBtnLienter != null) {
                    onSetCenterTextBtnLienter.onSetCenterText(0);
                }
                addGrowingP.setEnabled(false);
                return;
            }
        } else {
            if (RenvivoAppction.isParentApp) {
                //家长端
                addGrowingP.setTextColor(Color.parseColor("#3c3c3c"));
                if (onSetCenterTextBtnLienter != null) {
                    onSetCenterTextBtnLienter.onSetCenterText(images.size());
                }

            }
            // Enabled for any non-empty selection, in either app.
            addGrowingP.setEnabled(true);
        }
    }

    @Override
    public void onClassPhotoVideoSweitch() {
        nextListPosition = 0;
        request(nextListPosition);
    }

    public void setResetRightLienter(OnResetRightBtnLienter lienter) {
        onResetRightLienter = lienter;
    }

    /**
     * Called by resetNomalView so the host can reset its right-hand button.
     */
    public interface OnResetRightBtnLienter {
        void onReset();
    }

    /**
     * Receives the selected-item count, 0 when the selection empties.
     */
    public interface OnSetCenterTextBtnLienter {
        void onSetCenterText(int selectCount);
    }

    public void setCenterTextLienter(OnSetCenterTextBtnLienter lienter) {
        onSetCenterTextBtnLienter = lienter;
    }
}
