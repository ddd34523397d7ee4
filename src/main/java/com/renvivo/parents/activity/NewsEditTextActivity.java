/*
 * Hosts a rich-text editing screen that a caller opens for a result, passing initial content, a
 * position and a request code, and that returns the edited content when the right title button is
 * pressed. Toolbar buttons open one of four popup windows at a time. Popup choices call formatting
 * methods on the RichEditor, and the editor's style-change callbacks update the toolbar icons and
 * popup selections. If the launcher enabled it, typing starts a repeating five-second auto-save
 * that broadcasts the content to the app's own package. The flags isAutoSave and isGetContenting
 * coordinate the handler-driven save, the finish path and the lifecycle callbacks.
 */
package com.renvivo.parents.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.BroCastPermissionConfig;
import com.renvivo.parents.view.AlignEditPopWindow;
import com.renvivo.parents.view.EditPopWindow;
import com.renvivo.parents.view.FontSizeEditPopWindow;
import com.renvivo.parents.view.StyleEditPopWindow;
import com.renvivo.parents.view.TextColorEditPopWindow;
import com.renvivo.parents.view.edit.RichEditor;
import com.renvivo.parents.view.title.TitleHelp;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class NewsEditTextActivity extends BaseActivity implements View.OnClickListener, StyleEditPopWindow.StyleClickListener,
        FontSizeEditPopWindow.FontSizeClickListener, RichEditor.RichStyleChangedListener,
        AlignEditPopWindow.AlignClickListener, TextColorEditPopWindow.TextColorClickListener, RichEditor.RichTextInputChangedListener {

    RichEditor editText;
    TextView editHint;
    ImageButton buttonundo;
    ImageButton buttonredo;
    ImageButton buttonbold;
    ImageButton buttonlarge;
    ImageButton buttoncenter;
    ImageButton buttoncolor;
    StyleEditPopWindow stylePopWindow;
    FontSizeEditPopWindow fontSizeEditPopWindow;
    AlignEditPopWindow alignEditPopWindow;
    TextColorEditPopWindow textColorEditPopWindow;
    /**
     * The three style flags hold the last state the editor reported through onStyleChanged.
     * Together they pick one of eight bold-button icons and preselect the style popup.
     */
    boolean isItalic;
    boolean isUnderline;
    boolean isBold;
    /**
     * 自动保存内容
     */
    boolean isAutoSave = false;
    /**
     * Read from the launch intent with a default of -1. It is echoed back unchanged in both the
     * result and the auto-save broadcast.
     */
    private int postion;
    /**
     * Set only from the launch extra. When false, onInputChanged never starts auto-save.
     */
    boolean isAutoSaveEnable = false;
    /**
     * Created at the end of onCreate with the no-argument constructor, so it posts to the main
     * thread's looper even when called from the save worker thread.
     */
    Handler handler;
    /**
     * Zero means nothing has been saved yet. The first save or finish stamps the time once, and
     * every later broadcast and the final result reuse that same value.
     */
    long firstAutoSaveTime = 0;
    /**
     * Keeps the same -100 default that onCreate uses when the extra is absent.
     */
    int requestCode = -100;
    /**
     * Set before a save worker starts and cleared when it ends. Both the runner and
     * onRightTitleClick skip work while it is set, so two content reads never overlap.
     */
    boolean isGetContenting = false;
    private Runnable saveContentRunner = new Runnable() {
        @Override
        public void run() {
            // Skips the tick if a save is still running or if auto-save was switched off by
            // onBackPressed, onDestroy or the input count dropping to zero.
            if (!isGetContenting && isAutoSave) {
                isGetContenting = true;
                // The title shows the auto-save text until the delayed runnable below restores the
                // normal title one second later.
                setTitleCenterText(getString(R.string.news_edit_text_auto));
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (firstAutoSaveTime == 0) {
                            firstAutoSaveTime = System.currentTimeMillis();
                        }
                        CharSequence content = editText.getContent();
                        // Treats empty content, or content whose HTML renders to exactly "\n\n",
                        // as an empty draft and sends "" instead.
                        if (TextUtils.isEmpty(content) || "\n\n".equals(Html.fromHtml(content.toString()).toString())) {
                            content = "";
                        }
                        // The action is the package name plus ".newsSaveCache". setPackage limits
                        // delivery to this app, and only receivers holding the permission get it.
                        Intent intent = new Intent(getPackageName() + ".newsSaveCache");
                        intent.setPackage(getPackageName());
                        intent.putExtra("data", content);
                        intent.putExtra("postion", postion);
                        intent.putExtra("requestCode", requestCode);
                        intent.putExtra("firstAutoSaveTime", firstAutoSaveTime);
                        sendBroadcast(intent, BroCastPermissionConfig.BROADCAST_PERMISSION_DISC);
                        isGetContenting = false;
                        // Removing any pending copy first keeps exactly one queued runner. The
                        // runner then re-arms itself every 5000 ms for as long as isAutoSave stays
                        // true, which forms the periodic loop.
                        handler.removeCallbacks(saveContentRunner);
                        if (isAutoSave) {
                            handler.postDelayed(saveContentRunner, 5000);
                        }
                    }
                }).start();
                // Runs on the main thread one second after the save starts, whether or not the
                // worker has finished by then.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setTitleCenterText(getString(R.string.title_news_edit_text));
                    }
                }, 1000);
            }
        }
    };
    /**
     * 黑色大文字 = 1
     * 黑色中文字 = 3
     * 黑色小文字 = 5
     */
    int fontSizeType = 3;
    /**
     * 居左对齐 = 1
     * 居中对齐 = 2
     * 居右对齐 = 3
     */
    int alignType = 1;

    /**
     * Keyed by DrawableId.key. Weak references let unused icon drawables be collected, and
     * setDrawableStatus rebuilds any that were cleared.
     */
    private HashMap<String, WeakReference<StateListDrawable>> drawableCache = new HashMap<>();

    /**
     * 启动Activity
     *
     * @param activity
     * @param content
     * @param requestCode
     */
    public static void launch(Activity activity, CharSequence content, int postion, int requestCode) {
        // Delegates with auto-save turned off.
        launch(activity, content, postion, requestCode, false);
    }

    /**
     * 启动Activity
     *
     * @param activity
     * @param content
     * @param requestCode
     * @param isAutoSaveEnable 是否需要自动保持草稿
     */
    public static void launch(Activity activity, CharSequence content, int postion, int requestCode, boolean isAutoSaveEnable) {
        // These extra keys must match the ones read in onCreate.
        Intent intent = new Intent(activity, NewsEditTextActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("postion", postion);
        intent.putExtra("isAutoSaveEnable", isAutoSaveEnable);
        intent.putExtra("requestCode", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_text);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        // Must run before the content is applied, because editText and editHint are looked up
        // here.
        initView();
        CharSequence content = getIntent().getCharSequenceExtra("content");
        postion = getIntent().getIntExtra("postion", -1);
        isAutoSaveEnable = getIntent().getBooleanExtra("isAutoSaveEnable", false);
        requestCode = getIntent().getIntExtra("requestCode", -100);
        // The hint stays visible only when no initial content was passed.
        if (!TextUtils.isEmpty(content)) {
            editText.setContent(content);
            editHint.setVisibility(View.GONE);
        } else {
            editHint.setVisibility(View.VISIBLE);
        }
        handler = new Handler();
    }

    @Override
    protected void initActivityAttribute(TitleHelp.ActivityAttribute activityAttribute) {
        // Hides the left title button and shows a right button that triggers onRightTitleClick.
        activityAttribute.isTitleLeftButton = false;
        activityAttribute.isTitleRightButton = true;
        activityAttribute.titleContentText = getString(R.string.title_news_edit_text);
        activityAttribute.titleRightText = getString(R.string.title_add_back_complete);
    }

    @Override
    protected void onRightTitleClick(View v) {
        // Ignores taps while a save or an earlier tap is still reading content.
        if (isGetContenting) {
            return;
        }
        isGetContenting = true;

        // The content is read, and setResult and finish are called, on this worker thread. The
        // result carries no requestCode because startActivityForResult already routes it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (firstAutoSaveTime == 0) {
                    firstAutoSaveTime = System.currentTimeMillis();
                }
                CharSequence content = editText.getContent();
                if (TextUtils.isEmpty(content) || "\n\n".equals(Html.fromHtml(content.toString()).toString())) {
                    content = "";
                }
                Intent intent = new Intent();
                intent.putExtra("data", content);
                intent.putExtra("postion", postion);
                intent.putExtra("firstAutoSaveTime", firstAutoSaveTime);
                setResult(Activity.RESULT_OK, intent);
                hideSoftInput(editText);
                finish();
                isGetContenting = false;
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Stops auto-save before leaving. No result is set here, so the caller receives the
        // platform's default canceled result.
        isAutoSave = false;
        handler.removeCallbacks(saveContentRunner);
        hideSoftInput(editText);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops auto-save and removes any queued save so the runner cannot fire after the editor is destroyed.
        isAutoSave = false;
        handler.removeCallbacks(saveContentRunner);
        // Destroyed only after the save runner is removed, so no queued save can read from the
        // released editor.
        editText.destroy();
    }

    private void initView() {
        editText = (RichEditor) findViewById(R.id.editText);
        editHint = (TextView) findViewById(R.id.edit_hint);
        buttonundo = (ImageButton) findViewById(R.id.button_undo);
        buttonredo = (ImageButton) findViewById(R.id.button_redo);
        buttonbold = (ImageButton) findViewById(R.id.button_bold);
        buttonlarge = (ImageButton) findViewById(R.id.button_large);
        buttoncenter = (ImageButton) findViewById(R.id.button_center);
        buttoncolor = (ImageButton) findViewById(R.id.button_color);
        buttonundo.setOnClickListener(this);
        buttonredo.setOnClickListener(this);
        buttonbold.setOnClickListener(this);
        buttonlarge.setOnClickListener(this);
        buttoncenter.setOnClickListener(this);
        buttoncolor.setOnClickListener(this);
        editText.setRichStyleChangedListener(this);
        editText.setRichTextInputChangedListener(this);

        stylePopWindow = new StyleEditPopWindow(this);
        stylePopWindow.setStyleClickListener(this);
        // Each dismiss listener clears its toolbar button's selected state, which reverts the
        // StateListDrawable to the normal icon. The color popup has no such listener.
        stylePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                buttonbold.setSelected(false);
            }
        });
        fontSizeEditPopWindow = new FontSizeEditPopWindow(this);
        fontSizeEditPopWindow.setFontSizeClickListener(this);
        fontSizeEditPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                buttonlarge.setSelected(false);
            }
        });
        alignEditPopWindow = new AlignEditPopWindow(this);
        alignEditPopWindow.setAlignClickListener(this);
        alignEditPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                buttoncenter.setSelected(false);
            }
        });
        textColorEditPopWindow = new TextColorEditPopWindow(this);
        textColorEditPopWindow.setTextColorClickListener(this);
        // Any touch on the content root or inside the editor's WebView closes every popup.
        // Returning false lets the touch continue to the view.
        getWindow().getDecorView().getRootView().findViewById(android.R.id.content).setOnTouchListener(listener);
        editText.getWebView().setOnTouchListener(listener);
        // Any layout change of the editor also closes every popup.
        editText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                dismissPopWindow(null);
            }
        });
    }

    View.OnTouchListener listener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            dismissPopWindow(null);
            return false;
        }
    };

    @Override
    public void onClick(View v) {
        // Each branch shows its own popup and then closes the other three by passing that popup to
        // dismissPopWindow.
        if (v == buttonundo) {
            editText.undo();
            dismissPopWindow(null);
        }
        if (v == buttonredo) {
            editText.redo();
            dismissPopWindow(null);
        }
        if (v == buttonbold) {
            // The style popup is preselected from the last reported flags. The button is marked
            // selected only if showPopupWindow reports that it opened.
            stylePopWindow.setButtonSelected(isBold, isItalic, isUnderline);
            if (stylePopWindow.showPopupWindow(v)) {
                buttonbold.setSelected(true);
            }
            dismissPopWindow(stylePopWindow);
        }
        if (v == buttonlarge) {
            fontSizeEditPopWindow.setSelectedType(fontSizeType);
            if (fontSizeEditPopWindow.showPopupWindow(v)) {
                buttonlarge.setSelected(true);
            }
            dismissPopWindow(fontSizeEditPopWindow);
        }
        if (v == buttoncenter) {
            alignEditPopWindow.setAlignType(alignType);
            if (alignEditPopWindow.showPopupWindow(v)) {
                buttoncenter.setSelected(true);
            }
            dismissPopWindow(alignEditPopWindow);
        }
        if (v == buttoncolor) {
            textColorEditPopWindow.showPopupWindow(v);
            dismissPopWindow(textColorEditPopWindow);
        }
    }

    /**
     * Compares by identity. Passing null closes all four popups, and passing one popup closes
     * every other one.
     */
    private void dismissPopWindow(EditPopWindow editPopWindow) {
        if (stylePopWindow != editPopWindow) {
            stylePopWindow.dismiss();
        }
        if (fontSizeEditPopWindow != editPopWindow) {
            fontSizeEditPopWindow.dismiss();
        }
        if (alignEditPopWindow != editPopWindow) {
            alignEditPopWindow.dismiss();
        }
        if (textColorEditPopWindow != editPopWindow) {
            textColorEditPopWindow.dismiss();
        }
    }

    @Override
    public void onBoldClick() {
        editText.setBold();
    }

    @Override
    public void onItalicClick() {
        editText.setItalic();
    }

    @Override
    public void onUnderline() {
        editText.setUnderline();
    }

    @Override
    public void onSizeClick(int type) {
        // Maps popup codes to headings: 1 gives H5, 2 gives H3 and 3 gives H1. Any other value
        // does nothing.
        switch (type) {
            case 1:
                editText.setHeadH5();
                break;
            case 2:
                editText.setHeadH3();
                break;
            case 3:
                editText.setHeadH1();
                break;
        }
    }

    @Override
    public void onAlignClick(int type) {
        // Codes 1, 2 and 3 map to left, center and right alignment. Any other value is ignored.
        switch (type) {
            case 1:
                editText.setAlignLeft();
                break;
            case 2:
                editText.setAlignCenter();
                break;
            case 3:
                editText.setAlignRight();
                break;
            default:
        }
    }

    @Override
    public void onColorClick(int color) {
        editText.setTextColor(color);
    }

    @Override
    public void onStyleChanged(String style, boolean isNormalState) {
        // For bold, italic and underline, isNormalState is stored as on or off and the combined
        // icon is redrawn. Heading and justify cases act only when isNormalState is true, so the
        // reported "on" value replaces the old one and "off" reports change nothing. Unknown style
        // names fall through.
        switch (style) {
            case "bold":
                isBold = isNormalState;
                setDrawableStatus(buttonbold, getBoldButtonDrawableResId());
                stylePopWindow.setBoldSelected(isNormalState);
                break;
            case "italic":
                isItalic = isNormalState;
                setDrawableStatus(buttonbold, getBoldButtonDrawableResId());
                stylePopWindow.setItalicSelected(isNormalState);
                break;
            case "underline":
                isUnderline = isNormalState;
                setDrawableStatus(buttonbold, getBoldButtonDrawableResId());
                stylePopWindow.setUnderlineSelected(isNormalState);
                break;
            case "HeadH5":
                if (isNormalState) {
                    fontSizeType = 5;
                    setDrawableStatus(buttonlarge, getLargeButtonDrawableResId());
                    fontSizeEditPopWindow.setSelectedType(fontSizeType);
                }
                break;
            case "HeadH3":
                if (isNormalState) {
                    fontSizeType = 3;
                    setDrawableStatus(buttonlarge, getLargeButtonDrawableResId());
                    fontSizeEditPopWindow.setSelectedType(fontSizeType);
                }
                break;
            case "HeadH1":
                if (isNormalState) {
                    fontSizeType = 1;
                    setDrawableStatus(buttonlarge, getLargeButtonDrawableResId());
                    fontSizeEditPopWindow.setSelectedType(fontSizeType);
                }
                break;
            case "JustifyLeft":
                if (isNormalState) {
                    alignType = 1;
                    setDrawableStatus(buttoncenter, getCenterButtonDrawableResId());
                    alignEditPopWindow.setAlignType(alignType);
                }
                break;
            case "JustifyCenter":
                if (isNormalState) {
                    alignType = 2;
                    setDrawableStatus(buttoncenter, getCenterButtonDrawableResId());
                    alignEditPopWindow.setAlignType(alignType);
                }
                break;
            case "JustifyRight":
                if (isNormalState) {
                    alignType = 3;
                    setDrawableStatus(buttoncenter, getCenterButtonDrawableResId());
                    alignEditPopWindow.setAlignType(alignType);
                }
                break;
        }
    }

    @Override
    public void onInputChanged(int inputCount) {
        // Auto-save starts on the first positive count and is cancelled when the count returns to
        // zero. For example, a count of 3 with isAutoSave false queues the first save 5000 ms
        // later.
        if (isAutoSaveEnable) {
            if (inputCount > 0 && !isAutoSave) {
                isAutoSave = true;
                handler.removeCallbacks(saveContentRunner);
                handler.postDelayed(saveContentRunner, 5000);
            } else if (inputCount <= 0 && isAutoSave) {
                isAutoSave = false;
                handler.removeCallbacks(saveContentRunner);
            }
        }
        // Hint visibility changes are posted with runOnUiThread because this callback may arrive
        // off the main thread. Each branch runs only when the visibility actually needs to change.
        if (inputCount <= 0 && editHint.getVisibility() != View.VISIBLE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    editHint.setVisibility(View.VISIBLE);
                }
            });

        } else if (inputCount > 0 && editHint.getVisibility() == View.VISIBLE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    editHint.setVisibility(View.GONE);
                }
            });
        }
        // The toast is shown on every callback while the count stays above 5000. Input is not
        // blocked.
        if (inputCount > 5000) {
            showToast(getString(R.string.news_edit_txt_limit));
        }
    }

    /**
     * Walks the eight bold/italic/underline combinations, each with its own cache key. For
     * example, bold with underline and no italic gives "Bold3". Each array holds the normal icon
     * first and the selected icon second.
     */
    private DrawableId getBoldButtonDrawableResId() {
        if (isBold) {
            if (isItalic) {
                if (isUnderline) {
                    return new DrawableId("Bold1", new int[]{R.drawable.text_bold_italic_underline_normal, R.drawable.text_bold_italic_underline_press});
                } else {
                    return new DrawableId("Bold2", new int[]{R.drawable.text_bold_italic_normal, R.drawable.text_bold_italic_press});
                }
            } else {
                if (isUnderline) {
                    return new DrawableId("Bold3", new int[]{R.drawable.text_bold_underline_normal, R.drawable.text_bold_underline_press});
                } else {
                    return new DrawableId("Bold4", new int[]{R.drawable.text_bold_normal, R.drawable.text_bold_press});
                }
            }
        } else {
            if (isItalic) {
                if (isUnderline) {
                    return new DrawableId("Bold5", new int[]{R.drawable.text_italic_underline_normal, R.drawable.text_italic_underline_press});
                } else {
                    return new DrawableId("Bold6", new int[]{R.drawable.text_italic_normal, R.drawable.text_italic_press});
                }
            } else {
                if (isUnderline) {
                    return new DrawableId("Bold7", new int[]{R.drawable.text_underline_normal, R.drawable.text_underline_press});
                } else {
                    return new DrawableId("Bold8", new int[]{R.drawable.text_bold_default_normal, R.drawable.text_bold_default_pressed});
                }
            }
        }
    }

    private DrawableId getLargeButtonDrawableResId() {
        // Type 1 gives Large1 and type 5 gives Large5. Any other value, including the default 3,
        // falls back to Large3.
        switch (fontSizeType) {
            case 1:
                return new DrawableId("Large1", new int[]{R.drawable.text_large_large_normal, R.drawable.text_large_large_press});
            case 5:
                return new DrawableId("Large5", new int[]{R.drawable.text_large_small_normal, R.drawable.text_large_small_press});
        }
        return new DrawableId("Large3", new int[]{R.drawable.text_large_default_normal, R.drawable.text_large_default_pressed});
    }

    private DrawableId getCenterButtonDrawableResId() {
        // Type 2 gives Center2 and type 3 gives Center3. Any other value, including left-aligned
        // 1, falls back to Center1.
        switch (alignType) {
            case 2:
                return new DrawableId("Center2", new int[]{R.drawable.text_center_center_normal, R.drawable.text_center_center_press});
            case 3:
                return new DrawableId("Center3", new int[]{R.drawable.text_center_right_normal, R.drawable.text_center_right_press});
        }
        return new DrawableId("Center1", new int[]{R.drawable.text_center_default_normal, R.drawable.text_center_default_pressed});
    }

    private void setDrawableStatus(ImageButton button, DrawableId drawableId) {
        if (drawableId == null) {
            return;
        }
        // Clears the current image first so the button never shows the previous combination's
        // drawable.
        button.setImageDrawable(null);
        WeakReference<StateListDrawable> resWeakReference = drawableCache.get(drawableId.key);
        StateListDrawable drawable = null;
        if (resWeakReference != null) {
            drawable = resWeakReference.get();
        }
        // Builds the drawable when it is not cached or its weak reference was cleared. The
        // selected state must be added before the empty state set, because the empty set matches
        // every state and the first match wins.
        if (drawable == null) {
            drawable = new StateListDrawable();
            drawable.addState(new int[]{android.R.attr.state_selected}, getResources().getDrawable(drawableId.drawableResIds[1]));
            drawable.addState(new int[]{}, getResources().getDrawable(drawableId.drawableResIds[0]));
            drawableCache.put(drawableId.key, new WeakReference<>(drawable));
        }
        button.setImageDrawable(drawable);
    }


    /**
     * Pairs a cache key with two resource ids: index 0 is the normal icon and index 1 is the
     * selected icon.
     */
    private static class DrawableId {

        public DrawableId(String key, int[] drawableResIds) {
            this.drawableResIds = drawableResIds;
            this.key = key;
        }

        int[] drawableResIds;
        String key;
    }
}
