/*
 * Template for the module's pages: onCreate fixes the order of setup, and each subclass fills in
 * the four abstract steps. It also gives the pages shared helpers for starting pages, short
 * toasts, the status bar and a loading dialog. The dialog is held in a single field, so showDialog
 * and hindDialog always act on the same instance.
 */
package com.peldevo.scenemodule.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.peldevo.scenemodule.weight.CustomProgress;

/**
 * The scene module's pages: a page gives its layout, finds its views, sets its listeners and then
 * loads its data, in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate before any subclass step runs, so subclasses can use it from
     * initView on.
     */
    protected Activity mContext;
    private CustomProgress loadingDialog;

    protected abstract int getLayoutId();

    protected abstract void initView(Bundle savedInstanceState);

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // The layout has to be set before initView, which finds views by id. processLogic runs
        // last, so its loading can rely on the views and listeners already being in place.
        setContentView(getLayoutId());
        initView(savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    /**
     * The cast is unchecked: asking for the wrong view type fails with a ClassCastException where
     * the result is assigned, and an id that is not in the layout gives null.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // With a null bundle the page starts with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void ToastShort(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /** The status bar's height in pixels, 0 when the system has none. */
    public int getStatusHeight(Context context) {
        // Looks up the platform's own dimension by name; an id of 0 means the dimension was not
        // found.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Lays the page under a transparent status bar. */
    protected void setStatusBarFullTransparent() {
        Window window = getWindow();
        // The translucent flag is cleared because it would keep setStatusBarColor from taking
        // effect, and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the color to apply. The
        // layout flags let the content draw under the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** The "please wait" dialog while a request runs. */
    public void showDialog(Context context) {
        // A dialog that is still showing is closed first, so only one is on screen and the field
        // never loses track of a visible dialog.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = CustomProgress.show(context, "请稍后...", true, null);
    }

    public void hindDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // Cleared even when no dialog was showing, so the next showDialog starts with a new one.
        loadingDialog = null;
    }
}
