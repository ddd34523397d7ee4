/*
 * ListView that is measured at the full height of all its rows instead of scrolling within itself.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

import androidx.annotation.RequiresApi;

public class NewNoticeListView extends ListView {
    public NewNoticeListView(Context context) {
        super(context);
    }

    public NewNoticeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewNoticeListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NewNoticeListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 展开全部条目，不在内部滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        // Integer.MAX_VALUE >> 2 is the largest size that fits a MeasureSpec's size bits, since
        // the top two bits hold the mode; with AT_MOST the list measures every row and reports
        // their total height, so it can sit inside a scrolling parent.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
