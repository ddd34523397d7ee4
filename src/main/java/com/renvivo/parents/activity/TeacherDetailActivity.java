/*
 * Shows one teacher's name, taught class, description and picture from a TeacherModel that launch
 * puts into the intent as a Parcelable. onCreate reads the model before the base setup, so
 * initActivityAttribute can use the teacher's name as the title. If the model is missing, the
 * views stay as laid out and no title text is set.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.TeacherModel;
import com.renvivo.parents.utils.LoadBitmap;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

public class TeacherDetailActivity extends BaseActivity {

    private TeacherModel model = null;
    private static final String TEACHER_MODEL_KEY = "TEACHER_MODEL_KEY";
    private ImageView img;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Null when the activity is started without this extra, for example other than through
        // launch.
        model = (TeacherModel) getIntent().getParcelableExtra(TEACHER_MODEL_KEY);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);

        if (model != null) {
            initData();
        }
    }

    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    private void initData() {
        img = (ImageView) findViewById(R.id.img);
        TextView name = (TextView) findViewById(R.id.name);
        // Each text is a localized label followed by the model value; Java string concatenation
        // shows "null" when the value is null.
        name.setText(getString(R.string.teacher_detail_name) + model.getName());

        TextView classname = (TextView) findViewById(R.id.classname);
        classname.setText(getString(R.string.teacher_detail_teaching_class) + model.getClassname());

        TextView content = (TextView) findViewById(R.id.content);
        content.setText(getString(R.string.teacher_message) + model.getStyledesc());

        // An empty or null image path shows the bundled placeholder instead; otherwise the image
        // is fitted inside the view and loaded through LoadBitmap.
        if (TextUtils.isEmpty(model.getStyleimg())) {
            img.setImageResource(R.drawable.teacher_detail_nodata);
        } else {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LoadBitmap.setBitmapEx(img, model.getStyleimg(), 250, 250, 0);
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute ata) {
        super.initActivityAttribute(ata);
        ata.isTitleLeftButton = true;
        if (model != null) {
            ata.titleContentText = model.getName();
        }
    }

    /**
     * The extra key is private to this class, so callers start the screen through this method.
     */
    public static void launch(Activity activity, TeacherModel model) {
        Intent intent = new Intent(activity, TeacherDetailActivity.class);
        intent.putExtra(TEACHER_MODEL_KEY, model);
        activity.startActivity(intent);
    }
}
