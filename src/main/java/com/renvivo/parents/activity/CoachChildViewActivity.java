/*
 * onCreate reads the item from the "model" extra, loads its contenturl in a WebView with
 * JavaScript on, and at once adds one to its pageviews and sets the result. The caller therefore
 * gets the updated item however the user leaves. Without a model the page stays blank and no
 * result is set.
 */
package com.renvivo.parents.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renvivo.parents.R;
import com.renvivo.parents.data.OffspringWorldModel;
import com.renvivo.parents.view.title.TitleHelp;

/**
 * Shows one parenting guide article ("model": its contenturl). Leaving returns the item with this
 * reading counted, under result code 5322.
 */
public class CoachChildViewActivity extends BaseActivity {
    public static final int RESULT_CODE_UPDATED = 5322;

    private OffspringWorldModel.ListViewModel model;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_child_view);
        model = getIntent().getParcelableExtra("model");
        WebView webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps links opening inside this WebView instead of passing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (model != null) {
            setTitleCenterText(model.getTitle());
            if (!TextUtils.isEmpty(model.getContenturl())) {
                webView.loadUrl(model.getContenturl());
            }
            try {
                // For example, "12" becomes "13"; a null or non-numeric count throws
                // NumberFormatException and is left as it was.
                model.setPageviews(String.valueOf(Integer.parseInt(model.getPageviews()) + 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            Intent data = new Intent();
            data.putExtra("model", model);
            // Set here, not on leaving, so the result is in place before the user presses back.
            setResult(RESULT_CODE_UPDATED, data);
        }
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        super.initActivityAttribute(activityAttribute);
        activityAttribute.isTitleLeftButton = true;
    }
}
