/*
 * Collects the text, the chosen photos and the audience, then hands them to PublishDynamicUtils
 * and closes at once, so only listeners such as FlowerTaskListener see how the upload ends. The
 * photo list lives in imageAdapter and is replaced whole by each picker or browser result. For
 * teachers the chosen classes live in currentSel and currentSelName; initClasses fills them from
 * the current class and the class chooser's result replaces them. The static isRuning and
 * GetNotifyClassesActivity.jsonData are set while the screen lives and reset in onDestroy.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.adpater.PublishDynamicImageAdapter;
import com.renvivo.parents.controller.GetNotifyClassesController;
import com.renvivo.parents.data.ClassData;
import com.renvivo.parents.data.DynamicModel;
import com.renvivo.parents.data.ImageFileModel;
import com.renvivo.parents.data.NotifyClassesModel;
import com.renvivo.parents.data.TeacherLoginData;
import com.renvivo.parents.event.FlowerTaskEvent;
import com.renvivo.parents.fragments.DynamicFragment;
import com.renvivo.parents.http.RenvivoMessage;
import com.renvivo.parents.utils.FlowerStatisticsUtils;
import com.renvivo.parents.utils.publish.PublishDynamicUtils;
import com.renvivo.parents.utils.publish.PublishUtils;
import com.renvivo.parents.view.title.TitleHelp;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Publishes a text and photo dynamic, for parents (to the baby's class, optionally shared to the
 * growth footprints) and teachers (to the chosen classes). Photos come from MultiImageSelectorActivity2,
 * which opens this screen with its first choice and, while this screen runs (isRuning), hands later
 * choices back as a result. The post itself goes out through PublishDynamicUtils' queue.
 */
public class PublishDynamicActivity extends BaseActivity {

    public static final String INTENT_KEY_IS_TEXT = "isText";
    public static final String INTENT_KEY_FROM_FLOWER_PAGE = "IS_FROM_FLWER_PAGE";
    public static final String INTENT_KEY_IMAGES = "images";
    public static final String INTENT_KEY_IS_ORIGINAL = "isOriginal";
    /**
     * Request code of the picker; the browser answers on its own code and the class chooser on
     * 255.
     */
    private static final int REQUEST_SELECT_IMAGE = 3333;
    /**
     * Serves as both the adapter's limit and the picker's maximum, so the two agree: with 9 photos
     * hasAdd is false and every cell is a photo.
     */
    private static final int MAX_IMAGE = 9;

    /** True while the screen is open, so the image picker returns its choice here instead of opening a new one. */
    public static boolean isRuning = false;

    private EditText mContentTxt;
    private TextView edit_count;
    private GridView imageGrid;
    private PublishDynamicImageAdapter imageAdapter;
    private CheckBox originalBox;
    private LinearLayout share_to_footprints;
    private ImageView shareIco;
    private TextView chooseinformation;
    private boolean isFromFlowerPage;
    /**
     * True when every class is chosen; the label then reads all classes instead of the names.
     */
    private boolean isAllStudent = false;
    /**
     * Class ids and names kept at the same indexes; they are always cleared and filled together.
     */
    private final ArrayList<String> currentSel = new ArrayList<>();
    private final ArrayList<String> currentSelName = new ArrayList<>();

    /** Opens the screen without photos; isText puts the cursor in the text at once. */
    public static void launch(Activity activity, boolean isText) {
        launch(activity, isText, false);
    }

    /** As above; from a flower task page the published dynamic counts for that task. */
    public static void launch(Activity activity, boolean isText, boolean isFromFlowerPage) {
        Intent intent = new Intent(activity, PublishDynamicActivity.class);
        intent.putExtra(INTENT_KEY_IS_TEXT, isText);
        intent.putExtra(INTENT_KEY_FROM_FLOWER_PAGE, isFromFlowerPage);
        activity.startActivity(intent);
    }

    /** Opens the screen with the photos chosen in the picker. */
    public static void launch(Activity activity, ArrayList<String> images, boolean isOriginal) {
        Intent intent = new Intent(activity, PublishDynamicActivity.class);
        intent.putStringArrayListExtra(INTENT_KEY_IMAGES, images);
        intent.putExtra(INTENT_KEY_IS_ORIGINAL, isOriginal);
        activity.startActivity(intent);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = getString(R.string.title_publish_dynamic);
        attribute.isTitleLeftButton = true;
        attribute.isTitleRightButton = true;
        attribute.titleRightText = getString(R.string.sendMsg);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_dynamic);
        // Set before anything else, so the picker sees the screen as open for its whole life.
        isRuning = true;
        Intent intent = getIntent();
        isFromFlowerPage = intent.getBooleanExtra(INTENT_KEY_FROM_FLOWER_PAGE, false);
        mContentTxt = findViewById(R.id.txtComment);
        edit_count = findViewById(R.id.edit_count);
        originalBox = findViewById(R.id.cb_original);
        // The original-quality choice from the picker is carried into the checkbox and sent with
        // the post.
        originalBox.setChecked(intent.getBooleanExtra(INTENT_KEY_IS_ORIGINAL, false));
        imageGrid = findViewById(R.id.gv_publish_image);
        imageAdapter = new PublishDynamicImageAdapter(this);
        imageAdapter.setMaxCount(MAX_IMAGE);
        imageAdapter.setTipView((TextView) findViewById(R.id.tv_image_tip));
        imageGrid.setAdapter(imageAdapter);
        // A text-only launch has no image extra, so setImages gets null and the grid starts empty.
        setImages(intent.getStringArrayListExtra(INTENT_KEY_IMAGES));
        imageGrid.setOnItemClickListener((AdapterView<?> parent, View view, int position, long id) -> {
            // While fewer than MAX_IMAGE photos are chosen, cell 0 is the add cell and photos
            // start at 1: with 3 photos a tap on cell 2 browses photo 1; with 9 photos cell 2 is
            // photo 2.
            boolean hasAdd = imageAdapter.getImageCount() < imageAdapter.getMaxCount();
            if (hasAdd && position == 0) {
                // The current paths go to the picker, whose answer comes back in onActivityResult
                // under REQUEST_SELECT_IMAGE.
                MultiImageSelectorActivity2.launch(this, REQUEST_SELECT_IMAGE, MAX_IMAGE, true,
                        MultiImageSelectorActivity2.MODE_MULTI, imagePaths(), true);
            } else {
                PublishDynmicImageBrowseActivity.launch(this, new ArrayList<>(imageAdapter.getAllItem()), hasAdd ? position - 1 : position);
            }
        });
        mContentTxt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                edit_count.setText(getString(R.string.dynamic_edit_count, s.length()));
            }
        });
        // afterTextChanged only runs on edits, so the counter is set once here for the empty box.
        edit_count.setText(getString(R.string.dynamic_edit_count, 0));
        initClasses();
        if (intent.getBooleanExtra(INTENT_KEY_IS_TEXT, false)) {
            mContentTxt.requestFocus();
        }
    }

    /**
     * Parents get the share toggle; teachers get the class chooser with the current class chosen
     * and the class list fetched in the background.
     */
    private void initClasses() {
        LinearLayout addPerson_layout = findViewById(R.id.addPerson_layout);
        chooseinformation = findViewById(R.id.choosestudent);
        share_to_footprints = findViewById(R.id.share_to_footprints);
        shareIco = findViewById(R.id.share_to_footprints_ico);
        // Set for both login types so the Boolean cast in onRightTitleClick never meets a null
        // tag; teachers keep false and never share.
        share_to_footprints.setTag(false);
        if (mDataInitConfig.isParentLogin()) {
            addPerson_layout.setVisibility(View.GONE);
            share_to_footprints.setVisibility(View.VISIBLE);
            share_to_footprints.setOnClickListener(v -> {
                // The tag holds the toggle state; each tap flips it and swaps the icon to match.
                boolean share = !(boolean) v.getTag();
                v.setTag(share);
                shareIco.setImageResource(share ? R.drawable.share_to_footprints_select : R.drawable.share_to_footprints_unselect);
            });
        } else {
            share_to_footprints.setVisibility(View.GONE);
            addPerson_layout.setVisibility(View.VISIBLE);
            String selClassId = RenvivoAppction.getDataInitConfig().getCurrentClassesId();
            // "-1" is the whole school: every class is chosen.
            if ("-1".equals(selClassId)) {
                isAllStudent = true;
                for (ClassData data : TeacherLoginData.classes) {
                    currentSel.add(data.id);
                    currentSelName.add(data.name);
                }
            } else {
                currentSel.add(selClassId);
                currentSelName.add(RenvivoAppction.getDataInitConfig().getCurrentClassesNameOfSet());
            }
            updateNotifyClasses();
            // The chooser gets the current ids joined by commas, such as 12,15, and answers
            // through onActivityResult.
            findViewById(R.id.addPerson).setOnClickListener(v -> GetNotifyClassesActivity.launch(this, TextUtils.join(",", currentSel), false));
            // The answer arrives in callbackMessages, which keeps it for the chooser.
            pushEventNoDialog(new GetNotifyClassesController(), RenvivoMessage.GETNOTIFYCLASSES, new Object[]{mDataInitConfig.isDirector() ? "1" : "0"});
        }
    }

    private void setImages(ArrayList<String> paths) {
        ArrayList<ImageFileModel> models = new ArrayList<>();
        // null gives an empty list, so replaceAll always gets a list.
        if (paths != null) {
            for (String path : paths) {
                ImageFileModel model = new ImageFileModel();
                model.localpath = path;
                model.ischoose = true;
                models.add(model);
            }
        }
        imageAdapter.replaceAll(models);
    }

    /**
     * Paths in grid order, used both for the picker and for the post.
     */
    private ArrayList<String> imagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        for (ImageFileModel model : imageAdapter.getAllItem()) {
            paths.add(model.localpath);
        }
        return paths;
    }

    private void updateNotifyClasses() {
        if (isAllStudent) {
            chooseinformation.setText(R.string.all_class);
        } else {
            // Names are joined with 、, so A and B give A、B.
            chooseinformation.setText(TextUtils.join("、", currentSelName));
        }
    }

    @Override
    public boolean callbackMessages(Message msg) {
        if (msg.what == RenvivoMessage.GETNOTIFYCLASSES && msg.arg1 == 0) {
            // Only a success (arg1 0) is kept, as a string, in the chooser's static field;
            // onDestroy clears it.
            GetNotifyClassesActivity.jsonData = "" + msg.obj;
        }
        return super.callbackMessages(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen or a missing intent changes nothing.
        if (resultCode != RESULT_OK || data == null) return;
        if (requestCode == REQUEST_SELECT_IMAGE) {
            setImages(data.getStringArrayListExtra(MultiImageSelectorActivity2.IMAGE_LIST_INTENT_KEY));
        } else if (requestCode == PublishDynmicImageBrowseActivity.REQUEST_IMAGEBROWSE_CODE) {
            ArrayList<ImageFileModel> list = (ArrayList<ImageFileModel>) data.getSerializableExtra(PublishDynmicImageBrowseActivity.IMAGE_BROWSE_KEY);
            // A null list leaves the photos as they were.
            if (list != null) imageAdapter.replaceAll(list);
        } else if (requestCode == 255) {
            ArrayList<NotifyClassesModel> modelList = data.getParcelableArrayListExtra("notifyClasses");
            // Clearing first makes the chooser's answer replace the old selection; a null or empty
            // list leaves no class, which onRightTitleClick then rejects.
            currentSel.clear();
            currentSelName.clear();
            if (modelList != null) {
                for (NotifyClassesModel model : modelList) {
                    currentSel.add(model.getClassid());
                    currentSelName.add(model.getClassname());
                }
            }
            // isAll is read apart from the list, so the label can say all classes whatever the
            // list holds.
            isAllStudent = data.getBooleanExtra("isAll", false);
            updateNotifyClasses();
        }
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        String contentStr = mContentTxt.getText().toString().trim();
        ArrayList<Object> images = new ArrayList<>(imagePaths());
        // The text is trimmed, so spaces alone count as empty; a post needs text or at least one
        // photo.
        if (TextUtils.isEmpty(contentStr) && images.isEmpty()) {
            showToast(getString(R.string.oa_publish_dynamic_empty));
            return;
        }
        String classIds;
        if (mDataInitConfig.isParentLogin()) {
            // Parents always post to the baby's class and skip the chooser check.
            classIds = mDataInitConfig.getParentLoginData().Baby.classid;
        } else {
            if (currentSel.isEmpty()) {
                showToast(getString(R.string.publish_dyancmic_select_class));
                return;
            }
            // Teacher ids become one comma-separated string, as ["12","15"] gives "12,15".
            classIds = TextUtils.join(",", currentSel);
        }
        hideSoftInput(mContentTxt);
        if (isFromFlowerPage) {
            // Registered before the publish call, so it is already listening when the queue
            // handles this post.
            PublishDynamicUtils.getInstance().addPublishListener(new FlowerTaskListener());
        }
        // 2 shares to the growth footprints, 0 does not.
        PublishDynamicUtils.getInstance().publishImageEvent(classIds, contentStr,
                (boolean) share_to_footprints.getTag() ? 2 : 0, images, originalBox.isChecked());
        // Set when the post is handed off, not when the upload ends, since the screen closes right
        // after.
        DynamicFragment.isRefresh = true;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Reset so later picker choices no longer come back to this closed screen.
        isRuning = false;
        // Drops the class list kept for the chooser.
        GetNotifyClassesActivity.jsonData = null;
    }

    /** Counts a published dynamic for the flower task once it has gone out, then lets go. */
    private static class FlowerTaskListener implements PublishDynamicUtils.PublishDynamicListener {
        @Override
        public void onPublishWait(DynamicModel dynamicModel) {
        }

        @Override
        public void onPublishStart(DynamicModel dynamicModel) {
        }

        @Override
        public void onPublishEnd(PublishDynamicUtils.PublishDynamicListener listener, PublishUtils.Result result, DynamicModel dynamicModel) {
            // Calls carrying another listener are ignored; for its own call it unregisters before
            // checking the result, so a failed post also ends it.
            if (listener != this) return;
            PublishDynamicUtils.getInstance().removePublishListener(this);
            // Both codes must match for the task to count; any other result only unregisters.
            if (result.mCode == 208 && result.resultCode == 0) {
                FlowerStatisticsUtils.getFlowerStatisticsUtilInstance().saveFlowerInfoToLocal("send_dynamic");
                EventBus.getDefault().post(new FlowerTaskEvent((byte) 2));
            }
        }
    }
}
