/*
 * Shows images full screen in a pager and lets the user tick or untick each one, up to a maximum
 * count, then returns the ticked list to the launching activity. onCreate reads the starting
 * selection, position and cap from the intent, then fills allImglists either from the media store
 * through a cursor loader or from the passed selection alone; the adapter takes a copy of that
 * list to size its pages. The page listener and the adapter's getItem keep currentPos, the
 * checkbox and the order badge in step with selectImgs, which the top-right toggle edits. Back,
 * top-left and done (when something is ticked) all end in onBackPressed, which hands selectImgs
 * back under IMAGE_BROWSE_KEY.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.data.MultiImageModel;
import com.renvivo.parents.fragments.PickerPreviewImageFragment;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.statusUtils.StatusBarUtil;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.NopreloadViewPager;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class PickerPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Its colour is the only cue it gives: white while selectImgs has items, grey when empty; the
     * click itself is taken by ll_ok.
     */
    private TextView send;//预览完成
    private CheckBox iamgeCheckbox;

    /**
     * Holds its own copy of the image list for getCount, while getItem reads allImglists, so both
     * call sites pass allImglists to keep positions aligned.
     */
    public ImagePagerAdapter mAdapter;
    private NopreloadViewPager image_pager;
    /**
     * Page to open first, from "defPosition"; onLoadFinished resets it to 0 when it is past the
     * end of the loaded list.
     */
    private int pagerPosition;
    /**
     * Defaults to 9; the toggle refuses to add once selectImgs.size() has reached it.
     */
    private int maxCount;
    /**
     * The top-right toggle acts on allImglists.get(currentPos), so this must match the page on
     * screen.
     */
    private int currentPos;//当前点击的位置.
    /**
     * "ALL" when the extra is absent; otherwise a loaded image is kept only when its bucket
     * display name equals this value.
     */
    private String folderName;
    /**
     * Pager positions index this list directly.
     */
    public ArrayList<MultiImageModel> allImglists = new ArrayList<>();
    /**
     * Order matters: an image's index here plus one is the number on its badge, and
     * contains/indexOf depend on MultiImageModel equality.
     */
    public ArrayList<MultiImageModel> selectImgs = new ArrayList<>();
    private TextView tvImgCount;
    private static final int LOADER_ALL = 0;
    private static final int LOADER_CATEGORY = 1;
    private RelativeLayout rlToolbar;
    /**
     * Positions in allImglists that the exit paths in onClick strip out before finishing.
     */
    public Set<Integer> mUnCheckPos = new HashSet<>();
    public static final String IMAGE_BROWSE_KEY = "image_browse_key";
    /**
     * Result key and request code shared by launch and onBackPressed, so the caller matches on
     * these two values.
     */
    public static final int REQUEST_IMAGEBROWSE_CODE = 4444;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker_preview);

        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setLightMode(this);
        Intent intent1 = getIntent();
        // Every later step reads extras, so without an intent the screen closes at once.
        if (intent1 == null) {
            finish();
            return;
        }
        rlToolbar = findViewById(R.id.rl_toolbar);
        rlToolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ViewGroup.LayoutParams layoutParamsLayout = rlToolbar.getLayoutParams();
                //在初始高度基础上+状态栏，让原有布局向下延伸，并设置马上生效
                int statusBarHeight = RenvivoAppction.getStatusBarHeight(PickerPreviewActivity.this);
                // The toolbar grows by the status bar height and then gets the same amount as top
                // padding, so its content stays its original height below the status bar.
                layoutParamsLayout.height += statusBarHeight;
                rlToolbar.setLayoutParams(layoutParamsLayout);
                rlToolbar.setPadding(0, RenvivoAppction.getStatusBarHeight(PickerPreviewActivity.this), 0, 0);
                // Removing the listener here is what stops the height from growing by another
                // status bar height on every later layout pass.
                rlToolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        image_pager = (NopreloadViewPager) findViewById(R.id.image_pager);
        send = (TextView) findViewById(R.id.send);
        LinearLayout top_left = (LinearLayout) findViewById(R.id.top_left);
        LinearLayout top_right = (LinearLayout) findViewById(R.id.top_right);
        LinearLayout ll_ok = (LinearLayout) findViewById(R.id.ll_ok);
        iamgeCheckbox = (CheckBox) findViewById(R.id.iamge_checkbox);
        tvImgCount = (TextView) findViewById(R.id.tv_img_count);
        ll_ok.setOnClickListener(this);
        top_left.setOnClickListener(this);
        top_right.setOnClickListener(this);
        // Both lists start empty so a recreated activity does not append to leftovers.
        allImglists.clear();
        selectImgs.clear();
        ArrayList<MultiImageModel> list = intent1.getParcelableArrayListExtra("selectImgs");
        if (list != null && list.size() > 0) {
            selectImgs.addAll(list);
            send.setTextColor(Color.parseColor("#FFFFFF"));
        }
        pagerPosition = intent1.getIntExtra("defPosition", 0);
        // Defaults to true, so the folderName form of launch, which does not set it, always loads
        // from the media store.
        boolean isShowAllImg = intent1.getBooleanExtra("isShowAllImg", true);
        maxCount = intent1.getIntExtra("maxCount", 9);

        folderName = intent1.hasExtra("folderName") ? intent1.getStringExtra("folderName") : "ALL";
        mAdapter = new ImagePagerAdapter(getSupportFragmentManager());
        image_pager.setAdapter(mAdapter);
        // Each turn re-syncs the box and badge; for example, an image at index 2 of selectImgs
        // shows "3", an unselected one shows an empty default badge.
        image_pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPos = position;
                MultiImageModel multiImageModel = allImglists.get(position);
                setCheckBoxState(selectImgs.contains(multiImageModel));
                setImgSelectStateView(selectImgs.contains(multiImageModel), selectImgs.indexOf(multiImageModel));
            }
        });

        // With the loader, pages appear only once onLoadFinished runs; otherwise the pager shows
        // just the passed selection, so page and selection indexes coincide.
        if (isShowAllImg) {
            LoaderManager.getInstance(this).initLoader(LOADER_ALL, null, mLoaderCallback);
        } else {//显示选中过的图片
            allImglists.addAll(selectImgs);
            mAdapter.replaceAll(allImglists);
            // pagerPosition is not clamped on this path, unlike the loader path.
            image_pager.setCurrentItem(pagerPosition);
        }
    }

    /**
     * Browses the media library filtered by folderName; isShowAllImg keeps its default of true.
     * The result comes back to the caller with REQUEST_IMAGEBROWSE_CODE.
     */
    public static void launch(Activity activity, ArrayList<MultiImageModel> selectImgs, int maxCount, int defPosition, String folderName) {
        Intent intent = new Intent(activity, PickerPreviewActivity.class);
        intent.putExtra("selectImgs", selectImgs);
        intent.putExtra("defPosition", defPosition);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("folderName", folderName);
        activity.startActivityForResult(intent, REQUEST_IMAGEBROWSE_CODE);
    }

    /**
     * Leaves out folderName, so onCreate falls back to "ALL"; with isShowAllImg false only the
     * given selection is shown.
     */
    public static void launch(Activity activity, ArrayList<MultiImageModel> selectImgs, int maxCount, int defPosition, boolean isShowAllImg) {
        Intent intent = new Intent(activity, PickerPreviewActivity.class);
        intent.putExtra("selectImgs", selectImgs);
        intent.putExtra("defPosition", defPosition);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("isShowAllImg", isShowAllImg);
        activity.startActivityForResult(intent, REQUEST_IMAGEBROWSE_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    /**
     * Every exit, including the system back key, reports RESULT_OK with the current selection, so
     * the caller always gets the edited list rather than a cancel.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra(IMAGE_BROWSE_KEY, selectImgs);
        setResult(Activity.RESULT_OK, intent);
        finish();
        // Skips the enter animation and plays narrow_fade_out on the way out.
        overridePendingTransition(0, R.anim.narrow_fade_out);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {//预览界面不要底部导航栏
        super.initActivityAttribute(activityAttribute);
        activityAttribute.FLAG_TRANSLUCENT_NAVIGATION = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.top_left) {
            int index = 0;
            // An iterator is used so removing while walking is allowed; index rises for removed
            // items too, so it always counts original positions, e.g. with mUnCheckPos {1, 3} the
            // items first at 1 and 3 go.
            for (Iterator<MultiImageModel> iterator = allImglists.iterator(); iterator.hasNext(); index++) {
                iterator.next();
                if (mUnCheckPos.contains(index)) {
                    iterator.remove();
                }
            }
            onBackPressed();
        } else if (id == R.id.top_right) {
            // Unticking removes the image from selectImgs, which shifts the badge numbers of
            // images selected after it down by one.
            if (iamgeCheckbox.isChecked()) {
                iamgeCheckbox.setChecked(false);
                MultiImageModel multiImageModel = allImglists.get(currentPos);
                selectImgs.remove(multiImageModel);
                setImgSelectStateView(false, -1);
                if (selectImgs != null && selectImgs.size() > 0) {
                    send.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    send.setTextColor(Color.parseColor("#555555"));
                }
            } else {
                // Ticking is allowed only while below the cap.
                if (selectImgs.size() < maxCount) {
                    iamgeCheckbox.setChecked(true);
                    MultiImageModel multiImageModel = allImglists.get(currentPos);
                    // The contains check keeps the same image from being added twice; either way
                    // the badge shows its position in the selection.
                    if (!selectImgs.contains(multiImageModel)) {
                        selectImgs.add(multiImageModel);
                        setImgSelectStateView(true, selectImgs.indexOf(multiImageModel));
                    } else {
                        setImgSelectStateView(true, selectImgs.indexOf(multiImageModel));
                    }
                } else {
                    // At the cap (for example 9 of 9) the box is forced back off and a one-button
                    // dialog shows the limit formatted from maxCount.
                    iamgeCheckbox.setChecked(false);
                    setImgSelectStateView(false, -1);
                    String textTip = String.format(getString(R.string.multimage_selector_count), maxCount);
                    ConfirmDialog confirmDialog = new ConfirmDialog(PickerPreviewActivity.this);
                    confirmDialog.setCancelable(true);
                    confirmDialog.setRightBtnText(android.R.string.ok);
                    confirmDialog.setText(textTip);
                    confirmDialog.setSingleButton();
                    confirmDialog.show();
                }
                // Recolours the done text after either outcome, since the cap branch leaves the
                // count unchanged.
                if (selectImgs != null && selectImgs.size() > 0) {
                    send.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    send.setTextColor(Color.parseColor("#555555"));
                }
            }
        } else if (id == R.id.ll_ok) {//完成.
            // With nothing ticked the list is still pruned, but the screen stays open and only a
            // toast is shown.
            if (selectImgs.size() > 0) {
                int index = 0;
                for (Iterator<MultiImageModel> iterator = allImglists.iterator(); iterator.hasNext(); index++) {
                    iterator.next();
                    if (mUnCheckPos.contains(index)) {
                        iterator.remove();
                    }
                }
                onBackPressed();
            } else {
                int index = 0;
                for (Iterator<MultiImageModel> iterator = allImglists.iterator(); iterator.hasNext(); index++) {
                    iterator.next();
                    if (mUnCheckPos.contains(index)) {
                        iterator.remove();
                    }
                }
                ToastUtils.showShortToast(getString(R.string.multimage_selector_no_img));
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    public class ImagePagerAdapter extends FragmentStatePagerAdapter {
        private List<MultiImageModel> fileList = new ArrayList<>();

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Replaces the copy and notifies; together with getItemPosition this rebuilds every page.
         */
        public void replaceAll(List<MultiImageModel> list) {
            fileList.clear();
            fileList.addAll(list);
            notifyDataSetChanged();
        }

        public List<MultiImageModel> getList() {
            return fileList;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            View view = (View) object;
            ((ViewPager) container).removeView(view);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager also builds the pages beside the one shown: only the page shown sets
            // currentPos and the box (onPageSelected sets them when the user turns a page).
            if (position != image_pager.getCurrentItem()) {
                return PickerPreviewImageFragment.newInstance(allImglists.get(position), position);
            }
            currentPos = position;
            MultiImageModel multiImageModel = allImglists.get(position);
            if (selectImgs.contains(multiImageModel)) {
                int indexOf = selectImgs.indexOf(multiImageModel);
                setCheckBoxState(true);
                setImgSelectStateView(true, indexOf);
                return PickerPreviewImageFragment.newInstance(multiImageModel, position);
            } else {
                setCheckBoxState(false);
                setImgSelectStateView(false, -1);
                return PickerPreviewImageFragment.newInstance(multiImageModel, position);
            }
        }


        @Override
        public int getCount() {
            // An empty list gives zero pages, so getItem is never called with an index into an
            // empty allImglists.
            return fileList == null ? 0 : fileList.size();
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager discard and recreate every page on
            // notifyDataSetChanged, which also reruns getItem's checkbox and badge sync for the
            // current page.
            return POSITION_NONE;

        }
    }


    private LoaderManager.LoaderCallbacks<Cursor> mLoaderCallback = new LoaderManager.LoaderCallbacks<Cursor>() {
        // Columns are read by array index: 0 is the file path, 1 the display name, 2 the date
        // added (sort key), 4 the size, 6 the bucket (folder) name.
        private final String[] IMAGE_PROJECTION = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED,
                MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media._ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            // All external images, newest first.
            if (id == LOADER_ALL) {
                return new CursorLoader(PickerPreviewActivity.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        null,
                        null,
                        IMAGE_PROJECTION[2] + " DESC");
            } else if (id == LOADER_CATEGORY) {
                // Images larger than zero bytes whose path contains args' "path" value, newest
                // first; this branch needs a non-null args bundle.
                return new CursorLoader(PickerPreviewActivity.this,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        IMAGE_PROJECTION,
                        IMAGE_PROJECTION[4] + ">0 AND "
                                + IMAGE_PROJECTION[0] + " like ?",
                        new String[]{"%" + args.getString("path") + "%"},
                        IMAGE_PROJECTION[2] + " DESC");
            }
            // Any other loader id yields no loader.
            return null;
        }

        // An empty or null path counts as missing, and so does a file of 10 bytes or less.
        private boolean fileExist(String path) {
            boolean isExit = false;
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists() && file.length() > 10) {
                    isExit = true;
                }
            }
            return isExit;
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            // An empty or null cursor leaves allImglists and the pager as they were.
            if (data != null && data.getCount() > 0) {
                allImglists.clear();
                data.moveToFirst();
                do {
                    String path = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[0]));
                    String name = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[1]));
                    String folderName = data.getString(data.getColumnIndexOrThrow(IMAGE_PROJECTION[6]));
                    // Rows whose file is gone or whose display name is empty are skipped; with a
                    // folder filter, rows from other buckets are skipped too.
                    if (fileExist(path)) {
                        if ("ALL".equals(PickerPreviewActivity.this.folderName)) {
                            if (!TextUtils.isEmpty(name)) {
                                MultiImageModel multiImageModel = new MultiImageModel(false, path, false);
                                allImglists.add(multiImageModel);
                            }
                        } else if (PickerPreviewActivity.this.folderName.equals(folderName)) {
                            if (!TextUtils.isEmpty(name)) {
                                MultiImageModel multiImageModel = new MultiImageModel(false, path, false);
                                allImglists.add(multiImageModel);
                            }
                        }
                    }
                } while (data.moveToNext());
                // For example defPosition 50 with 30 images opens page 0 instead of an invalid
                // page.
                if (pagerPosition >= allImglists.size()) {
                    pagerPosition = 0;
                }
                // The adapter must be refilled before setCurrentItem, or the pager would have no
                // page at that position.
                mAdapter.replaceAll(allImglists);
                image_pager.setCurrentItem(pagerPosition);
            }
        }

        // allImglists keeps its last contents when the loader resets.
        @Override
        public void onLoaderReset(Loader<Cursor> loader) {

        }
    };


    public void setCheckBoxState(boolean isChecked) {
        iamgeCheckbox.setChecked(isChecked);
    }

    /**
     * pos is the zero-based index in selectImgs and is only shown when isImgSelectState is true;
     * callers pass -1 with false.
     */
    public void setImgSelectStateView(boolean isImgSelectState, int pos) {
        if (tvImgCount != null) {
            if (isImgSelectState) {
                tvImgCount.setBackgroundResource(R.drawable.shape_mis_btn_selected);
                tvImgCount.setText(String.valueOf(pos + 1));
            } else {
                tvImgCount.setText("");
                tvImgCount.setBackgroundResource(R.drawable.default_iamge_photo);
            }
        }

    }
}
