/*
 * Lets the user edit one title string passed in by the caller and hands the edited text back as an
 * activity result. launch sends the starting text under the "title" extra, and initView copies it
 * into the edit field. Both the title bar's right button and the back key return the current text
 * under the same "title" key with RESULT_OK.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.renvivo.parents.R;
import com.renvivo.parents.view.title.TitleHelp;

public class ChangeNewsCoverBgActivity extends BaseActivity {
    /**
     * Started for a result, so the caller receives the edited text in its result callback under
     * the given requestCode.
     */
    public static void launch(Activity activity, String title, int requestCode) {
        Intent intent = new Intent(activity, ChangeNewsCoverBgActivity.class);
        intent.putExtra("title", title);
        activity.startActivityForResult(intent, requestCode);
    }

    private EditText tvTitle;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_news_title);
        initView();
    }

    private void initView() {
        title=getIntent().getStringExtra("title");
        tvTitle = findViewById(R.id.tv_title);
        if(!TextUtils.isEmpty(title)){
            tvTitle.setText(title);
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute attribute) {
        super.initActivityAttribute(attribute);
        attribute.titleContentText = getString(R.string.title_change_news_cover_bg);
        attribute.isTitleLeftButton = true;
        attribute.isTitleRightButton = true;

        attribute.titleRightText = getString(R.string.change_news_sure);
    }

    @Override
    protected void onRightTitleClick(View v) {
        super.onRightTitleClick(v);
        String title=tvTitle.getText().toString();
        // Empty input is ignored: nothing is returned and the screen stays open.
        if(!TextUtils.isEmpty(title)){
            Intent intent=new Intent();
            intent.putExtra("title",title);
            setResult(RESULT_OK,intent);
            finish();
        }

    }

    @Override
    public void onBackPressed() {
        String title=tvTitle.getText().toString();
        // With empty text no result is set, so the caller gets the framework's default canceled
        // result when super closes the screen.
        if(!TextUtils.isEmpty(title)){
            Intent intent=new Intent();
            intent.putExtra("title",title);
            setResult(RESULT_OK,intent);
            finish();
        }
        super.onBackPressed();
    }
}
