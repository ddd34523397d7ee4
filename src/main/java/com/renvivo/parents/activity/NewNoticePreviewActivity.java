/*
 * Loads the passed address in a WebView and waits for the title's publish button, which starts
 * PublishNewNoticeController with the ids read in onCreate. onEventEnd matches the answer by
 * PUBLISH_REQUEST. On result 0 it parses the first element of the returned JSON array into the
 * model sent back for the caller's requestCode.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvivo.parents.R;
import com.renvivo.parents.controller.PublishNewNoticeController;
import com.renvivo.parents.data.NewNoticeModel;
import com.renvivo.parents.view.title.TitleHelp;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Shows the saved preview of a notice ("url") with a publish button. Publishing sends the notice
 * id and the preview id; on success the published notice goes back with "isFinish" true.
 */
public class NewNoticePreviewActivity extends BaseActivity {
    /**
     * Event id that ties the publish call in onRightTitleClick to its answer in onEventEnd.
     */
    private static final int PUBLISH_REQUEST = 333;
    /**
     * The status PublishNewNoticeController sends for publishing (2 recalls).
     */
    private static final int STATUS_PUBLISH = 1;

    private String previewId;
    private String noticeId;

    /**
     * The caller picks requestCode and reads isFinish and data from the result.
     */
    public static void launch(Activity activity, String url, String previewId, String noticeId, int requestCode) {
        Intent intent = new Intent(activity, NewNoticePreviewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("previewId", previewId);
        intent.putExtra("noticeId", noticeId);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notice_preview);
        previewId = getIntent().getStringExtra("previewId");
        noticeId = getIntent().getStringExtra("noticeId");
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opening inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleContentText = getString(R.string.title_new_notice_preview);
        activityAttribute.titleRightText = getString(R.string.title_new_notice_preview_publish);
    }

    @Override
    protected void onRightTitleClick(View v) {
        // noticeId goes before previewId, the order in which the controller receives them.
        pushEvent(new PublishNewNoticeController(), PUBLISH_REQUEST, STATUS_PUBLISH, noticeId, previewId);
    }

    @Override
    protected void onEventEnd(int eventID, int resultID, String obj) {
        super.onEventEnd(eventID, resultID, obj);
        // Any other event or a non-zero result leaves the screen open.
        if (eventID == PUBLISH_REQUEST && resultID == 0) {
            Intent data = new Intent();
            data.putExtra("isFinish", true);
            try {
                // Expects an array whose first element is the notice; if parsing fails, the result
                // still goes back with isFinish but without data.
                data.putExtra("data", new NewNoticeModel(new JSONArray(obj).getJSONObject(0)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            setResult(RESULT_OK, data);
            finish();
        }
    }
}
