/*
 * A letter bar beside a RecyclerView list. setmSourceDatas tags and sorts the entries through
 * IndexTags, and setIndexes builds the letters to show. onMeasure and onDraw stack one letter per
 * row, each row 1.5 times the text size. onTouchEvent maps the touch's y to a letter, shows that
 * letter in the hint TextView and scrolls the layout manager to the first entry with that tag. The
 * list, the hint view and the layout manager are each optional; a missing one just skips its part.
 */
package com.renvivo.parents.utils.countrylib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.renvivo.parents.utils.countrylib.IndexBar.bean.BaseIndexPinyinBean;
import com.renvivo.parents.utils.countrylib.IndexBar.bean.IndexTags;

import java.util.ArrayList;
import java.util.List;

/**
 * The letter bar beside a list: touching a letter shows it in the hint view and scrolls the list to
 * the first entry of that letter.
 */
public class IndexBar extends View {
    private static final String[] ALL_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    /**
     * The letters shown now, rebuilt by setIndexes whenever the mode or the list changes.
     */
    private final List<String> mIndexDatas = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean isNeedRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setColor(Color.DKGRAY);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
        // Fills in the full A-Z and # set, so the bar can measure and draw before any list is
        // given.
        setIndexes();
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        if (textView != null) {
            textView.setVisibility(GONE);
        }
        return this;
    }

    /** True shows only the letters the list holds; false all of A-Z and #. */
    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        setIndexes();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    /** Tags and sorts the list in place (the adapter shows the same list) and takes its letters. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        if (sourceDatas != null) {
            IndexTags.sort(sourceDatas);
        }
        setIndexes();
        requestLayout();
        return this;
    }

    private void setIndexes() {
        mIndexDatas.clear();
        // Shows all 27 letters when there is no list or when real indexing is off. Otherwise shows
        // the list's own tags, once each, in list order, which is sorted order after
        // setmSourceDatas. Pinned entries (no pinyin) are left out.
        if (!isNeedRealIndex || mSourceDatas == null) {
            for (String index : ALL_INDEX) {
                mIndexDatas.add(index);
            }
            return;
        }
        for (BaseIndexPinyinBean bean : mSourceDatas) {
            if (bean.isNeedToPinyin() && !mIndexDatas.contains(bean.getSuspensionTag())) {
                mIndexDatas.add(bean.getSuspensionTag());
            }
        }
    }

    private float letterHeight() {
        return mPaint.getTextSize() * 1.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width fits two "W"s; the height is one row per letter, for example 27 rows of 18sp
        // each.
        int width = (int) (mPaint.measureText("W") * 2) + getPaddingLeft() + getPaddingRight();
        int height = (int) (letterHeight() * mIndexDatas.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = letterHeight();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // The baseline sits three quarters of the way down each row, which roughly centres the
            // letter.
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, getPaddingTop() + h * i + h * 0.75f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) {
            return super.onTouchEvent(event);
        }
        // Turns y into a row index and clamps it, so a drag past either end picks the first or
        // last letter. With 54 px rows and no top padding, y = 120 gives row 2, which is "C" in
        // the full set.
        int index = (int) ((event.getY() - getPaddingTop()) / letterHeight());
        index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                String tag = mIndexDatas.get(index);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(tag);
                }
                int position = getPositionByTag(tag);
                if (mLayoutManager != null && position != -1) {
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
                break;
            // Up, cancel and any other action hide the hint view; the list stays where the last
            // down or move scrolled it.
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                break;
        }
        // Consumes the event whenever letters exist, so the rest of the gesture's move and up
        // events keep arriving here.
        return true;
    }

    /**
     * Returns the first entry with this tag, which starts that letter because the list is sorted
     * by tag. Returns -1 when no entry has the tag, as happens for many letters of the full
     * alphabet.
     */
    private int getPositionByTag(String tag) {
        if (mSourceDatas == null) {
            return -1;
        }
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getSuspensionTag())) {
                return i;
            }
        }
        return -1;
    }
}
