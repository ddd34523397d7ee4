/*
 * Edits and publishes one day's cookbook: up to eight dish rows, each a title and a content field,
 * plus up to nine photos. Rows are prefilled from the static data list, and photos come from the
 * "imgs" extra or from the image picker. Publishing reads the rows into the shared content and
 * title arrays. When photos with a local path exist, they are uploaded first and the send
 * continues in uploadSuccessCallback; otherwise the send starts at once. sendData builds a JSON
 * request under event code 825, and onEventEnd finishes the screen when that request reports
 * result 0.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.BackPicturesAdapter;
import com.renvivo.parents.controller.PublishCookBookController;
import com.renvivo.parents.data.Contt;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.http.NetworkConnected;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.utils.CalendarUtil;
import com.renvivo.parents.utils.ToastUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.utils.log.ALog;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PublishCookBookActivity extends BaseActivity implements UploadImage.UploadCallback {
    public static final String TAG = "PublishCookBookActivity";
    /**
     * Index i holds row i + 1; initView fills both arrays with eight fields each.
     */
    private EditText[] cook_content;// 食谱内容
    private EditText[] cook_title;
    private int weekday;
    private String datetime;
    private Bundle bundle;
    /**
     * Cleared at the start of every publish attempt, so a retry does not send the same uploaded
     * URLs twice.
     */
    private List<String> imgUrls = new ArrayList<String>();// 上传成功后的地址
    private BackPicturesAdapter mBackAdapter;// gridview的Adapter

    /**
     * Index 0 is empty so weekday 1 to 7 indexes the day names directly; for example, weekday 3
     * selects the Wednesday string for the title.
     */
    private String[] strWeek = { "", RenvivoAppction.getApplication().getString(R.string.cookbook_monday), RenvivoAppction.getApplication().getString(R.string.cookbook_tuesday), RenvivoAppction.getApplication().getString(R.string.cookbook_wednesday), RenvivoAppction.getApplication().getString(R.string.cookbook_thursday), RenvivoAppction.getApplication().getString(R.string.cookbook_friday), RenvivoAppction.getApplication().getString(R.string.cookbook_saturday), RenvivoAppction.getApplication().getString(R.string.cookbook_sunday) };
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the warning only when a content field reaches exactly 40 characters; typing
            // the 40th character triggers it, while a 39 or 41 character text does not.
            if (s.toString().length() == 40) {
                ToastUtils.showLongToastSafe(R.string.publihs_cook_book_content_fail);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so weekday is already set whenever
        // initActivityAttribute indexes strWeek with it.
        this.bundle = getIntent().getExtras();
        String startday = bundle.getString("startday");
        String endday = bundle.getString("endday");
        String classId = bundle.getString("classid");
        weekday = bundle.getInt("weekday");
        datetime = bundle.getString("date");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_cook_book);
        initView();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute mActivityAttribute) {
        super.initActivityAttribute(mActivityAttribute);
        mActivityAttribute.titleContentText = strWeek[weekday] + getString(R.string.cookbook);
        mActivityAttribute.isTitleRightButton = true;
        mActivityAttribute.isTitleLeftButton = true;
        mActivityAttribute.titleRightText = getString(R.string.title_new_notice_preview_publish);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        // An offline device returns here, with no analytics event and no publish.
        if (NetworkConnected.offState(this)) {
            return;
        }
        MobclickAgent.onEvent(getApplication(), "e_p_cookbook_add");
        publishCookBook();
    }

    @Override
    protected void onLeftTitleClick(View v) {
        super.onLeftTitleClick(v);
    }

    private void initView() {
        cook_content = new EditText[8];
        cook_content[0] = (EditText) findViewById(R.id.cook_content1);
        cook_content[1] = (EditText) findViewById(R.id.cook_content2);
        cook_content[2] = (EditText) findViewById(R.id.cook_content3);
        cook_content[3] = (EditText) findViewById(R.id.cook_content4);
        cook_content[4] = (EditText) findViewById(R.id.cook_content5);
        cook_content[5] = (EditText) findViewById(R.id.cook_content6);
        cook_content[6] = (EditText) findViewById(R.id.cook_content7);
        cook_content[7] = (EditText) findViewById(R.id.cook_content8);
        // Only content fields get the length watcher; title fields do not.
        for (EditText et : cook_content) {
            et.addTextChangedListener(watcher);
        }

        cook_title = new EditText[8];
        cook_title[0] = (EditText) findViewById(R.id.cook_name1);
        cook_title[1] = (EditText) findViewById(R.id.cook_name2);
        cook_title[2] = (EditText) findViewById(R.id.cook_name3);
        cook_title[3] = (EditText) findViewById(R.id.cook_name4);
        cook_title[4] = (EditText) findViewById(R.id.cook_name5);
        cook_title[5] = (EditText) findViewById(R.id.cook_name6);
        cook_title[6] = (EditText) findViewById(R.id.cook_name7);
        cook_title[7] = (EditText) findViewById(R.id.cook_name8);
        initData();

        // A touch anywhere on the content root hides the keyboard; returning false leaves the
        // touch free for other handling.
        findViewById(android.R.id.content).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                hideSoftInput(view);
                return false;
            }
        });

        mBackAdapter = new BackPicturesAdapter(this);
        GridView gv = (GridView) findViewById(R.id.food_grid);
        gv.setAdapter(mBackAdapter);
        findViewById(R.id.food_grid_add).setOnClickListener(new ImageAddListener());
        // Nine columns, together with the nine-photo cap in ImageAddListener, keep every photo in
        // a single row.
        gv.setNumColumns(9);
        LinearLayout linear = (LinearLayout) findViewById(R.id.linear_id);
        ViewGroup.LayoutParams lp = linear.getLayoutParams();
        // Converts 650 dp to pixels with rounding; for example, density 2.0 gives 1300.5, which is
        // cut to 1300.
        lp.width = (int) (getResources().getDisplayMetrics().density * 650 + 0.5f);
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        linear.setLayoutParams(lp);
        // Photos passed in as URLs are added as already uploaded, so sendData sends them again
        // without another upload.
        ArrayList<String> imgList = bundle.getStringArrayList("imgs");
        if (imgList != null) {
            for (String str : imgList) {
                ProcessImageHttp(str);
            }
        }
    }

    /**
     * Copies each Contt's text into the row matching its foodtype, where foodtype 1 to 8 maps to
     * index 0 to 7; for example, foodtype 3 fills cook_content[2]. Any other foodtype, or empty
     * text, leaves the field untouched.
     */
    private void initData() {

        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                Contt contt = data.get(i);
                String desc = contt.descript;
                String title = contt.title;
                if (!TextUtils.isEmpty(desc)) {
                    int type = contt.foodtype;
                    if (type < 9 && type > 0) {
                        cook_content[type - 1].setText(desc);
                    }
                }

                if (!TextUtils.isEmpty(title)) {
                    int type = contt.foodtype;
                    if (type < 9 && type > 0) {
                        cook_title[type - 1].setText(title);
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // Clearing empties the list itself for every reference to it, and nulling it makes
        // initData fill nothing on a later run.
        if (data != null) {
            data.clear();
            data = null;
        }
    }

    @Override
    public void uploadSuccessCallback(List<String> strs) {
        hideDialog();
        // Newly uploaded URLs are kept for this attempt. The send then uses the content
        // and title arrays filled by publishCookBook.
        imgUrls.addAll(strs);
        sendData(content, title);
    }

    /**
     * Shared between publishCookBook, which fills them, and uploadSuccessCallback, which sends
     * them after an upload.
     */
    String content[] = new String[8];
    String title[] = new String[8];

    /**
     * Reads every row in order and stops at the first row that has content but no title. Otherwise
     * it sends at once, or uploads new photos first.
     */
    private void publishCookBook() {

        for (int i = 0; i < cook_content.length; i++) {

            content[i] = cook_content[i].getText().toString();
            // A row without content is sent with an empty content and an empty title, whatever its
            // title field holds.
            if (TextUtils.isEmpty(content[i])) {
                title[i] = "";
                continue;
            }

            String titleStr = cook_title[i].getText().toString();
            if (TextUtils.isEmpty(titleStr)) {
                // The message reports the 1-based row number; for example, a failure at index 2
                // reports row 3.
                showToast(String.format(getString(R.string.publish_cookbook_a_name_empty), (i + 1)));
                return;
            }
            title[i] = titleStr;
        }

        imgUrls.clear();
        List<ImageFileModel> list = mBackAdapter.getAllItem();
        // With no photos, or only photos that already have URLs, the request is sent directly
        // without an upload.
        if (list == null || list.size() <= 0 || getSelectImgList().size() <= 0) {
            sendData(content, title);
            return;
        }
        uploadQiNiu(getSelectImgList());

    }

    /***
     * 上传到七牛
     */
    private void uploadQiNiu(List<Object> imgs) {
        // The result arrives through the UploadCallback this activity implements; the wait dialog
        // stays until uploadSuccessCallback hides it.
        new UploadImage(mDataInitConfig, this).executeRun(imgs, false);
        showWaitDialog(getString(R.string.img_uploading), true);
    }

    /***
     * 获取新添加照片path
     */
    private ArrayList<Object> getSelectImgList() {

        ArrayList<Object> list = new ArrayList<Object>();
        for (ImageFileModel model : mBackAdapter.getAllItem()) {
            if (!TextUtils.isEmpty(model.getLocalpath())) {
                list.add(model.getLocalpath());
            }
        }
        return list;
    }

    /***
     * 获取之前上传过的照片url
     */
    public List<String> getHttpUrlImgList() {

        ArrayList<String> list = new ArrayList<String>();
        for (ImageFileModel model : mBackAdapter.getAllItem()) {
            if (!TextUtils.isEmpty(model.getUploadUrl())) {
                list.add(model.getUploadUrl());
            }
        }
        return list;
    }

    /**
     * The content and title arrays must hold eight entries, since rows 1 to 8 are written to fixed
     * keys.
     */
    private void sendData(String[] content, String[] title) {
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonContent = new JSONObject();
        try {
            // Each key joins the weekday and the row number; for example, weekday 3 and row 1 give
            // "foodname_31" and "title_31".
            jsonContent.put("foodname_" + weekday + "1", content[0]);
            jsonContent.put("title_" + weekday + "1", title[0]);

            jsonContent.put("foodname_" + weekday + "2", content[1]);
            jsonContent.put("title_" + weekday + "2", title[1]);

            jsonContent.put("foodname_" + weekday + "3", content[2]);
            jsonContent.put("title_" + weekday + "3", title[2]);

            jsonContent.put("foodname_" + weekday + "4", content[3]);
            jsonContent.put("title_" + weekday + "4", title[3]);
            
            jsonContent.put("foodname_" + weekday + "5", content[4]);
            jsonContent.put("title_" + weekday + "5", title[4]);
            
            jsonContent.put("foodname_" + weekday + "6", content[5]);
            jsonContent.put("title_" + weekday + "6", title[5]);
            
            jsonContent.put("foodname_" + weekday + "7", content[6]);
            jsonContent.put("title_" + weekday + "7", title[6]);
            
            jsonContent.put("foodname_" + weekday + "8", content[7]);
            jsonContent.put("title_" + weekday + "8", title[7]);

            jsonObject.put("food", jsonContent);
            jsonObject.put("weekday", weekday);
            jsonObject.put("date", datetime);

            JSONArray jsonArray = new JSONArray();
            List<String> images = new ArrayList<String>();
            // Earlier uploaded URLs come first, then the ones from this attempt; each is
            // URL-encoded as UTF-8 before it goes into the array.
            images.addAll(getHttpUrlImgList());
            images.addAll(imgUrls);
            for (String s : images) {
                jsonArray.put(URLEncoder.encode(s, "UTF-8"));
            }
            jsonObject.put("images", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }
        pushEvent(new PublishCookBookController(), 825, new Object[]{jsonObject});
        
        ALog.dToFile(TAG, "发布食谱按钮被点击,发布接口调用,发布时间:" + CalendarUtil.getNowTime("yyyy-MM-dd HH:mm") + "发布人手机号码:" + mDataInitConfig.getUserName() + "发布食谱数据是:" + jsonObject.toString());

    }

    @Override
    protected void onEventEnd(int CODE, int resultCode, String result) {
        super.onEventEnd(CODE, resultCode, result);
        // 825 is the code pushEvent uses in sendData; any other result code is only logged, and
        // the screen stays open for another try.
        if (CODE == 825) {

            if (resultCode == 0) {
                ALog.dToFile(TAG, "发布食谱接口调用成功!");
                showToast(getString(R.string.publish_s));
                finish();
            } else {
                ALog.dToFile(TAG, "发布食谱接口调用失败!resultCode:" + resultCode);
            }

        }
    }

    /***
     * 加载本地或网络图片
     */
    private void ProcessImage(List<ImageFileModel> list) {
        mBackAdapter.clear();
        mBackAdapter.addAllItem(list);
    }

    private void ProcessImageHttp(String url) {
        ImageFileModel model = new ImageFileModel();
        model.setUploadUrl(url);
        mBackAdapter.addItem(model);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only handles results with code -1 (Activity.RESULT_OK) from request 3333, which
        // ImageAddListener uses to launch the picker.
        if (resultCode != -1 || requestCode != 3333 || data == null)
            return;
        ArrayList<String> mSelected = data.getStringArrayListExtra("image_list_intent_key");
        if (mSelected == null || mSelected.size() <= 0)
            return;

        ArrayList<ImageFileModel> list = new ArrayList<ImageFileModel>();
        for (int i = 0; i < mSelected.size(); i++) {
            ImageFileModel model = new ImageFileModel();
            String path = mSelected.get(i);
            // A path that contains "http" is taken as an already uploaded URL; any other path is
            // taken as a local file that still needs uploading.
            if (path.contains("http")) {
                model.setUploadUrl(path);
            } else {
                model.setLocalpath(path);
            }
            list.add(model);
        }
        ProcessImage(list);
    }

    /***
     * 图片添加按钮点击事件
     */
    class ImageAddListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            UMengUtils.pushEvent("e_c_cookbook_add_img");
            // Nine photos is the cap; with nine already in the grid, the picker is not opened.
            if (mBackAdapter.getCount() >= 9) {
                ToastUtils.showLongToastSafe(R.string.publihs_cookbbok_img_cout_fail);
                return;
            }
            hideSoftInput(cook_content[0]);
            ArrayList<ImageFileModel> sourceList = (ArrayList<ImageFileModel>) mBackAdapter.getAllItem();
            ArrayList<String> selectedImgs = new ArrayList<String>();
            // Both local paths and URLs are passed to the picker as the current selection, so its
            // result can hold both kinds of path.
            for (ImageFileModel model : sourceList) {
                if (!TextUtils.isEmpty(model.getLocalpath())) {
                    selectedImgs.add(model.getLocalpath());
                }
                if (!TextUtils.isEmpty(model.getUploadUrl())) {
                    selectedImgs.add(model.getUploadUrl());
                }
            }
            MultiImageSelectorActivity2.launch(PublishCookBookActivity.this, 3333, 9, true, 1, selectedImgs);
        }
    }

    /**
     * Being static, it can be set without an instance; initData reads it into the rows and onPause
     * empties and drops it.
     */
    public static List<Contt> data;
}
