/*
 * Filters what is typed into an edit field on every text change. After trimming, text that starts
 * with '0' or '.' is cleared. Digits beyond two after the first decimal point are cut off, and the
 * cursor is moved to the end.
 */
package com.renvivo.parents.view.numView;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class TemperatureEditText extends AppCompatEditText {

    public TemperatureEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    /** 筛选输入数字 */
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // Empty or whitespace-only text is left alone. This also ends the nested callback that
        // setText("") below causes.
        if (TextUtils.isEmpty(text.toString().trim())) {
            return;
        }
        // 判断第一位数是否为'0'
        if (text.toString().trim().startsWith("0")) {
            setText("");
            return;
        }

        // 判断第一位数是否为'.'
        if (text.toString().trim().startsWith(".")) {
            setText("");
            return;
        }

        /** 判断"."后面是否超过2位数 */
        if (text.toString().contains(".") && text.length() - 1 - text.toString().indexOf(".") > 2) {
            CharSequence newText = text.toString().subSequence(0, text.toString().indexOf(".") + 3);
            setText(newText);// 截取后的字符串
            setSelection(newText.length()); // 新字符串光标显示在末尾
        }
    }
}
