/*
 * Holds one Activity's title settings and the TitleHolder that renders them, and forwards every
 * title change to that holder. Callers fill fields on getAttribute(), optionally register a
 * holder, then call initTitle. initTitle finds the title layout under rootView or in the activity,
 * initializes the holder and applies the attribute. Each forwarding method does nothing, or
 * returns null, until isTitle() is true, so calls made before initTitle or after a failed one are
 * dropped. Attribute changes made after initTitle appear only when updateTitle() is called.
 */
package com.renvivo.parents.view.title;

import android.app.Activity;
import android.view.View;

import com.renvivo.parents.R;

public class TitleHelp {
    private Activity context;
    private ActivityAttribute attribute;
    private TitleHolder viewHolder;


    /**
     * Set to true only after the holder's initView has run without throwing.
     */
    private boolean isTitle = false;

    public TitleHelp(Activity context) {
        this.context = context;
        attribute = new ActivityAttribute();
    }

    public ActivityAttribute getAttribute() {
        return attribute;
    }

    /**
     * The first registration wins. Later calls, and calls after initTitle has created a holder,
     * are ignored.
     */
    public void registeredTitleHolder(TitleHolder titleHolder) {
        if (null != viewHolder) {
            return;
        }
        viewHolder = titleHolder;
    }

    public void initTitle(TitleOnclickListener onclickListener) {
        initTitle(onclickListener, null);
    }

    /**
     * Once initialization has succeeded, later calls return at once, so a new listener or rootView
     * is ignored.
     */
    public void initTitle(TitleOnclickListener onclickListener, View rootView) {
        if (isTitle()) {
            return;
        }

        // Set to 1 when the title_new layout is missing but the title layout exists. That case
        // selects OldTitleHolder.
        int newTitle = 0;
        View titleLayout = null;

        if (null == viewHolder) {
            titleLayout = findViewById(rootView, R.id.title_new);

            if (null == titleLayout) {
                titleLayout = findViewById(rootView, R.id.title);
                newTitle = 1;
            }


            if (null == titleLayout) {
                isTitle = false;
                return;
            }

            if (newTitle != 0) {
                viewHolder = new OldTitleHolder();
            } else {
                viewHolder = new NewTitleHolder();
            }
        } else if (viewHolder.getTitleResId() != 0) {
            titleLayout = findViewById(rootView, viewHolder.getTitleResId());
        }


        if (null == titleLayout) {
            isTitle = false;
            return;
        }

        // On any exception the holder is discarded, including one registered earlier. The next
        // initTitle then falls back to detecting the layout by id.
        try {

            viewHolder.initView(titleLayout, onclickListener);
            isTitle = true;

            updateTitle();
        } catch (Exception e) {
            e.printStackTrace();
            isTitle = false;
            viewHolder = null;
        }
    }

    /**
     * With a null rootView the lookup runs over the Activity's content.
     */
    private <T extends View> T findViewById(View rootView, int resId) {
        if (null != rootView) {
            return rootView.findViewById(resId);
        }
        return context.findViewById(resId);
    }


    /**
     * Requires both the success flag and a holder, since a failed initTitle clears the holder.
     */
    public boolean isTitle() {
        return isTitle && (null != viewHolder);
    }

    public void updateTitle() {
        if (!isTitle()) {
            return;
        }
        viewHolder.updateTitle(attribute);
    }


    public TitleHolder getViewHolder() {
        return viewHolder;
    }

    public void setTitleLeftVisibility(int visibility) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleLeftVisibility(visibility);
    }

    public void setTitleCenterVisibility(int visibility) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleCenterVisibility(visibility);
    }

    public void setTitleRightVisibility(int visibility) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleRightVisibility(visibility);
    }

    public void setTitleBackgroundColor(int color) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleBackgroundColor(color);
    }

    public void setTitleLeftTextColor(int color) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleLeftTextColor(color);
    }

    public void setTitleCenterTextColor(int color) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleCenterTextColor(color);
    }

    public void setTitleRightTextColor(int color) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleRightTextColor(color);
    }


    public void setTitleLeftText(String text) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleLeftText(text);
    }

    public void setTitleCenterText(String text) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleCenterText(text);
    }

    public void setTitleRightText(String text) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleRightText(text);
    }

    public void setTitleLeftText(int resId) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleLeftText(resId);
    }

    public void setTitleCenterText(int resId) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleCenterText(resId);
    }

    public void setTitleRightText(int resId) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleRightText(resId);
    }

    public void setTitleLeftImage(int resId) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleLeftImage(resId);
    }

    public void setTitleRightImage(int resId) {
        if (!isTitle()) {
            return;
        }
        viewHolder.setTitleRightImage(resId);
    }


    public View addTitleLeftView(int resId) {
        if (!isTitle()) {
            return null;
        }
        return viewHolder.addTitleLeftView(resId);
    }


    public void addTitleLeftView(View view) {
        if (!isTitle()) {
            return;
        }
        viewHolder.addTitleLeftView(view);
    }

    public View addTitleCenterView(int resId) {
        if (!isTitle()) {
            return null;
        }
        return viewHolder.addTitleCenterView(resId);
    }


    public void addTitleCenterView(View view) {
        if (!isTitle()) {
            return;
        }
        viewHolder.addTitleCenterView(view);
    }

    public View addTitleRightView(int resId) {
        if (!isTitle()) {
            return null;
        }
        return viewHolder.addTitleRightView(resId);
    }


    public void addTitleRightView(View view) {
        if (!isTitle()) {
            return;
        }
        viewHolder.addTitleRightView(view);
    }



    /**
     * Non-static inner class, so each instance is tied to a TitleHelp. The holders read these
     * fields in updateTitle. Zero ids and zero colors mean "not set". The defaults show the left
     * button with the return drawable and hide the right button.
     */
    public class ActivityAttribute {

        public boolean FLAG_TRANSLUCENT_STATUS = false;
        public boolean FLAG_TRANSLUCENT_NAVIGATION = false;

        public boolean isTitleLeftButton = true;
        public boolean isTitleRightButton = false;

        public int titleLeftTextId = 0;
        public int titleRightTextId = 0;
        public int titleContentTextId = 0;
        public int titleBackground;
        public int titleLeftTextColor;
        public int titleRightTextColor;
        public int titleCenterTextColor;

        public String titleLeftText = "";
        public String titleRightText = "";
        public String titleContentText = "";
        public int titleLeftImgId = R.drawable.selector_return_tab;
        public int titleRightImgId = 0;
    }

    /**
     * Receives taps on the three title slots; the holders call it from their onClick.
     */
    public interface TitleOnclickListener {
        /**
         * 左侧titrle点击事件
         *
         * @param view
         */
        void onLeftTitleClick(View view);

        /**
         * 右侧titrle点击事件
         *
         * @param view
         */
        void onRightTitleClick(View view);

        /**
         * 中间titrle点击事件
         *
         * @param view
         */
        void onCenterTitleClick(View view);
    }
}
