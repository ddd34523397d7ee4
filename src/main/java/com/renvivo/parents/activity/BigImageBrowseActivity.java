/*
 * Full-screen swipeable viewer for a list of images, launched for a result through imageBrower
 * with the list and a starting id as intent extras. onCreate picks the start page, then
 * ImagePagerAdapter builds one ImageInformationFragment per item while a page listener keeps the
 * "n of total" indicator in step. In record mode the caller first calls newDynamicModelList, which
 * keeps the source RecordModel in a static field. Deleting goes from delItem through the
 * RecordController and callbackMessages (code 806) to delSucceed, and onBackPressed returns the
 * model trimmed to the images still shown.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.RecordController;
import com.renvivo.parents.data.DynamicImageDataItem;
import com.renvivo.parents.data.ImageModel;
import com.renvivo.parents.data.RecordModel;
import com.renvivo.parents.fragments.ImageInformationFragment;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.BigImageViewPage;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:图片浏览
 */

// 返回值说明：删除图片后的日志
public class BigImageBrowseActivity extends BaseActivity {

    //日志图片浏览返回结果的key
    public static final String INTENT_RECORD_IMAGE_BACK_DEL_KEY = "INTENT_BACK_RECORD_DEL";

    //是否为日志图片浏览
    public static final String INTENT_RECORD_IMAGE_BROWSE_KEY = "INTENT_RECORD";
    //TagId
    public static final int INTENT_RECORD_IMAGE_BACK_TAG = 654;
    //日志图片浏览
    public static Boolean isRecordImageBrowse = false;
    /**
     * Set to 1 in onCreate whenever a record-mode browse starts.
     */
    public static int type = 0;
    /**
     * Starts true, but onCreate always overwrites it from the "isSave" extra, which defaults to
     * false, so the first imageBrower overload opens with false; in record mode each fragment
     * receives it.
     */
    public boolean isSave = true;

    private BigImageViewPage image_pager;

    private TextView text_pager;

    private Button downloadButton;

    /**
     * Start page index; stays 0 in normal mode when no item id matches.
     */
    private int pagerPosition;

    /**
     * Both flags default to true when the intent lacks the extras, and only fragments built
     * outside record mode receive them.
     */
    private boolean isShowMenu;// 标记是否显示底部菜单
    private boolean isShowMoreMenu;// 标记是否显示更多按钮

    // ===========================日志图片浏览相关===========================
    private static RecordModel mRecordModel;

    private RecordController mRecordController;

    /**
     * Rewrites the shared model's image list to keep only images whose id is still in the pager's
     * list, in pager order, and returns that same static object, or null when no model was stored.
     * Example: model images A, B, C with pager list A, C give A, C.
     */
    public RecordModel newRecordModel(BigImageViewPage view) {
        if (mRecordModel == null) {
            return null;
        }
        ArrayList<DynamicImageDataItem> list = ((ImagePagerAdapter) view.getAdapter()).getList();
        ArrayList<ImageModel> imageList = new ArrayList<>();
        for (DynamicImageDataItem dynamicImageDataItem : list) {
            for (ImageModel imageModel : mRecordModel.getImageList()) {
                if (imageModel.getImageid().equals(dynamicImageDataItem.getId())) {
                    imageList.add(imageModel);
                }
            }
        }
        mRecordModel.setImageList(imageList);
        return mRecordModel;
    }


    /**
     * Stores the model in the static field for the later newDynamicModelList/newRecordModel
     * pairing, then converts each ImageModel into a DynamicImageDataItem carrying its id, thumb,
     * big and video URLs and tag, keeping the order.
     */
    public static ArrayList<DynamicImageDataItem> newDynamicModelList(RecordModel dynamicModel) {
        mRecordModel = dynamicModel;
        ArrayList<DynamicImageDataItem> list = new ArrayList<>();
        for (ImageModel model : dynamicModel.getImageList()) {
            DynamicImageDataItem dynamicImageDataItem = new DynamicImageDataItem();
            dynamicImageDataItem.setBigimageurl(model.getBigurl());
            dynamicImageDataItem.setId(model.getImageid());
            dynamicImageDataItem.setImageurl(model.getThumburl());
            dynamicImageDataItem.setTag(model.getTag());
            dynamicImageDataItem.setVideourl(model.getVideourl());
            list.add(dynamicImageDataItem);
        }
        return list;
    }

    /**
     * 点击图片启动图片浏览
     *
     * @param context   上下文
     * @param search_id 需要查看的图片id
     * @param fileList  图片列表
     */
    public static void imageBrower(Context context, String search_id, ArrayList<DynamicImageDataItem> fileList, Boolean isRecord) {
        Intent intent = new Intent(context, BigImageBrowseActivity.class);
        Bundle bundle = new Bundle();
        // The record flag, the id and the list travel as extras; this overload sends no "isSave"
        // extra.
        bundle.putBoolean(INTENT_RECORD_IMAGE_BROWSE_KEY, isRecord);
        bundle.putString("id", search_id);
        bundle.putSerializable("url", fileList);
        intent.putExtras(bundle);
        // The context must be an Activity, since the result comes back through
        // startActivityForResult with request code 654.
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, INTENT_RECORD_IMAGE_BACK_TAG);
        activity.overridePendingTransition(R.anim.enlarge_fade_in, R.anim.activity_defult);
    }

    //图片是否需要保存，加判断参数
    public static void imageBrower(Context context, String search_id, ArrayList<DynamicImageDataItem> fileList, Boolean isRecord, boolean isSave) {
        Intent intent = new Intent(context, BigImageBrowseActivity.class);
        Bundle bundle = new Bundle();
        bundle.putBoolean(INTENT_RECORD_IMAGE_BROWSE_KEY, isRecord);
        bundle.putString("id", search_id);
        // Only this overload sets "isSave"; onCreate reads it with a default of false.
        bundle.putBoolean("isSave", isSave);
        bundle.putSerializable("url", fileList);
        intent.putExtras(bundle);
        Activity activity = (Activity) context;
        activity.startActivityForResult(intent, INTENT_RECORD_IMAGE_BACK_TAG);
        activity.overridePendingTransition(R.anim.enlarge_fade_in, R.anim.activity_defult);
    }

    @Override
    public boolean callbackMessages(Message msg) {
        // The wait dialog from delItem is hidden for every message, not only a delete reply.
        hideDialog();
        switch (msg.what) {
            //删除成功
            case 806:
                // 806 is the request code delItem hands to deleteImage, so this is its success
                // reply.
                Toast.makeText(this, R.string.fragment_browse_image_delete_succeed, Toast.LENGTH_SHORT).show();
                delSucceed();
                break;
        }
        return super.callbackMessages(msg);
    }

    /**
     * Feeds the pager from the same list object the intent delivered, so removals in delSucceed
     * change the data the fragments are built from.
     */
    public class ImagePagerAdapter extends FragmentStatePagerAdapter {

        //图片信息
        public ArrayList<DynamicImageDataItem> fileList;

        public ImagePagerAdapter(FragmentManager fm, ArrayList<DynamicImageDataItem> fileList) {
            super(fm);
            this.fileList = fileList;
        }

        public ArrayList<DynamicImageDataItem> getList() {
            return fileList;
        }

        @Override
        public void destroyItem(View container, int position, Object object)
        {
            View v = (View) object;
            ((ViewPager) container).removeView(v);
        }

        @Override
        public int getItemPosition(Object object)
        {
            // Returning POSITION_NONE makes notifyDataSetChanged rebuild every page, so after a
            // deletion no page keeps showing a removed image.
            return POSITION_NONE;
        }

        /**
         * 取item数目
         */
        @Override
        public int getCount() {
            // A null list shows zero pages.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public Fragment getItem(int position) {
            ImageInformationFragment imageInfo;
            // Record mode hands the whole item and the save flag to the fragment; otherwise only
            // the cleaned big-image URL and the two menu flags are passed.
            if (isRecordImageBrowse) {
                imageInfo = ImageInformationFragment.newInstance(BigImageBrowseActivity.this, fileList.get(position), isSave);
            } else {
                String bigurl = "";
                try {
                    // Backslashes are stripped from the URL; any exception, such as a null URL,
                    // leaves it empty.
                    bigurl = fileList.get(position).getBigimageurl().replace("\\", "");
                } catch (Exception e) {
                }
                imageInfo = ImageInformationFragment.newInstance(bigurl);
                imageInfo.setShowMenu(isShowMenu);
                imageInfo.setShowMoreMenu(isShowMoreMenu);
            }
            return imageInfo;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page start to the Umeng analytics session; onPause reports its end.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void delSucceed() {
        ImagePagerAdapter pagerAdapter = (ImagePagerAdapter) image_pager.getAdapter();
        // The item removed is whichever page is showing when the success reply arrives.
        int currentItem = image_pager.getCurrentItem();
        //删除 下标图片
        ArrayList<DynamicImageDataItem> list = pagerAdapter.getList();
        list.remove(currentItem);
        // When the last image is gone the viewer closes through onBackPressed, which in record
        // mode returns the emptied model.
        if (list.size() == 0) {
            onBackPressed();
        } else {
            // Example: three images with the first showing; after removal two remain and the text
            // reads page 1 of 2.
            String format = getResources().getString(R.string.viewpager_indicator, (currentItem + 1), image_pager.getAdapter().getCount());
            text_pager.setText(format);
            pagerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_images);
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);
        Intent intentExtra = getIntent();
        if (intentExtra == null) {
            finish();
        }
        downloadButton = findViewById(R.id.downloadButton);
        image_pager = findViewById(R.id.image_pager);
        text_pager = findViewById(R.id.text_pager);
        downloadButton.setEnabled(false);

        ArrayList<DynamicImageDataItem> fileList = (ArrayList<DynamicImageDataItem>) intentExtra.getSerializableExtra("url");
        String id = intentExtra.getStringExtra("id");
        isSave = intentExtra.getBooleanExtra("isSave", false);
        isShowMenu = intentExtra.getBooleanExtra("isShowMenu", true);
        isShowMoreMenu = intentExtra.getBooleanExtra("isShowMoreMenu", true);

        // Set from the extra on every launch, so the static value from an earlier browse is
        // replaced.
        isRecordImageBrowse = intentExtra.getBooleanExtra(INTENT_RECORD_IMAGE_BROWSE_KEY, false);
        //数据初始化
        mDataInitConfig = RenvivoAppction.getDataInitConfig();
        //日志控制器
        mRecordController = new RecordController(mDataInitConfig, mBasehandler);

        if (isRecordImageBrowse) {//日志图片浏览，id 为图片下标
            type = 1;
            // In record mode the id extra is a page index as decimal text, e.g. "2" opens the
            // third image; non-numeric text makes Integer.valueOf throw NumberFormatException.
            pagerPosition = Integer.valueOf(id);
        } else {
            // Otherwise the list is searched for the item with that id; if several match the last
            // one wins, and with no match the pager starts at 0.
            for (int i = 0; i < fileList.size(); i++) {
                if (fileList.get(i).getId() != null) {
                    if (fileList.get(i).getId().equals(id)) {
                        pagerPosition = i;
                    }
                }
            }
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(getSupportFragmentManager(), fileList);
        image_pager.setAdapter(adapter);
        ALog.e("BigImageBrowseActivity init :", adapter.getList().size() + "");
        // 更新下标
        String format = getResources().getString(R.string.viewpager_indicator, 1, image_pager.getAdapter().getCount());
        text_pager.setText(format);
        image_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                String format = getResources().getString(R.string.viewpager_indicator, (position + 1), image_pager.getAdapter().getCount());
                text_pager.setText(format);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        image_pager.setCurrentItem(pagerPosition);
    }

    @Override
    public void onBackPressed() {
        if (isRecordImageBrowse) {
            Intent extra = getIntent();
            // Record mode sends back the stored model trimmed to the images still in the pager.
            RecordModel recordModel = newRecordModel(image_pager);
            // No stored model means nothing to return, so the default back handling runs with the
            // closing animation.
            if (recordModel == null) {
                super.onBackPressed();
                overridePendingTransition(0, R.anim.narrow_fade_out);
                return;
            }
            // The result rides on the launching intent, with 654 as result code, the same value
            // used as request code.
            extra.putExtra(INTENT_RECORD_IMAGE_BACK_DEL_KEY, recordModel);
            setResult(INTENT_RECORD_IMAGE_BACK_TAG, extra);
            finish();
        } else {
            finish();
        }
        overridePendingTransition(0, R.anim.narrow_fade_out);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attr) {
        super.initActivityAttribute(attr);
        // Clears FLAG_TRANSLUCENT_NAVIGATION after the base defaults are set.
        attr.FLAG_TRANSLUCENT_NAVIGATION = false;
    }

    /**
     * Starts deletion of the image on the current page, whose id is taken from the pager's list at
     * the current index; the reply comes back to callbackMessages as message 806.
     */
    public void delItem(DynamicImageDataItem dynamicImageDataItem) {
        showWaitDialog(null, true);
        ImagePagerAdapter pagerAdapter = (ImagePagerAdapter) image_pager.getAdapter();
        int currentItem = image_pager.getCurrentItem();
        DynamicImageDataItem dynamicImageData = pagerAdapter.getList().get(currentItem);
        List<String> ids = new ArrayList<>();
        ids.add(dynamicImageData.getId());
        mRecordController.deleteImage(806, ids);
    }
}
