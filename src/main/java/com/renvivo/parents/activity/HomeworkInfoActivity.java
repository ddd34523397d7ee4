/*
 * Shows one homework item passed in the intent as a serialized HomeWorkModel: its title, author
 * line, description and an optional image pager. When unread is anything other than "0", it first
 * sends a read-state request with code 0x399 without a dialog. launch packs the model under the
 * "data" key that onCreate reads.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvivo.parents.RenvivoAppction;
import com.renvivo.parents.R;
import com.renvivo.parents.controller.ReadStateFlagController;
import com.renvivo.parents.data.HomeWorkModel;
import com.renvivo.parents.view.ImageBrowseView;
import com.renvivo.parents.view.title.TitleHelp;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

public class HomeworkInfoActivity extends BaseActivity {

    private TextView homework_title;
    private TextView homework_context;
    private TextView homework_author;
    private ImageView homework_image;
    /**
     * Copied from the model only when a read report is sent; otherwise it keeps the default of 0.
     */
    private int suduIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homework_info);

        homework_title = (TextView) findViewById(R.id.homework_title);
        homework_author = (TextView) findViewById(R.id.homework_author);
        homework_context = (TextView) findViewById(R.id.homework_context);
        homework_image = (ImageView) findViewById(R.id.homework_image);

        // The model is expected under "data", where launch puts it.
        HomeWorkModel homeWorkModel = (HomeWorkModel) getIntent().getSerializableExtra("data");

        if (!homeWorkModel.getUnread().equals("0")) {
            // Report the homework as read
            String id = homeWorkModel.getId().toString();
            suduIndex = homeWorkModel.getSuduIndex();
            // The read report carries the type "homework" and the item's id as the object id.
            HashMap<String, Object> param = new HashMap<String, Object>();
            param.put("readtype", "homework");
            param.put("objectid", id);

            pushEventNoDialog(new ReadStateFlagController(), param, 0x399);
        }

        homework_title.setText(homeWorkModel.getName());
        String str = RenvivoAppction.getApplication().getString(R.string.hw_info_publish_author);
        // The format string receives the publisher name first, then the creation time.
        homework_author.setText(String.format(str, homeWorkModel.getPublishname(), homeWorkModel.getCreate_time()));
        homework_context.setText(homeWorkModel.getDescript());
        ArrayList<String> imageList = homeWorkModel.getImageList();
        ImageBrowseView imagesView = (ImageBrowseView) findViewById(R.id.homework_imageView_pager);
        // The image pager is shown only for a non-empty list; a null or empty list hides it.
        if (imageList != null && imageList.size() != 0) {
            imagesView.initView(imageList);
        } else {
            imagesView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean callbackMessages(Message msg) {

        // No message id is handled here, so every message falls through to the base class.
        switch (msg.what){
            default:
                break;
        }
        return super.callbackMessages(msg);
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.titleContentText = getString(R.string.title_homework_info);
    }

    public static void launch(Activity activity, HomeWorkModel homeWorkModel) {
        Intent intent = new Intent(activity, HomeworkInfoActivity.class);
        intent.putExtra("data", (Serializable)homeWorkModel);
        activity.startActivity(intent);
    }

    @Override
    public void onResume() {
        // Reports the page to UMeng analytics; this call must stay paired with the one in onPause.
        super.onResume();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }
}
