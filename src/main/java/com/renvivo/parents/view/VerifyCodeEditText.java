/*
 * Shows a verification code as a row of single-character EditText boxes and moves focus so typing
 * fills them left to right and delete empties them right to left. The constructor reads the count,
 * input type, size, colours and drawables from XML attributes and builds every box at once. This
 * layout serves as text watcher, key listener and focus listener for every box. A non-empty edit
 * or a focus gain sends focus to the first empty box; once no box is empty, the joined code goes
 * to OnCodeFinishListener.
 */
package com.renvivo.parents.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.utils.DensityUtils;

import java.lang.reflect.Field;

public class VerifyCodeEditText extends LinearLayout implements TextWatcher, View.OnKeyListener, View.OnFocusChangeListener {
    private Context mContext;

    private int mEtNumber;//验证码个数，默认6
    private VCInputType mEtInputType;//输入类型：number，numberpassword,text,textpassword
    private int mEtWidth;   //输入框宽度
    private int mEtTextColor; //输入框字体色
    private float mEtTextSize;  //输入框字体大小
    private int mEtTextBg;  //输入框背景，默认为et_text_bg
    private int mCursorDrawable;    //输入框游标

    public enum VCInputType{
        NUMBER,
        NUMBERPASSWORD,
        TEXT,
        TEXTPASSWORD;
    }

    public VerifyCodeEditText(Context context, AttributeSet attrs){
        super(context,attrs);
        mContext = context;


        // Attributes are read by their index within the VerifyCodeEditText styleable, each with a
        // default for when it is absent.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.VerifyCodeEditText);

        //获取验证码个数 ，默认6
        mEtNumber = typedArray.getInteger(3,6);

        //获取输入框类型，默认0（数字），可以为文字，数字带密码样式
        int editTextInputType = typedArray.getInt(2, VCInputType.NUMBER.ordinal());
        // The stored value must be 0 to 3, the ordinals of VCInputType; any other value throws
        // here.
        mEtInputType = VCInputType.values()[editTextInputType];

        //获取输入框宽度，默认120，则单个输入框为 120+margin的宽度
        mEtWidth = typedArray.getDimensionPixelSize(6,120);

        //获取输入框字体色，默认纯黑
        mEtTextColor = typedArray.getColor(4,Color.BLACK);

        //获取输入框字体大小，默认16px
        mEtTextSize = typedArray.getDimensionPixelSize(5,16);

        //获取输入框背景，默认为et_text_bg
        mEtTextBg = typedArray.getResourceId(0, R.drawable.et_text_bg);

        //获取游标样式
        mCursorDrawable = typedArray.getResourceId(1, R.drawable.et_cursor);

        // Every value has been copied into fields, so the array can be recycled before the boxes
        // are built.
        typedArray.recycle();

        // Boxes are created here, once; the setters below change only the fields, which initView
        // has already read.
        initView();

    }

    /**
     * Optional; when null, a completed code is simply not reported.
     */
    private OnCodeFinishListener onCodeFinishListener;

    /**
     * 验证码输入完成后的回调接口
     */
    public interface OnCodeFinishListener{
        /**
         * 验证码输入完成时的监听
         * @param content   输入框中的验证码内容字符串
         */
        public void onComplete(String content);
    }
    /**
     * 验证码输入完成后的监听设置方法.
     */
    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener){
        this.onCodeFinishListener = onCodeFinishListener;
    }

    public OnCodeFinishListener getOnCodeFinishListener() {
        return onCodeFinishListener;
    }


    public int getEtNumber() {
        return mEtNumber;
    }

    public void setEtNumber(int etNumber) {
        this.mEtNumber = etNumber;
    }

    public VCInputType getEtInputType() {
        return mEtInputType;
    }

    public void setEtInputType(VCInputType etInputType) {
        this.mEtInputType = etInputType;
    }

    public int getEtWidth() {
        return mEtWidth;
    }

    public void setEtWidth(int etWidth) {
        this.mEtWidth = etWidth;
    }

    public int getEtTextColor() {
        return mEtTextColor;
    }

    public void setEtTextColor(int etTextColor) {
        this.mEtTextColor = etTextColor;
    }

    public float getEtTextSize() {
        return mEtTextSize;
    }

    public void setEtTextSize(float etTextSize) {
        this.mEtTextSize = etTextSize;
    }

    public int getEtTextBg() {
        return mEtTextBg;
    }

    public void setEtTextBg(int etTextBg) {
        this.mEtTextBg = etTextBg;
    }

    public int getCursorDrawable() {
        return mCursorDrawable;
    }

    public void setCursorDrawable(int cursorDrawable) {
        this.mCursorDrawable = cursorDrawable;
    }

    /**
     * 初始化布局.
     */
    @SuppressLint("ResourceAsColor")
    private void initView() {

        // Boxes are added in position order, and each box's id equals its index.
        for(int i=0;i<mEtNumber;i++){
            EditText editText = new EditText(mContext);

            initEditText(editText,i);
            this.addView(editText);

            if(i == 0){
                editText.setFocusable(true);
            }

        }
    }

    /**
     * 初始化输入框
     * @param editText 要初始化的输入框
     * @param id 输入框的 id，即其位置
     */
    private void initEditText(EditText editText, int id) {
        int magin_left= DensityUtils.dp2px(3);
        int magin_right= DensityUtils.dp2px(3);
        int magin_other= DensityUtils.dp2px(3);

        // Each box is a square of mEtWidth pixels with a 3 dp margin on every side; a 120 px box
        // at density 2 takes 132 px of row width.
        LinearLayout.LayoutParams params = new LayoutParams(mEtWidth,mEtWidth);
        params.bottomMargin=magin_other;
        params.topMargin=magin_other;
        params.leftMargin=magin_left;
        params.rightMargin=magin_right;

        params.gravity=Gravity.CENTER;
        editText.setLayoutParams(params);

        editText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL);
        editText.setId(id);
        editText.setCursorVisible(true);
        editText.setMaxEms(1);
        editText.setTextColor(mEtTextColor);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, mEtTextSize);
        editText.setMaxLines(1);

        // LengthFilter(1) holds each box to one character, which focus relies on when it treats
        // length 0 as empty.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

        switch (mEtInputType){
            case NUMBER:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case NUMBERPASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
                break;
            case TEXT:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
            case TEXTPASSWORD:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
        }
        editText.setPadding(0,0,0,0);

        editText.setOnKeyListener(this);

        editText.setBackgroundResource(mEtTextBg);

        //反射设置光标样式
        try {
            // Sets TextView's private cursor drawable field by reflection; if the field is missing
            // or access fails, the exception is ignored and the default cursor stays.
            Field field = TextView.class.getDeclaredField("mCursorDrawableRes");
            field.setAccessible(true);
            field.set(editText, mCursorDrawable);
        } catch (Exception ignored) {
        }
        //监听输入状态，主要是做焦点变化处理
        editText.addTextChangedListener(this);
        // Any focus gain redirects to the first empty box through onFocusChange.
        editText.setOnFocusChangeListener(this);
        editText.setOnKeyListener(this);
    }

    /**
     * Time of the last delete handled by backFocus; a second delete within 100 ms of it is
     * ignored.
     */
    private long endTime = 0;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only insertions move focus on; clearing a box leaves length 0 and does nothing here.
        if (editable.length() != 0) {
            focus(true);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // onKey runs for both key down and key up, and the 100 ms gate in backFocus keeps one
        // press from clearing two boxes. Returning false lets the box handle the key as well.
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            backFocus();
        }
        return false;
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Passes the enabled state to each box.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    /**
     * Scans boxes from the first and focuses the first empty one, hiding the cursor in filled
     * boxes before it. In a six-box row with boxes 0 to 2 filled, typing into box 2 sends focus to
     * box 3.
     */
    private void focus(boolean step) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText().length() < 1) {
                editText.setCursorVisible(true);
                editText.requestFocus();
                return;
            }
            editText.setCursorVisible(false);
        }
        // 全部填满时焦点停在最后一个输入框
        EditText lastEditText = (EditText) getChildAt(mEtNumber - 1);
        // Reached only when no box is empty; when step is true, a completed code is reported once
        // the last character is typed.
        if (lastEditText.getText().length() > 0) {
            lastEditText.requestFocus();
            if (step) getResult();
        }
    }

    private void backFocus() {
        long curTime = System.currentTimeMillis();
        // Walks from the last box down and clears the first filled one; with boxes 0 to 2 filled,
        // box 2 is emptied and focused.
        for (int i = mEtNumber - 1; i >= 0; i--) {
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText().length() >= 1 && curTime - endTime > 100) {
                editText.setText("");
                editText.setCursorVisible(true);
                editText.requestFocus();
                endTime = curTime;
                break;
            }
        }
    }

    public void clearText() {
        // Empties every filled box from last to first; the resulting length-0 edits do not move
        // focus.
        for (int i = mEtNumber - 1; i >= 0; i--) {
            EditText editText = (EditText) getChildAt(i);
            if (editText.getText().length() >= 1) {
                editText.setText("");
                editText.setCursorVisible(true);
            }
            // Focus always ends on the first box, whether or not anything was cleared.
            if (i == 0) {
                editText.requestFocus();
            }
        }
    }

    private void getResult() {
        // Joins the boxes' text in child order; with all six holding 1 to 6, the listener receives
        // "123456".
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < mEtNumber; i++) {
            EditText childAt = (EditText) getChildAt(i);
            sb.append(childAt.getText());
        }
        if (null != onCodeFinishListener) {
            onCodeFinishListener.onComplete(sb.toString());
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // step is false here, so a focus change never reports the code; only typing does.
        if (hasFocus) {
            focus(false);
        }
    }
}
