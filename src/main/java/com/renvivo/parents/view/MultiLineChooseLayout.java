/*
 * Lays out selectable text items in rows that wrap to the available width, and tracks which ones
 * are checked. The constructor reads styling attributes into fields that each inner ItemView reads
 * when it is built and repainted, so those fields and the isGeadeMolde flag must be set before
 * items are added. The list setters clear all children and rebuild them from data models through
 * addItem. onMeasure and onLayout apply the same wrap rule, and one shared ItemClicker checks or
 * toggles items in single- or multi-choice mode and reports the index and text to the registered
 * listener.
 */
package com.renvivo.parents.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.renvivo.parents.R;
import com.renvivo.parents.data.ClassModel;
import com.renvivo.parents.data.FilterClassModel;
import com.renvivo.parents.data.GradeModel;
import com.renvivo.parents.event.DynamicFilterData;

import java.util.ArrayList;
import java.util.List;

public class MultiLineChooseLayout extends ViewGroup {

    private final int default_text_color = Color.rgb(73, 193, 32);
    private final int default_background_color = Color.WHITE;
    private final int default_checked_text_color = Color.WHITE;
    private final int default_checked_background_color = Color.rgb(73, 193, 32);
    /**
     * Eight radii passed to GradientDrawable.setCornerRadii, two per corner; all zero gives square
     * corners.
     */
    private float[] mRadius = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
    private int mStrokeWidth = 0;
    /**
     * Either may stay null when its attribute is absent; updateDrawable() fills them in on first
     * use.
     */
    private ColorStateList mStrokeColor;
    private ColorStateList mCheckedStrokeColor;

    /**
     * One listener instance is shared by every item added through addItem.
     */
    private ItemClicker mInternalTagClickListener = new ItemClicker();
    private onItemClickListener mOnItemClickLisener;

    //年级班级筛选，
    private boolean isGeadeMolde = false;

    /**
     * Content height from the last onMeasure, padding included; unlike the measured height it
     * ignores an EXACTLY height spec.
     */
    private int controlHeight = 0;
    /**
     * Set by each onMeasure: true when all visible children fit on one row, including when there
     * are none.
     */
    private boolean isOnlyOneLine = true;


    /**
     * Fallbacks in pixels, computed in the constructor because the conversion needs the display
     * metrics.
     */
    private final float default_text_size;
    private final float default_horizontal_spacing;
    private final float default_vertical_spacing;
    private final float default_horizontal_padding;
    private final float default_vertical_padding;

    private int textColor;
    private int backgroundColor;
    private int selectedTextColor;
    private int selectedBackgroundColor;
    private float textSize;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int horizontalPadding;
    private int verticalPadding;
    /**
     * When false, a click unchecks the currently checked item before checking the new one, so
     * clicks alone leave at most one item checked.
     */
    private boolean multiChooseable;
    private final boolean isshow_dot;

    /**
     * When false, ItemClicker ignores clicks entirely, though items stay clickable and still
     * repaint on touch.
     */
    private boolean item_click;

    private boolean singleLine;
    /**
     * Pixel sizes for each item's LayoutParams, or the negative WRAP_CONTENT or MATCH_PARENT
     * constants left unconverted.
     */
    private int itemWidth;
    private int itemHeight;
    /**
     * Applied only when singleLine is set and itemWidth is non-negative; -1 means no limit.
     */
    private int itemMaxEms;

    public MultiLineChooseLayout(Context context) {
        this(context, null);
    }

    public MultiLineChooseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // sp2px truncates to int, so the default text size is a whole number of pixels.
        default_text_size = sp2px(13);
        default_horizontal_spacing = dp2px(8);
        default_vertical_spacing = dp2px(4);
        default_horizontal_padding = dp2px(0);
        default_vertical_padding = dp2px(0);

        // Attribute indices within R.styleable.MultiLineChooseItemTags
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MultiLineChooseItemTags);

        // recycle runs in finally even when a read throws.
        try {
            textColor = ta.getColor(R.styleable.MultiLineChooseItemTags_mlc_textColor, default_text_color);
            backgroundColor = ta.getColor(R.styleable.MultiLineChooseItemTags_mlc_backgroundColor, default_background_color);

            selectedTextColor = ta.getColor(R.styleable.MultiLineChooseItemTags_mlc_selectedTextColor, default_checked_text_color);
            selectedBackgroundColor = ta.getColor(R.styleable.MultiLineChooseItemTags_mlc_selectedBackgroundColor, default_checked_background_color);

            textSize = ta.getDimension(R.styleable.MultiLineChooseItemTags_mlc_textSize, default_text_size);
            horizontalSpacing = (int) ta.getDimension(R.styleable.MultiLineChooseItemTags_mlc_horizontalSpacing, default_horizontal_spacing);
            verticalSpacing = (int) ta.getDimension(R.styleable.MultiLineChooseItemTags_mlc_verticalSpacing, default_vertical_spacing);
            horizontalPadding = (int) ta.getDimension(R.styleable.MultiLineChooseItemTags_mlc_horizontalPadding, default_horizontal_padding);
            verticalPadding = (int) ta.getDimension(R.styleable.MultiLineChooseItemTags_mlc_verticalPadding, default_vertical_padding);
            // Read as plain integers in sp units, not as dimensions; the default WRAP_CONTENT is
            // negative and so skips the conversion below. Example: 60 at a scaled density of 2
            // becomes 120 px.
            itemWidth = ta.getInt(R.styleable.MultiLineChooseItemTags_mlc_itemWidth, LayoutParams.WRAP_CONTENT);
            itemHeight = ta.getInt(R.styleable.MultiLineChooseItemTags_mlc_itemHeight, LayoutParams.WRAP_CONTENT);
            itemMaxEms = ta.getInt(R.styleable.MultiLineChooseItemTags_mlc_itemMaxEms, -1);
            if (itemWidth >= 0) {

                itemWidth = sp2px(itemWidth);
            }

            if (itemHeight >= 0) {

                itemHeight = sp2px(itemHeight);
            }

            // A max width in ems is kept only beside a fixed width, so wrap or match widths drop
            // it.
            if (itemWidth < 0) {

                itemMaxEms = -1;
            }

            multiChooseable = ta.getBoolean(R.styleable.MultiLineChooseItemTags_mlc_multiChooseable, true);

            isshow_dot = ta.getBoolean(R.styleable.MultiLineChooseItemTags_mlc_showDot, false);

            item_click = ta.getBoolean(R.styleable.MultiLineChooseItemTags_mlc_itemClickable, true);

            singleLine = ta.getBoolean(R.styleable.MultiLineChooseItemTags_mlc_singleLine, false);
            //获取对应的每一个圆角的大小
            float topLeftRadius = ta.getDimension(R.styleable.MultiLineChooseItemTags_mlc_topLeftRadius, 0);
            float topRightRadius = ta.getDimension(R.styleable.MultiLineChooseItemTags_mlc_topRightRadius, 0);
            float bottomLeftRadius = ta.getDimension(R.styleable.MultiLineChooseItemTags_mlc_bottomLeftRadius, 0);
            float bottomRightRadius = ta.getDimension(R.styleable.MultiLineChooseItemTags_mlc_bottomRightRadius, 0);
            // Per-corner attributes win as soon as any one is non-zero; then unset corners stay
            // square and mlc_radius is not read.
            if (topLeftRadius != 0 || topRightRadius != 0 || bottomLeftRadius != 0 || bottomRightRadius != 0) {

                // Each corner fills two adjacent slots, its x and y radius, so every corner is
                // circular.
                mRadius[0] = mRadius[1] = topLeftRadius;
                mRadius[2] = mRadius[3] = topRightRadius;
                mRadius[4] = mRadius[5] = bottomLeftRadius;
                mRadius[6] = mRadius[7] = bottomRightRadius;
            } else {

                float radius = ta.getDimension(R.styleable.MultiLineChooseItemTags_mlc_radius, 0);
                for (int i = 0; i < mRadius.length; i++) {

                    mRadius[i] = radius;
                }
            }

            // getColorStateList returns null when the attribute is unset.
            mStrokeColor = ta.getColorStateList(R.styleable.MultiLineChooseItemTags_mlc_strokeColor);
            mCheckedStrokeColor = ta.getColorStateList(R.styleable.MultiLineChooseItemTags_mlc_selectedStrokeColor);
            // Defaults to the field's initial 0, so no stroke is drawn unless a width is given.
            mStrokeWidth = (int) ta.getDimension(R.styleable.MultiLineChooseItemTags_mlc_strokeWidth, mStrokeWidth);

        } finally {

            ta.recycle();
        }

    }

    /**
     * Counts wrapped rows to get the total height. Each visible child adds its width plus one
     * horizontalSpacing. A row breaks when the running width exceeds the spec width minus the
     * horizontal padding. Example: spec width 300, no padding, spacing 8, children 100 wide: 100
     * fits and becomes 108, 208 fits and becomes 216, 316 wraps. This matches how onLayout wraps.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specHeigMode = MeasureSpec.getMode(heightMeasureSpec);
        int sizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        int sizeHeight = MeasureSpec.getSize(heightMeasureSpec);

        // Children are measured with this view's own specs first, so every measured width and
        // height read below is current.
        measureChildren(widthMeasureSpec, heightMeasureSpec);

        int parentWidth = sizeWidth;
        int availableWidth = sizeWidth - getPaddingLeft() - getPaddingRight();
        int parentHeight;
        int rowWidth = 0;
        int rowHeight = 0;

        int totalHeight = 0;

        // Starts at 1, so an empty layout counts one row: width and height then reduce to the
        // padding alone.
        int columns = 1;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // GONE children add neither width nor spacing, matching onLayout, which skips them
            // too.
            if (child.getVisibility() != GONE) {

                rowWidth += width;

                Log.d("BBBB", "rowWidth:" + rowWidth);

                // A child wider than the whole row wraps even when it comes first, adding one
                // verticalSpacing above it; onLayout makes the same move.
                if (rowWidth > availableWidth) {
                    columns++;
                    rowWidth = width;
                    // Closing a row adds its tallest child plus the gap before the next row.
                    totalHeight += rowHeight;
                    totalHeight += verticalSpacing;
                    rowHeight = height;
                } else {

                    rowHeight = Math.max(rowHeight, height);
                }
                rowWidth += horizontalSpacing;

                Log.d("BBBB", "horizontalSpacing:" + horizontalSpacing);
                Log.d("BBBB", "rowWidth最后:" + rowWidth);
            }

        }
        // The last row is never closed inside the loop, so its height is added here.
        totalHeight += rowHeight;
        totalHeight += getPaddingTop() + getPaddingBottom();

        parentHeight = totalHeight;

        // columns counts rows. With a single row, the width shrinks to the content, which includes
        // the trailing spacing after the last item.
        if (columns == 1) {

            isOnlyOneLine = true;
            parentWidth = rowWidth + getPaddingLeft() + getPaddingRight();
        } else {

            isOnlyOneLine = false;
        }

        // An EXACTLY spec overrides the computed size; AT_MOST and UNSPECIFIED keep the content
        // size.
        if (specMode == MeasureSpec.EXACTLY) {

            parentWidth = sizeWidth;
        }

        if (specHeigMode == MeasureSpec.EXACTLY) {

            parentHeight = sizeHeight;
        }

        setMeasuredDimension(parentWidth, parentHeight);
        // Stores the content height, not parentHeight, so callers see the height the rows need
        // even when the spec fixed it.
        controlHeight = totalHeight;
    }

    /**
     * Returns 0 until the first measure pass has run.
     */
    public int getControlHeight() {
        return controlHeight;
    }

    public boolean isOnlyOneLine() {
        return isOnlyOneLine;
    }

    /**
     * Places visible children left to right from the left padding, starting a new row when a
     * child's right edge would pass the right padding. Rows are top-aligned, and each new row
     * begins below the tallest child of the previous one plus verticalSpacing. Example: right
     * limit 300, spacing 8, children 100 wide: lefts 0 and 108, then 216 + 100 passes 300, so the
     * third starts a new row.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int parentLeft = getPaddingLeft();
        // Right limit in this view's own coordinates, since child.layout takes positions relative
        // to this parent.
        int parentRight = r - l - getPaddingRight();
        int parentTop = getPaddingTop();

        int childLeft = parentLeft;
        int childTop = parentTop;

        int rowMaxHeight = 0;

        int count = getChildCount();
        for (int i = 0; i < count; i++) {

            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            if (child.getVisibility() != GONE) {

                if (childLeft + width > parentRight) {

                    childLeft = parentLeft;
                    childTop += rowMaxHeight;
                    childTop += verticalSpacing;
                    rowMaxHeight = height;
                } else {

                    rowMaxHeight = Math.max(rowMaxHeight, height);
                }

                child.layout(childLeft, childTop, childLeft + width, childTop + height);
                childLeft += width;
                childLeft += horizontalSpacing;
            }
        }
    }


    /**
     * Rebuilds the items from the data's class group in class mode; a select value of "1" checks
     * the item, and null data leaves the layout empty.
     */
    public void setDynamicFilterClassList(DynamicFilterData data) {
        removeAllViews();
        isGeadeMolde = false;
        if (data != null) {
            List<FilterClassModel> classList = data.getClassGroup();
            for (int i = 0; i < classList.size(); i++) {
                FilterClassModel cmodel = classList.get(i);
                boolean b = cmodel.getSelect().equals("1") ? true : false;
                addItem(cmodel.getClassNmae(), b);
            }
        }
    }

    //设置年级颜色
    public void setGradeList(List<GradeModel> gradeModels) {
        // The flag must be true before addItem, because each ItemView reads it when built; in
        // grade mode the select value sets the dot and the item starts unchecked.
        isGeadeMolde = true;
        removeAllViews();
        if (null == gradeModels) {
            return;
        }
        for (GradeModel gmodel : gradeModels) {
            addItem(gmodel.gradename, gmodel.select.equals("1") ? true : false);
        }
    }

    //点击年级后设置班级颜色
    public void setClassList(List<GradeModel> gradeModels, String gradeName) {

        removeAllViews();
        isGeadeMolde = false;
        if (null == gradeModels) {
            return;
        }

        // Adds the classes of every grade whose name matches; with no match the layout stays
        // empty.
        for (GradeModel gmodel : gradeModels) {
            if (gmodel.gradename.equals(gradeName)) {
                List<ClassModel> classModels = gmodel.classes;
                for (int i = 0; i < classModels.size(); i++) {
                    ClassModel classModel = classModels.get(i);
                    addItem(classModel.cname, classModel.select.equals("1") ? true : false);
                }
            }
        }
    }

    //设置已选item
    public int setIndexItemSelected(int index, boolean selected) {
        // Returns the index on success and -1 when it is past the last child; other items keep
        // their state, even in single-choice mode.
        if (index >= getChildCount()) {
            return -1;
        }
        ItemView itemView = getIndexItem(index);
        itemView.setItemSelected(selected);
        return index;
    }

    public void setIndexListItemSelected(List<Integer> indexList) {

        if (null == indexList || indexList.isEmpty()) {

            return;
        }
        int cout = getChildCount();
        // A list with more entries than there are children is ignored as a whole; otherwise each
        // listed item is checked and unlisted items keep their current state.
        if (indexList.size() > cout) {
            return;
        }
        for (int i = 0; i < indexList.size(); i++) {
            ItemView itemView = getIndexItem(indexList.get(i));
            itemView.setItemSelected(true);
        }
    }

    protected ItemView getIndexItem(int index) {

        // getChildAt returns null for an index outside the child range, giving null here; the cast
        // relies on each child being an ItemView, as addItem creates them.
        if (getChildAt(index) == null) {
            return null;
        } else {
            return (ItemView) getChildAt(index);
        }
    }

    private List<ItemView> getAllTextView() {

        List<ItemView> itemViews = new ArrayList<>();
        int cout = getChildCount();
        for (int i = 0; i < cout; i++) {
            ItemView itemView = (ItemView) getChildAt(i);
            if (itemView != null)
                itemViews.add(itemView);
        }
        return itemViews;
    }

    //动态刷新年级颜色
    public void refrshGradeTextView(int position, String name, boolean isShowdot) {
        // Dots exist only in grade mode, so the call is ignored otherwise.
        if (!isGeadeMolde) {
            return;
        }
        int cout = getChildCount();
        if (cout > position) {
            ItemView itemView = (ItemView) getChildAt(position);
            // The item at position is tried first when its construction-time text equals name;
            // otherwise every item with that text is updated, which also covers a stale or
            // out-of-range position.
            if (itemView != null && itemView.text.toString().equals(name)) {
                itemView.setGradeGreenDotIsShow(isShowdot);
            } else {
                //需要遍历寻找相同的name
                for (int i = 0; i < cout; i++) {

                    ItemView textView = (ItemView) getChildAt(i);
                    if (textView != null && textView.text.toString().equals(name)) {
                        textView.setGradeGreenDotIsShow(isShowdot);
                    }
                }
            }
        } else {
            //需要遍历寻找相同的name
            for (int i = 0; i < cout; i++) {

                ItemView textView = (ItemView) getChildAt(i);
                if (textView != null && textView.text.toString().equals(name)) {
                    textView.setGradeGreenDotIsShow(isShowdot);
                }
            }
        }
    }

    protected ItemView getSelectedItem() {

        // Yields the first checked item, or null when none is checked.
        int selectedIndex = getSelectedIndex();
        if (selectedIndex != -1)
            return getIndexItem(selectedIndex);
        return null;
    }

    public String getSelectedItemText() {

        // Calls getSelectedItem twice, scanning the children each time; null when nothing is
        // checked.
        if (getSelectedItem() != null)
            return getSelectedItem().getText().toString();
        return null;
    }

    /**
     * Texts of all checked items in child order; empty when none.
     */
    public ArrayList<String> getAllItemSelectedTextWithListArray() {

        int cout = getChildCount();
        ArrayList<String> nameSet = new ArrayList<>();
        for (int i = 0; i < cout; i++) {
            final ItemView itemView = getIndexItem(i);
            if (itemView.isChecked) {
                nameSet.add(itemView.getText().toString());
            }
        }
        return nameSet;
    }

    /**
     * Lowest checked index, or -1; grade items start unchecked, since their selected flag sets the
     * dot instead.
     */
    public int getSelectedIndex() {

        int index = -1;
        int cout = getChildCount();
        for (int i = 0; i < cout; i++) {

            final ItemView itemView = getIndexItem(i);
            if (itemView.isChecked) {

                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Indexes of all checked items in ascending order.
     */
    public ArrayList<Integer> getAllItemSelectedIndex() {

        int cout = getChildCount();
        ArrayList<Integer> nameSet = new ArrayList<>();
        for (int i = 0; i < cout; i++) {

            final ItemView itemView = getIndexItem(i);
            if (itemView.isChecked) {

                nameSet.add(i);
            }
        }
        return nameSet;
    }

    //取消已选item
    public void cancelSelectedIndex(int index) {

        // An out-of-range index gives null and is ignored.
        ItemView itemView = getIndexItem(index);
        if (itemView != null && itemView.isChecked) {
            itemView.setItemSelected(false);
        }
    }


    //取消所有item
    public void cancelAllSelectedItems() {

        // Only items that are checked get repainted.
        int cout = getChildCount();
        for (int i = 0; i < cout; i++) {
            ItemView itemView = getIndexItem(i);
            if (itemView != null && itemView.isChecked)
                itemView.setItemSelected(false);
        }

    }

    /**
     * Checks every item regardless of multiChooseable.
     */
    public void selectAllItem() {

        int cout = getChildCount();
        ArrayList<Integer> nameSet = new ArrayList<>();
        for (int i = 0; i < cout; i++) {
            ItemView itemView = getIndexItem(i);
            itemView.setItemSelected(true);
        }

    }

    /**
     * Padding, size, text style and mode are fixed from the current fields when the item is built;
     * colors are reread on each repaint.
     */
    private void addItem(CharSequence text, boolean selected) {

        final ItemView item = new ItemView(getContext(), text, selected);
        item.setOnClickListener(mInternalTagClickListener);
        addView(item);
    }

    private float dp2px(float dpValue) {

        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /**
     * Truncates toward zero, so fractional pixels are dropped.
     */
    private int sp2px(float spValue) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, getResources().getDisplayMetrics());
    }

    /**
     * Lets children inflated from XML take this class's LayoutParams.
     */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {

        return new LayoutParams(getContext(), attrs);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {

            super(context, attrs);
        }

        public LayoutParams(int width, int height) {

            super(width, height);
        }
    }

    /**
     * Replaces any earlier listener; null stops callbacks.
     */
    public void setOnItemClickListener(onItemClickListener l) {
        mOnItemClickLisener = l;
    }

    /**
     * position is the child index of the clicked item and text its label.
     */
    public interface onItemClickListener {
        void onItemClick(int position, String text);
    }

    class ItemClicker implements OnClickListener {

        /**
         * In multi-choice mode the click toggles the item and its index is found by identity.
         * Otherwise the checked item, read before any change, is unchecked and the clicked one
         * checked, so clicking an already checked item keeps it checked; the index then comes from
         * getSelectedIndex, which returns the first checked index, the clicked one when it is the
         * only item checked. The listener fires for every handled click, including a multi-choice
         * uncheck.
         */
        @Override
        public void onClick(View v) {

            if (item_click) {
                ItemView current = (ItemView) v;
                ItemView selected = getSelectedItem();
                int index = -1;
                if (multiChooseable) {
                    current.setItemSelected(!current.isChecked);
                    int cout = getChildCount();
                    for (int i = 0; i < cout; i++) {
                        final ItemView itemView = getIndexItem(i);
                        if (itemView == current) {
                            index = i;
                            break;
                        }
                    }
                } else {
                    if (selected != null) {
                        selected.setItemSelected(false);
                    }
                    current.setItemSelected(true);
                    index = getSelectedIndex();
                }

                if (mOnItemClickLisener != null)
                    mOnItemClickLisener.onItemClick(index, current.getText().toString());
            }
        }
    }

    /**
     * Text item whose checked state, colors, optional dot and rounded background all come from the
     * enclosing layout's fields.
     */
    public class ItemView extends AppCompatTextView {

        private Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private Rect mOutRect = new Rect();

        /**
         * text keeps the label given at construction and is what refrshGradeTextView matches
         * against.
         */
        private boolean isChecked;
        private CharSequence text;
        private boolean isShowGradeGreenDot;

        public ItemView(Context context, CharSequence text, boolean isChecked) {
            super(context);
            mBackgroundPaint.setStyle(Paint.Style.FILL);
            // In grade mode the constructor's flag controls the dot and isChecked stays false.
            if (isGeadeMolde) {
                isShowGradeGreenDot = isChecked;
            } else {
                this.isChecked = isChecked;
            }

            this.text = text;

            setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // Negative values here are WRAP_CONTENT or MATCH_PARENT.
            setLayoutParams(new LayoutParams(itemWidth, itemHeight));
            // Grade items keep the default gravity and space the right-hand dot 2 sp from the
            // text.
            if (isGeadeMolde) {
                setCompoundDrawablePadding(sp2px(2));
            } else {
                setGravity(Gravity.CENTER);
            }

            // textSize is already in pixels from getDimension, so the unit must be PX to avoid
            // scaling it twice.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            setSingleLine(singleLine);
            // Ellipsizing needs a single line and a non-negative itemMaxEms, which the constructor
            // allows only with a fixed itemWidth.
            if (singleLine) {
                if (itemMaxEms >= 0) {
                    setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                    setMaxEms(itemMaxEms);
                }
            }

            setText(text);
            setClickable(true);
            // Applies colors and background for the starting state.
            invalidatePaint();
        }

        public void setItemSelected(boolean selected) {
            isChecked = selected;
            invalidatePaint();
        }

        public void setGradeGreenDotIsShow(boolean isShow) {
            isShowGradeGreenDot = isShow;
            invalidatePaint();
        }

        /**
         * Text and background colors follow isChecked in both modes; grade mode also puts a dot
         * drawable on the right, choosing pb_green_dot or write_dot by isShowGradeGreenDot.
         */
        private void invalidatePaint() {
            if (isGeadeMolde) {

                if (isChecked) {
                    mBackgroundPaint.setColor(selectedBackgroundColor);
                    this.setTextColor(selectedTextColor);

                    if (isShowGradeGreenDot) {
                        Drawable drawable = getResources().getDrawable(R.drawable.pb_green_dot);
                        // setCompoundDrawables uses the drawable's bounds as set, so they are
                        // given its minimum size first.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        this.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.write_dot);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        this.setCompoundDrawables(null, null, drawable, null);
                    }
                } else {
                    mBackgroundPaint.setColor(backgroundColor);
                    this.setTextColor(textColor);

                    if (isShowGradeGreenDot) {
                        Drawable drawable = getResources().getDrawable(R.drawable.pb_green_dot);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        this.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        Drawable drawable = getResources().getDrawable(R.drawable.write_dot);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        this.setCompoundDrawables(null, null, drawable, null);
                    }
                }
                updateDrawable();

            } else {

                if (isChecked) {
                    mBackgroundPaint.setColor(selectedBackgroundColor);
                    this.setTextColor(selectedTextColor);
                } else {
                    mBackgroundPaint.setColor(backgroundColor);
                    this.setTextColor(textColor);
                }

                updateDrawable();
            }
        }

        private void updateDrawable() {

            // Null stroke colors are resolved by writing the outer fields, so the fallback happens
            // once and all items share it: transparent when no stroke color was given, and the
            // unchecked color when no checked one was.
            mStrokeColor = mStrokeColor == null ? ColorStateList.valueOf(0) : mStrokeColor;
            mCheckedStrokeColor = mCheckedStrokeColor == null ? mStrokeColor : mCheckedStrokeColor;
            // Only the default color of each list is used, so per-state colors in it have no
            // effect.
            ColorStateList color = isChecked ? mCheckedStrokeColor : mStrokeColor;
            updateDrawable(color.getDefaultColor());
        }

        /**
         * The parameter shadows the field; a new GradientDrawable is built on every repaint with
         * the shared radii, the fill for the current state and the stroke.
         */
        private void updateDrawable(int mStrokeColor) {

            int itemBackground = isChecked ? selectedBackgroundColor : backgroundColor;

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setCornerRadii(mRadius);
            gradientDrawable.setColor(itemBackground);
            gradientDrawable.setStroke(mStrokeWidth, mStrokeColor);
            setBackground(gradientDrawable);
        }

        @Override
        protected boolean getDefaultEditable() {
            return false;
        }

        /**
         * Repaints on press, release, and a move that leaves the rectangle captured at press; the
         * result of super is returned so click handling still runs.
         */
        @Override
        public boolean onTouchEvent(MotionEvent event) {

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    getDrawingRect(mOutRect);
                    invalidatePaint();
                    invalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    invalidatePaint();
                    invalidate();
                    break;
                default:
                    // Case order does not matter, since each case ends in break; default takes the
                    // actions not listed.
                    break;

                case MotionEvent.ACTION_MOVE:

                    boolean contains = mOutRect.contains((int) event.getX(), (int) event.getY());
                    if (!contains) {

                        invalidatePaint();
                        invalidate();
                    }
                    break;
            }

            return super.onTouchEvent(event);
        }
    }

}
