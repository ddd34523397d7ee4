/*
 * Draws a grey letter header above the first entry of each letter in a RecyclerView list. hasTitle
 * decides which positions start a letter, getItemOffsets reserves a 30dp gap above those entries,
 * and onDraw paints the header into that gap. Positions are looked up in mDatas, so it must be the
 * same list, in the same order, that the adapter shows. setmDatas swaps it when the list is
 * replaced.
 */
package com.renvivo.parents.utils.countrylib.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.parents.utils.countrylib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Draws a letter header above the first entry of each letter of the list.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends BaseIndexPinyinBean> mDatas;
    private final Paint mBgPaint = new Paint();
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTitleHeight;
    private final int mPaddingLeft;

    public SuspensionDecoration(Context context, List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        float density = context.getResources().getDisplayMetrics().density;
        mTitleHeight = (int) (30 * density);
        mPaddingLeft = (int) (16 * density);
        mBgPaint.setColor(Color.parseColor("#FFEEEEEE"));
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, context.getResources().getDisplayMetrics()));
    }

    public SuspensionDecoration setmDatas(List<? extends BaseIndexPinyinBean> datas) {
        mDatas = datas;
        return this;
    }

    /** Whether the entry at position starts a letter (its header is shown). */
    private boolean hasTitle(int position) {
        // Positions out of range get no header; this includes NO_POSITION (-1), returned for a
        // view being removed.
        if (mDatas == null || position < 0 || position >= mDatas.size()) {
            return false;
        }
        BaseIndexPinyinBean bean = mDatas.get(position);
        if (!bean.isShowSuspension()) {
            return false;
        }
        // An entry starts a letter when its tag differs from the previous entry's tag. For
        // example, tags A, A, B put headers at positions 0 and 2.
        return position == 0 || !bean.getSuspensionTag().equals(mDatas.get(position - 1).getSuspensionTag());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasTitle(parent.getChildAdapterPosition(view))) {
            outRect.set(0, mTitleHeight, 0, 0);
        } else {
            outRect.set(0, 0, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (hasTitle(position)) {
                // Draws the header in the gap above the child, from child's top minus the title
                // height, so headers scroll with their entries instead of staying fixed at the
                // top.
                drawTitle(c, parent, child.getTop() - mTitleHeight, mDatas.get(position).getSuspensionTag());
            }
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mBgPaint);
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        // Centres the text's font box in the header. fm.top is negative, so subtracting it moves
        // the baseline down below the header's middle.
        float baseline = top + (mTitleHeight - fm.bottom - fm.top) / 2f;
        c.drawText(tag, parent.getPaddingLeft() + mPaddingLeft, baseline, mTextPaint);
    }
}
