/*
 * Lets the user pick up to nine local images, browsing them by group and handing the picks to a
 * parent fragment. initView gets the shared SearchLocalImageHelper, sets up the views and starts a
 * group scan that reports through mHandler. When message 1 arrives, dataView reads the groups,
 * fills the drop-down list, and fills the grid with the first group's images. Tapping a grid cell
 * toggles its check and its membership in mImageList. The top-right button passes mImageList to
 * the parent through SelectListBack and goes back, so the parent must implement that interface.
 */
package com.renvivo.parents.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvivo.parents.FrameActivity;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.GalleryItemAdapter;
import com.renvivo.parents.adpater.GalleryListAdapter;
import com.renvivo.parents.data.GalleryModel;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.utils.SearchLocalImageHelper;

import java.util.ArrayList;
import java.util.List;

/** 自定义图片选择界面
 */
public class ImageSelectFragment extends BaseFragment {
    /**
     * Picked images across all groups, in tap order; this same list is given to the grid adapter
     * and to the parent callback.
     */
    private ArrayList<ImageFileModel> mImageList = new ArrayList<ImageFileModel>();
    private SelectListBack mSelectListBack; //图片选择完成后回调接口

    public interface  SelectListBack {                   //回调接口
        public void backList(List  list);
    }

    /**
     * Receives the result in onClickRight and is cast to SelectListBack there, so it must
     * implement that interface.
     */
    private BaseFragment mParentFragment;
    private View spinner_layout;
    private TextView image_not; //手机没找到图片文件时提示信息
    /**
     * Added to the size of mImageList when checking the nine-image cap.
     */
    private int mImageChooseCount;//已经选的图片数
    private GridView mLocalImageGrid;//图片选择GridView
    private TextView mSpinnerText;      //顶上方下拉框文本
    private ImageView mSpinnerImage;     //下拉框箭头符
    private ListView mImageGroupListView;//图片种类选择ListView
    private SearchLocalImageHelper mLocalImage;
    private TextView mCountText; //已经选择的图片数量
    private FrameLayout mFrameLayout;    //ListView所在布局
    private ArrayList<GalleryModel> mImageGroupList;
    private GalleryItemAdapter mGridViewAdapter;                         //GrideView对应的Adapter
    private GalleryListAdapter mImageGroupListAdapter;
    LinearLayout mView;

    public ImageSelectFragment(FrameActivity mActivity, String mGroupName) {
        super(mActivity, mGroupName);
    }
    /**
     * Variant used when a parent fragment should receive the picked list.
     */
    public ImageSelectFragment(FrameActivity mActivity, String mGroupName, BaseFragment  baseFragment) {
        super(mActivity, mGroupName);
        mParentFragment=baseFragment;
    }

    //结果的通知
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            handleStateMessage(msg);
        }
    };

    //处理异步返回结果
    protected void handleStateMessage(Message msg){
        // Only what 1, the scan-finished signal, is acted on; other codes are ignored.
        switch(msg.what){
            case 1:
                dataView(); //显示结果
                break;
            default:
                break;
        }
    }

    //结果显示控制
    private void dataView() {
        // Reads the groups found by the scan. With none, the drop-down row is hidden and the "no
        // images" notice shown, and the grid gets no adapter or click listener.
        mImageGroupList = (ArrayList<GalleryModel>) mLocalImage.getInformation(mHandler);
        if (mImageGroupList.size() == 0) {
            spinner_layout.setVisibility(View.GONE);
            image_not.setVisibility(View.VISIBLE);
        }else{
            // The first group is the initial selection, both for the drop-down text and for the
            // grid contents.
            mSpinnerText.setText(mImageGroupList.get(0).getBucketName());//设置初始图片组的文本

            mImageGroupListAdapter = new GalleryListAdapter(mActivity);
            mImageGroupListView.setAdapter(mImageGroupListAdapter);
            mImageGroupListAdapter.addAllItem(mImageGroupList);
            //给ListView的Item添加点击事件
            mImageGroupListView.setOnItemClickListener(listClickListener);

            /**
             * 从mImageGroupList获取到图片组列表
             * 设置全部图片
             */
            mGridViewAdapter = new GalleryItemAdapter(mActivity,mImageList);
            // The grid adapter gets the shared selection list along with the first group's images.
            mLocalImageGrid.setAdapter(mGridViewAdapter);
            mGridViewAdapter.addAll(mImageGroupList.get(0).getImageList());

            mLocalImageGrid.setOnItemClickListener(itemClickListener);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = (LinearLayout) inflater.inflate(R.layout.fragment_image_select, container, false);
        initView();
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The top bar is shared by the activity, so its title, buttons and listener are set again
        // on each resume.
        TopFragment topObject = mActivity.getTopFragment();
        topObject.setCenterText(R.string.fragment_image_select_top_title);
        topObject.setLeftImage(R.drawable.selector_fragment_top_back_btn);
        topObject.setRightText(R.string.fragment_image_select_top_complete);
        topObject.setTopListener(new TopClickListener());
    }

    //顶部按钮监听事件
    class TopClickListener implements TopFragment.TopListener {

        public void onClickLeft(View v) {
            mActivity.onBackPressed();
        }

        public void onClickCenter(View v) {
        }
        /**
         * Hands the current selection to the parent and closes the screen; an empty selection is
         * passed through as it is.
         */
        public void onClickRight(View v) {

            ((SelectListBack) mParentFragment).backList(mImageList);
            mActivity.onBackPressed();

        }
    }

    //界面数据的初始化，以供对象提供基础平台
    private void initView(){
        mLocalImage = SearchLocalImageHelper.getInstance();
        mLocalImage.init(mActivity);//初始化图片查询帮助类ImageHelper
        mLocalImageGrid = (GridView) mView.findViewById(R.id.local_image_gridview);//获取界面中用于显示图片的GridView
        mSpinnerText = (TextView) mView.findViewById(R.id.spinner);//获取下拉框文本
        mSpinnerImage = (ImageView) mView.findViewById(R.id.spinner_view);//获取下拉框箭头
        mCountText = (TextView) mView.findViewById(R.id.count);//获取已经选择的张数
        mFrameLayout = (FrameLayout) mView.findViewById(R.id.list_layout);//获取ListView的布局
        mImageGroupListView = (ListView) mView.findViewById(R.id.list);//获取图片种类ListView
        image_not = (TextView) mView.findViewById(R.id.image_not); //手机没找到图片文件时提示信息
        spinner_layout = (View) mView.findViewById(R.id.spinner_layout);

        mSpinnerText.setOnClickListener(textClickListener);
        mSpinnerImage.setOnClickListener(textClickListener);
        mFrameLayout.setOnClickListener(layoutClickListener);
        // The result arrives later as a message on mHandler, which triggers dataView.
        mLocalImage.getImagesBucketList(mHandler, false);//获取图片种类列表

    }

    //下拉框点击事件
    View.OnClickListener textClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The same listener serves the text and the arrow: it shows the group list with the
            // show animation when hidden, and hides it otherwise.
            if(mFrameLayout.getVisibility() == View.GONE){//弹出图片种类列表
                mFrameLayout.setVisibility(View.VISIBLE);
                mImageGroupListView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.gallery_show_up));
            }else {//隐藏图片种类列表
                mFrameLayout.setVisibility(View.GONE);
                mImageGroupListView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.gallery_hide_down));
            }
        }
    };
    //下来选择框其他区域点击事件
    View.OnClickListener layoutClickListener = new View.OnClickListener(){
        @Override
        public void onClick(View arg0) {
            mFrameLayout.setVisibility(View.GONE);
            mImageGroupListView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.gallery_hide_down));
        }
    };
    //种类列表Item点击事件
    AdapterView.OnItemClickListener listClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {

            // Swaps the grid to the tapped group's images; picks from other groups stay in
            // mImageList.
            mGridViewAdapter.replaceAll(mImageGroupList.get(position).getImageList());
            mFrameLayout.setVisibility(View.GONE);
            mImageGroupListView.startAnimation(AnimationUtils.loadAnimation(mActivity, R.anim.gallery_hide_down));
        }};

    //图片选择GridView的Item点击事件
    AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            CheckedTextView checkBox = (CheckedTextView)view.findViewById(R.id.gallery_item_image_check_box);
            ImageFileModel mImageFile = (ImageFileModel) checkBox.getTag();
                // The cap only blocks checking: for example, with nine picked, tapping an
                // unchecked cell shows the toast, while tapping a checked one still unchecks it.
                if((mImageChooseCount+mImageList.size())>=9&&!checkBox.isChecked()){
                Toast.makeText(mActivity, "已经选择了9张了!",
                        Toast.LENGTH_SHORT).show();
            }else{
                checkBox.setChecked(!checkBox.isChecked());
                // Membership is toggled with contains, so it depends on the equals of
                // ImageFileModel matching the cell's tag to the stored entry.
                if (!mImageList.contains(mImageFile)) {
                    mImageList.add(mImageFile);
                }else{
                    mImageList.remove(mImageFile);
                }
                // The counter shows only the size of mImageList, not mImageChooseCount.
                mCountText.setText("已选择了"+mImageList.size()+"张");
            }
        }
    };


}
