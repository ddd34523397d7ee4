/*
 * Screen for writing a new behaviour review of one student, or editing an existing one, with a
 * rating per behaviour item, free text and a list of images. In create mode it first restores a
 * local draft stored under the student's class, student and time ids, and fetches the enabled
 * behaviour items from the server only if the draft has no ratings. In edit mode it fills
 * everything from the passed record. Saving uploads any local image paths first, then sends one
 * JSON body to the add or edit controller. Server results arrive in onEventEnd, which posts
 * EventBus events and closes the screen, while leaving an unsaved new review offers to keep or
 * discard the draft.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.adpater.PublishReviewBehaveAdapter;
import com.renvivo.parents.adpater.PublishReviewImageAdapter;
import com.renvivo.parents.adpater.base.RecyclerHeaderAdapter;
import com.renvivo.parents.controller.AddReviewTemplateController;
import com.renvivo.parents.controller.EditReviewController;
import com.renvivo.parents.controller.GetHomeContactSettingController;
import com.renvivo.parents.controller.PointSystemController;
import com.renvivo.parents.controller.PublishReviewController;
import com.renvivo.parents.data.ContactRecordListModel;
import com.renvivo.parents.data.HomeContactBehaveModel;
import com.renvivo.parents.data.HomeContactStudentModel;
import com.renvivo.parents.data.ReviewCacheModel;
import com.renvivo.parents.event.EditReviewEvent;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.event.PublishReviewEvent;
import com.renvivo.parents.event.SelectContactTemplateEvent;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.http.UploadImage;
import com.renvivo.parents.storage.ReviewStorage;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.UMengUtils;
import com.renvivo.parents.view.RenvivoToast;
import com.renvivo.parents.view.ConfirmDialog;
import com.renvivo.parents.view.title.TitleHelp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own callback for image upload, draft reading and rating edits, so those results land
 * in uploadSuccessCallback, onRunEnd and onRatingChange.
 */
public class PublishReviewActivity extends BaseActivity implements UploadImage.UploadCallback, ReviewStorage.ReviewStorageCallback, PublishReviewBehaveAdapter.OnRatingChangedLinenter {

    RecyclerView recycler_view;
    EditText edit_text;
    RecyclerView image_list;
    TextView edit_count;
    PublishReviewImageAdapter imageAdapter;
    PublishReviewBehaveAdapter adapter;

    String studentName;
    HomeContactStudentModel studentModel;
    ContactRecordListModel editModel;
    /**
     * Chooses which model is filled: studentModel in create mode, editModel in edit mode; the
     * other stays null, so each branch below only reads its own model.
     */
    boolean isCreate = true;//新增or编辑
    /**
     * Set only after the server accepts an add or edit, so the following onBackPressed call closes
     * the screen without showing an exit dialog.
     */
    boolean isReviewFinish = false;//发布成功后为true，退出时判断
    /**
     * Created only in create mode and null in edit mode, which is why the discard path in
     * onBackPressed checks it before writing.
     */
    private ReviewStorage reviewStorage;
    /**
     * Matches the image picker's result in onActivityResult.
     */
    private final static int REQUEST_CODE_ADD_IMAGE = 1122;
    RecyclerHeaderAdapter headerAdapter;
    /**
     * Inflated once in initView and attached to the list only when there is at least one behaviour
     * item.
     */
    View headerView;
    /**
     * Set by any rating change and never cleared, so a changed rating counts as unsaved work even
     * when the text box is empty.
     */
    private boolean isChnage = false;

    /**
     * 新增表现评价
     */
    public static void launch(Activity activity, HomeContactStudentModel studentModel) {
        // The extra keys written here must match those read in getInitData; studentModel.getName()
        // is called directly, so a null model fails here rather than in the activity.
        Intent intent = new Intent();
        intent.setClass(activity, PublishReviewActivity.class);
        intent.putExtra("studentModel", studentModel);
        intent.putExtra("studentName", studentModel.getName());
        intent.putExtra("isCreate", true);
        activity.startActivity(intent);
    }

    /**
     * 编辑表现评价
     */
    public static void launch(Activity activity, ContactRecordListModel editModel) {
        // Same contract as the create launcher, but sends the record to edit and isCreate false.
        Intent intent = new Intent();
        intent.setClass(activity, PublishReviewActivity.class);
        intent.putExtra("editModel", editModel);
        intent.putExtra("studentName", editModel.getStudent_name());
        intent.putExtra("isCreate", false);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the model for the chosen mode is missing, the activity ends before any layout is set,
        // so no view field is ever touched.
        if (!getInitData()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_publish_review);
        initView();
        // 初始状态为不可见,等待adapter数据加载
        recycler_view.setVisibility(View.INVISIBLE);
        setTitleCenterText(getString(R.string.publish_review_title) + studentName);
        //如果是新增,先还原本地缓存数据,如果没有数据,再拉取接口
        if (isCreate) {
            // Gives each combination of class, student and time its own draft location, built from
            // the three ids plus a fixed suffix.
            String folderName = studentModel.getClassId() + studentModel.getStudentId() + studentModel.getTimeId() + "reviewcache";
            reviewStorage = new ReviewStorage(this, folderName);
            // The draft is delivered later to onRunEnd, which either restores it or falls back to
            // requestBehaveData.
            reviewStorage.readReviewStorage(this);
        } else {
            updateEditData();
        }
        // Registered only after the layout exists, so a template selection event always finds
        // edit_text in place.
        EventBus.getDefault().register(this);
    }

    private boolean getInitData() {
        // A missing extra defaults to create mode.
        isCreate = getIntent().getBooleanExtra("isCreate", true);
        studentName = getIntent().getStringExtra("studentName");
        if (isCreate) {
            studentModel = getIntent().getParcelableExtra("studentModel");
            if (studentModel == null) {
                return false;
            }
        } else {
            editModel = getIntent().getParcelableExtra("editModel");
            if (editModel == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Loads edit mode in one pass: ratings, the header depending on whether any items exist, the
     * text, then the images, and finally reveals the list.
     */
    private void updateEditData() {
        //add adapter data
        List<HomeContactBehaveModel> lists = editModel.getBehave();
        adapter.replaceAll(lists);
        //update header and footer view
        if (adapter.getItemCount() > 0) {
            headerAdapter.addHeaderView(headerView);
        } else {
            headerAdapter.removeHeader(headerView);
        }
        //update edit text
        if (!TextUtils.isEmpty(editModel.getContent())) {
            edit_text.setText(editModel.getContent());
            setEditCount(editModel.getContent().length());
            // Drops focus after filling so the field is not left focused once the existing text is
            // shown.
            edit_text.clearFocus();
        }
        //add image
        List<String> images = editModel.getImg();
        imageAdapter.replaceAll(images);
        //update adapter
        recycler_view.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        // The right title button is labelled save and is handled by onRightTitleClick.
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleRightTextId = R.string.tab_title_save;
    }

    @Override
    protected void onRightTitleClick(View view) {
        UMengUtils.pushEvent("e_c_click_contact_detail_save");
        //check
        String evaluate = edit_text.getText().toString().trim();
        if (TextUtils.isEmpty(evaluate)) {
            RenvivoToast.showFailure(getString(R.string.publish_review_content_empty));
            return;
        }
        hideSoftInput(edit_text);
        //adapter
        ArrayList<HomeContactBehaveModel> behaveModels = adapter.getAllItem();
        ArrayList<String> images = imageAdapter.getAllItem();
        // Collects only the non-empty entries that do not start with "http", meaning local files
        // that still need uploading. For images [U, P1, P2], where U is an http URL, cloudPath
        // holds P1 and P2.
        final ArrayList<Object> cloudPath = new ArrayList<>();
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i);
                if (!TextUtils.isEmpty(path) && !path.startsWith("http")) {
                    cloudPath.add(path);
                }
            }
        }
        // When any local file is present, publishing is deferred to uploadSuccessCallback;
        // otherwise the image list is sent as it stands.
        if (cloudPath.size() > 0) {
            UploadImage uploadImage = new UploadImage(mDataInitConfig, this);
            uploadImage.executeRun(cloudPath, false);
            showWaitDialog(RenvivoAppction.getApplication().getString(R.string.img_uploading), true);
        } else {
            publishReview(behaveModels, evaluate, images);
        }

    }

    /**
     * Stores the current ratings, images and trimmed text as a one-element list, the same shape
     * onRunEnd reads back through element 0.
     */
    private void saveReviewCache() {
        ArrayList<ReviewCacheModel> reviewstoragelist = new ArrayList<>();
        ReviewCacheModel reviewCacheModel = new ReviewCacheModel();
        reviewCacheModel.setPerformanceRatingLists(adapter.getAllItem());
        reviewCacheModel.setImgLists(imageAdapter.getAllItem());
        reviewCacheModel.setContent(edit_text.getText().toString().trim());
        reviewstoragelist.add(reviewCacheModel);
        reviewStorage.writeReviewStorage(reviewstoragelist);
    }

    @Override
    public void onRunEnd(String requestPath, List<ReviewCacheModel> list) {
        if (list != null && list.size() > 0) {
            ReviewCacheModel reviewCacheModel = list.get(0);
            if (reviewCacheModel != null) {
                restoreCacheView(reviewCacheModel);
            } else {
                requestBehaveData();
            }
        } else {
            requestBehaveData();
        }
    }

    /**
     * Text and images are restored even when the draft holds no ratings; in that case only the
     * rating list is then fetched, so restored text and images remain.
     */
    private void restoreCacheView(ReviewCacheModel reviewCacheModel) {
        //还原数据
        edit_text.setText(reviewCacheModel.getContent());
        if (reviewCacheModel.getImgLists() != null && reviewCacheModel.getImgLists().size() > 0) {
            imageAdapter.replaceAll(reviewCacheModel.getImgLists());
        }
        if (reviewCacheModel.getPerformanceRatingLists() != null && reviewCacheModel.getPerformanceRatingLists().size() > 0) {
            adapter.replaceAll(reviewCacheModel.getPerformanceRatingLists());
            if (adapter.getItemCount() > 0) {
                headerAdapter.addHeaderView(headerView);
            } else {
                headerAdapter.removeHeader(headerView);
            }
            recycler_view.setVisibility(View.VISIBLE);
        } else {
            requestBehaveData();
        }
    }

    //数据
    private void requestBehaveData() {
        // The response is handled by the HOME_CONTACT_GETBEHAVE branch of onEventEnd.
        pushEvent(new GetHomeContactSettingController(), RenvivoMessage.HOME_CONTACT_GETBEHAVE);
    }

    /**
     * 图片上传成功
     *
     * @param upLoadfiles 上传后的路径列表
     */
    @Override
    public void uploadSuccessCallback(List<String> upLoadfiles) {
        // Rebuilds the full image list in its original order, replacing each local path in turn
        // with the next uploaded URL. For [U, P1, P2] and uploads [R1, R2] the result is [U, R1,
        // R2]. This relies on uploads coming back in the order cloudPath was built. If fewer URLs
        // return than there were local paths, the extra local entries are dropped.
        ArrayList<HomeContactBehaveModel> behaveModels = adapter.getAllItem();
        String content = edit_text.getText().toString().trim();
        ArrayList<String> images = imageAdapter.getAllItem();
        ArrayList<String> upLoadImages = new ArrayList<>();
        int upLoadIndex = 0;
        for (int i = 0; i < images.size(); i++) {
            String path = images.get(i);
            if (!TextUtils.isEmpty(path)) {
                if (!path.startsWith("http")) {
                    if (upLoadIndex < upLoadfiles.size()) {
                        upLoadImages.add(upLoadfiles.get(upLoadIndex));
                        upLoadIndex++;
                    }
                } else {
                    upLoadImages.add(path);
                }
            }
        }
        // Closes the wait dialog that onRightTitleClick opened before the upload.
        hideDialog();
        publishReview(behaveModels, content, upLoadImages);
    }

    /**
     * Builds the request body: create sends student_id and time_id, edit sends id. Every request
     * carries content. behave maps each item's field to its level, so field "a" with level 3
     * becomes {"a":3}, and a repeated field keeps its last level. img is added only when there is
     * at least one image.
     */
    private void publishReview(ArrayList<HomeContactBehaveModel> behaveModels, String content, List<String> upLoadImages) {
        try {
            JSONObject obj = new JSONObject();
            if (isCreate) {
                if (studentModel != null) {
                    obj.put("student_id", studentModel.getStudentId());
                    obj.put("time_id", studentModel.getTimeId());
                }
            } else {
                if (editModel != null) {
                    obj.put("id", editModel.getId());
                }
            }
            obj.put("content", content);
            if (behaveModels != null) {
                JSONObject jsonObject = new JSONObject();
                for (int i = 0; i < behaveModels.size(); i++) {
                    HomeContactBehaveModel model = behaveModels.get(i);
                    jsonObject.put(model.getField(), model.getLevel());
                }
                obj.put("behave", jsonObject);
            }
            if (upLoadImages != null && upLoadImages.size() > 0) {
                JSONArray arr = new JSONArray();
                for (int i = 0; i < upLoadImages.size(); i++) {
                    arr.put(upLoadImages.get(i));
                }
                obj.put("img", arr);
            }
            if (isCreate) {
                pushEvent(new PublishReviewController(), RenvivoMessage.HOME_CONTACT_ADDREVIEW, obj);
            } else {
                pushEvent(new EditReviewController(), RenvivoMessage.HOME_CONTACT_EDITREVIEW, obj);
            }
            // Save stays disabled until the add or edit result re-enables it in onEventEnd.
            setRightTitleClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the behaviour adapter so the footer, which holds the text box, images and template
     * buttons, scrolls below the ratings; the header is only inflated here and attached later.
     */
    private void initView() {
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PublishReviewBehaveAdapter(this);
        adapter.setOnRatingChangedLinenter(this);
        //footer
        View footerView = LayoutInflater.from(this).inflate(R.layout.footer_publish_review, recycler_view, false);
        // Must run before any draft or edit data is applied, because it creates edit_text,
        // edit_count and imageAdapter.
        initFooterView(footerView);
        //wrapper
        headerAdapter = new RecyclerHeaderAdapter(adapter);
        headerAdapter.addFooterView(footerView);

        //header
        headerView = LayoutInflater.from(this).inflate(R.layout.header_publish_review, recycler_view, false);

        recycler_view.setAdapter(headerAdapter);
    }

    private void initFooterView(View footerView) {
        edit_text = footerView.findViewById(R.id.edit_text);
        edit_count = footerView.findViewById(R.id.edit_count);
        image_list = footerView.findViewById(R.id.image_list);
        View btn_select_template = footerView.findViewById(R.id.btn_select_template);
        // The chosen template text comes back through onSelectContactTemplateEvent.
        btn_select_template.setOnClickListener(arg0 -> {
            CommentTemplateListActivity.launch(PublishReviewActivity.this);
        });
        View btn_save_template = footerView.findViewById(R.id.btn_save_template);
        btn_save_template.setOnClickListener(arg0 -> {
            saveTemplate();
        });
        // Shows the images in a three-column grid.
        image_list.setLayoutManager(new GridLayoutManager(this, 3));
        imageAdapter = new PublishReviewImageAdapter(PublishReviewActivity.this);
        image_list.setAdapter(imageAdapter);

        imageAdapter.setOnItemClickListener(new PublishReviewImageAdapter.OnItemClickListener() {
            @Override
            public void onAdd() {
                UMengUtils.pushEvent("e_c_click_contact_detail_select_photo");
                // Passes the current list so the picker starts from it; onActivityResult then
                // replaces the whole list with the picker's result.
                ArrayList<String> datas = imageAdapter.getAllItem();
                MultiImageSelectorActivity2
                        .launch(PublishReviewActivity.this, REQUEST_CODE_ADD_IMAGE, 9, true, 1, datas);
            }

            @Override
            public void onDelete(int position) {
                imageAdapter.remove(position);
            }
        });

        edit_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the trimmed length, so leading and trailing spaces are not
                // counted.
                String str = s.toString().trim();
                setEditCount(str.length());
            }
        });
        // Starts the counter at zero before any text is loaded.
        setEditCount(0);
    }

    private void setEditCount(int len) {
        edit_count.setText(getString(R.string.publish_review_edit_count, len));
    }

    /**
     * 保存到模板
     */
    private void saveTemplate() {
        // Uses the same empty-text check as saving a review; the OPENREVIEW_ADDREVIEWTEMPLATE
        // branch handles the result, and its retry calls this method again, reading the text as it
        // is at that moment.
        UMengUtils.pushEvent("e_c_click_contact_custom_template", "点击【保存】");
        //check
        String evaluate = edit_text.getText().toString().trim();
        if (TextUtils.isEmpty(evaluate)) {
            RenvivoToast.showFailure(getString(R.string.publish_review_content_empty));
        } else {
            pushEvent(new AddReviewTemplateController(), RenvivoMessage.OPENREVIEW_ADDREVIEWTEMPLATE, evaluate);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectContactTemplateEvent(SelectContactTemplateEvent event) {
        // A template replaces the whole text and places the cursor at its end.
        edit_text.setText(event.templateContent);
        edit_text.setSelection(event.templateContent.length());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_ADD_IMAGE) {
            if (resultCode == RESULT_OK && data != null) {
                // The picker's list replaces the current images rather than being added to them.
                ArrayList<String> images = data.getStringArrayListExtra("image_list_intent_key");
                if (images != null) {
                    imageAdapter.replaceAll(images);
                }
            }
        }
    }

    @Override
    protected void onEventEnd(int eventID, int resultcode, String resultText) {
        // Keeps only items whose isOpen is "1". A failed request shows a message and closes the
        // screen, because there is nothing to rate.
        if (eventID == RenvivoMessage.HOME_CONTACT_GETBEHAVE) {
            if (resultcode == 0) {
                try {
                    JSONArray json = new JSONArray(resultText);
                    ArrayList<HomeContactBehaveModel> behavelist = new ArrayList<>();
                    for (int i = 0; i < json.length(); i++) {
                        HomeContactBehaveModel behaveModel = new HomeContactBehaveModel(json.getJSONObject(i));
                        if ("1".equals(behaveModel.getIsOpen())) {
                            behavelist.add(behaveModel);
                        }
                    }
                    adapter.replaceAll(behavelist);
                    //update header and footer view
                    if (adapter.getItemCount() > 0) {
                        headerAdapter.addHeaderView(headerView);
                    } else {
                        headerAdapter.removeHeader(headerView);
                    }
                    recycler_view.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                RenvivoToast.showFailure(getString(R.string.publish_review_getdata_fail));
                finish();
            }
        }
        if (eventID == RenvivoMessage.HOME_CONTACT_ADDREVIEW) {
            // Re-enabled on failure too, so the user can tap save again.
            setRightTitleClickable(true);
            if (resultcode == 0) {
                isReviewFinish = true;
                RenvivoToast.showSuccess(getString(R.string.publish_review_success));
                // Reached only in create mode, where studentModel is known to be non-null.
                EventBus.getDefault().post(new PublishReviewEvent(studentModel.getClassId(), studentModel.getTimeId(), studentModel.getStudentId()));
                //pushEvent
                pushEventNoDialog(new PointSystemController(), RenvivoMessage.POINTSYSTEM, new Object[]{"review"});
                // isReviewFinish is already true, so this closes the screen without a dialog.
                onBackPressed();
            }
        }

        if (eventID == RenvivoMessage.HOME_CONTACT_EDITREVIEW) {
            setRightTitleClickable(true);
            if (resultcode == 0) {
                isReviewFinish = true;
                RenvivoToast.showSuccess(getString(R.string.edit_review_success));
                // Reached only in edit mode, where editModel is non-null.
                EventBus.getDefault().post(new EditReviewEvent(editModel.getId()));
                onBackPressed();
            }
        }

        if (eventID == RenvivoMessage.OPENREVIEW_ADDREVIEWTEMPLATE) {
            if (resultcode == 0) {
                RenvivoToast.showSuccess(getString(R.string.publish_review_save_template_success));
            } else {
                // A failed template save offers a retry that runs saveTemplate again.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setText(R.string.publish_review_save_template_fail);
                dialog.setRightBtnText(R.string.retry);
                dialog.setCallback(() -> saveTemplate());
                dialog.show();
            }
        }

        if (eventID == RenvivoMessage.POINTSYSTEM) {
            try {
                // Expects an array whose first object has an integer "flower"; only a positive
                // value shows the toast and posts FlowerTaskEvent. Parse errors are logged, and
                // the local save below runs either way, whatever the result code.
                JSONArray arr = new JSONArray(resultText);
                JSONObject obj = arr.getJSONObject(0);
                int point = obj.getInt("flower");
                if (point > 0) {

                    RenvivoToast.showSafe("", this.getString(R.string.review_success_performance_value) + point, R.drawable.toast_flower);
                    EventBus.getDefault().post(new FlowerTaskEvent((byte) 11));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("remark");

        }


    }

    @Override
    public void onBackPressed() {
        // After a successful save, no dialog is shown.
        if (isReviewFinish) {
            super.onBackPressed();
            return;
        }
        if (isCreate) {
            boolean isEdit = false;
            String str = edit_text.getText().toString().trim();
            // Counts as edited when any rating changed or the trimmed text is non-empty; changed
            // images alone do not count.
            if (isChnage || !TextUtils.isEmpty(str)) {
                isEdit = true;
            }
            if (isEdit) {
                // Cancel clears the stored draft by writing null and submit saves the current
                // state; both then close the screen.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setText(getString(R.string.exit_save_tips));
                dialog.setCallback(new ConfirmDialog.DialogCallback() {
                    @Override
                    public void cancel() {
                        if (reviewStorage != null) {
                            reviewStorage.writeReviewStorage(null);
                        }
                        finish();
                    }

                    @Override
                    public void submit() {
                        saveReviewCache();
                        finish();
                    }
                });
                dialog.show();
            } else {
                // Nothing was changed, so the dialog only confirms leaving and keeps no draft.
                ConfirmDialog dialog = new ConfirmDialog(this);
                dialog.setText(getString(R.string.publish_review_exit_tip2));
                dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                    @Override
                    public void submit() {
                        finish();
                    }
                });
                dialog.show();
            }
        } else {
            // Edit mode never keeps a draft, so leaving only needs confirming.
            ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setText(getString(R.string.publish_review_exit_tip2));
            dialog.setCallback(new ConfirmDialog.DialogSureCallback() {
                @Override
                public void submit() {
                    finish();
                }
            });
            dialog.show();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRatingChange() {
        // Called by the behaviour adapter on any rating change, which marks the draft as changed
        // for onBackPressed.
        isChnage = true;
    }
}
