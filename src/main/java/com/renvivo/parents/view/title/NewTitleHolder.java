/*
 * Binds a title bar made of left, center and right RelativeLayout slots to the settings in a
 * TitleHelp.ActivityAttribute and to a click listener. initView must run first: it looks up each
 * child view by id inside the given layout and registers this object as the click handler of the
 * three slots. onClick then forwards each tap to the matching TitleOnclickListener callback.
 * updateTitle applies a whole attribute at once, while the setters and addTitle*View methods
 * change one piece afterwards. Within a side slot, text and image act as alternatives: the setters
 * show one and hide the other, and adding a custom view hides both.
 */
package com.renvivo.parents.view.title;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvivo.parents.R;

public class NewTitleHolder extends TitleHolder implements View.OnClickListener {


    public RelativeLayout titleLeft;
    public ImageView titleLeftImage;
    public TextView titleLeftText;

    public RelativeLayout titleCenter;
    public TextView titleCenterText;

    public RelativeLayout titleRight;
    public TextView titleRightText;
    public ImageView titleRightImage;

    /**
     * The view whose color is changed, looked up by its own id, as distinct from titleNew, which
     * is the whole layout passed to initView.
     */
    public View background;
    public View titleNew;

    /**
     * May be null; onClick then returns without doing anything.
     */
    TitleHelp.TitleOnclickListener titleOnClickListener;

    /**
     * Each cast assumes the layout holds these ids with these widget types. If a slot id is
     * missing, its field stays null and the setOnClickListener calls below throw.
     * TitleHelp.initTitle catches that exception and drops the holder.
     */
    protected void initView(View titleLayout, TitleHelp.TitleOnclickListener titleOnClickListener) {
        this.titleOnClickListener = titleOnClickListener;

        this.titleNew = titleLayout;
        titleLeft = (RelativeLayout) titleLayout.findViewById(R.id.title_left);
        titleLeftImage = (ImageView) titleLayout.findViewById(R.id.title_left_image);
        titleLeftText = (TextView) titleLayout.findViewById(R.id.title_left_text);

        titleCenter = (RelativeLayout) titleLayout.findViewById(R.id.title_center);
        titleCenterText = (TextView) titleLayout.findViewById(R.id.title_center_text);

        titleRight = (RelativeLayout) titleLayout.findViewById(R.id.title_right);
        titleRightText = (TextView) titleLayout.findViewById(R.id.title_right_text);
        titleRightImage = (ImageView) titleLayout.findViewById(R.id.title_right_image);

        background = titleLayout.findViewById(R.id.title_background);

        // Listeners are set on the containers, not on their text or image children, so onClick
        // compares the clicked view against these three fields.
        titleLeft.setOnClickListener(this);
        titleCenter.setOnClickListener(this);
        titleRight.setOnClickListener(this);

    }

    @Override
    public void updateTitle(TitleHelp.ActivityAttribute attribute) {


        // INVISIBLE rather than GONE, so a hidden side slot still takes its space in the layout.
        titleLeft.setVisibility(attribute.isTitleLeftButton ? View.VISIBLE : View.INVISIBLE);
        titleRight.setVisibility(attribute.isTitleRightButton ? View.VISIBLE : View.INVISIBLE);


        // Zero means "not set", so a color value of 0 can never be applied through the attribute;
        // setTitleBackgroundColor applies any value.
        if (attribute.titleBackground != 0) {
            background.setBackgroundColor(attribute.titleBackground);
        }

        if (attribute.titleLeftTextColor != 0) {
            titleLeftText.setTextColor(attribute.titleLeftTextColor);
        }

        if (attribute.titleCenterTextColor != 0) {
            titleCenterText.setTextColor(attribute.titleCenterTextColor);
        }

        if (attribute.titleRightTextColor != 0) {
            titleRightText.setTextColor(attribute.titleRightTextColor);
        }


        // A resource id wins over a string. For example, an id of R.string.x plus the text "Back"
        // shows the resource. An id of 0 with an empty string hides the text view with GONE.
        if (attribute.titleLeftTextId > 0) {
            titleLeftText.setVisibility(View.VISIBLE);
            titleLeftText.setText(attribute.titleLeftTextId);
        } else if (!TextUtils.isEmpty(attribute.titleLeftText)) {
            titleLeftText.setVisibility(View.VISIBLE);
            titleLeftText.setText(attribute.titleLeftText);
        } else {
            titleLeftText.setVisibility(View.GONE);
        }

        if (attribute.titleContentTextId > 0) {
            titleCenterText.setVisibility(View.VISIBLE);
            titleCenterText.setText(attribute.titleContentTextId);
        } else if (!TextUtils.isEmpty(attribute.titleContentText)) {
            titleCenterText.setVisibility(View.VISIBLE);
            titleCenterText.setText(attribute.titleContentText);
        } else {
            titleCenterText.setVisibility(View.GONE);
        }

        if (attribute.titleRightTextId > 0) {
            titleRightText.setVisibility(View.VISIBLE);
            titleRightText.setText(attribute.titleRightTextId);
        } else if (!TextUtils.isEmpty(attribute.titleRightText)) {
            titleRightText.setVisibility(View.VISIBLE);
            titleRightText.setText(attribute.titleRightText);
        } else {
            titleRightText.setVisibility(View.GONE);
        }

        // With the attribute defaults, the left image shows the return drawable. Unlike
        // setTitleLeftText, this path does not hide the image when text is present, so both can
        // show at once.
        if (attribute.titleLeftImgId > 0) {
            titleLeftImage.setVisibility(View.VISIBLE);
            titleLeftImage.setImageResource(attribute.titleLeftImgId);
        } else {
            titleLeftImage.setVisibility(View.GONE);
        }

        if (attribute.titleRightImgId > 0) {
            titleRightImage.setVisibility(View.VISIBLE);
            titleRightImage.setImageResource(attribute.titleRightImgId);
        } else {
            titleRightImage.setVisibility(View.GONE);
        }

    }





    /**
     * Returns whatever the center text view currently holds, even when that view is hidden.
     */
    public String getTitleCenterText(){
        return titleCenterText.getText().toString();
    }


    @Override
    public void setTitleLeftVisibility(int visibility) {
        titleLeft.setVisibility(visibility);
    }

    @Override
    public void setTitleCenterVisibility(int visibility) {
        titleCenter.setVisibility(visibility);
    }

    @Override
    public void setTitleRightVisibility(int visibility) {

        titleRight.setVisibility(visibility);
    }

    /**
     * Enables only the right image, not its container. The null checks cover calls made before
     * initView has filled the fields.
     */
    @Override
    public void setTitleRightEnabled(boolean enabled) {
        if (null != titleRightImage) {
            titleRightImage.setEnabled(enabled);
        }
    }

    @Override
    public void setTitleRightcontainerEnabled(boolean enabled) {
        if (null != titleRight) {
            titleRight.setEnabled(enabled);
        }
    }

    @Override
    public void setTitleBackgroundColor(int color) {
        background.setBackgroundColor(color);
    }

    @Override
    public void setTitleLeftTextColor(int color) {
        titleLeftText.setTextColor(color);
    }


    @Override
    public void setTitleCenterTextColor(int color) {
        titleCenterText.setTextColor(color);
    }

    @Override
    public void setTitleRightTextColor(int color) {
        titleRightText.setTextColor(color);
    }

    /**
     * Switches the left slot to text-only by hiding the image; setTitleLeftImage does the reverse.
     */
    @Override
    public void setTitleLeftText(String text) {
        titleLeftImage.setVisibility(View.GONE);
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setText(text);
    }

    @Override
    public void setTitleCenterText(String text) {
        titleCenterText.setVisibility(View.VISIBLE);
        titleCenterText.setText(text);
    }

    @Override
    public void setTitleRightText(String text) {
        titleRightImage.setVisibility(View.GONE);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(text);
    }

    @Override
    public void setTitleLeftText(int resId) {
        titleLeftImage.setVisibility(View.GONE);
        titleLeftText.setVisibility(View.VISIBLE);
        titleLeftText.setText(resId);
    }

    @Override
    public void setTitleCenterText(int resId) {
        titleCenterText.setVisibility(View.VISIBLE);
        titleCenterText.setText(resId);
    }

    @Override
    public void setTitleRightText(int resId) {
        titleRightImage.setVisibility(View.GONE);
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(resId);
    }

    /**
     * Hides the left text so only the image shows.
     */
    @Override
    public void setTitleLeftImage(int resId) {
        titleLeftText.setVisibility(View.GONE);
        titleLeftImage.setVisibility(View.VISIBLE);

        titleLeftImage.setImageResource(resId);
    }

    @Override
    public void setTitleRightImage(int resId) {
        titleRightText.setVisibility(View.GONE);
        titleRightImage.setVisibility(View.VISIBLE);

        titleRightImage.setImageResource(resId);
    }
    @Override
    public void setTitleRightImageVisibility(int visibility) {
        titleRightImage.setVisibility(visibility);
    }


    /**
     * Inflates with the slot as parent so the XML layout params are resolved, but without
     * attaching; the overload below does the adding. The view is returned so the caller can reach
     * its children.
     */
    @Override
    public View addTitleLeftView(int resId) {
        View view = LayoutInflater.from(titleLeft.getContext()).inflate(resId, titleLeft, false);
        addTitleLeftView(view);
        return view;
    }

    @Override
    public void addTitleLeftView(View view) {
        titleLeftText.setVisibility(View.GONE);
        titleLeftImage.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams;
        // Keeps params that are already RelativeLayout params, so rules from the inflated XML
        // survive and CENTER_VERTICAL is added to them. Any other param type is replaced by
        // wrap_content on both axes.
        if (null != view.getLayoutParams() && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }


        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);


        // Earlier added views are not removed, so each call adds one more child to the slot.
        titleLeft.addView(view, layoutParams);
    }

    @Override
    public View addTitleCenterView(int resId) {

        View view = LayoutInflater.from(titleCenter.getContext()).inflate(resId, titleCenter, false);
        addTitleCenterView(view);
        return view;
    }

    @Override
    public void addTitleCenterView(View view) {
        titleCenterText.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams;
        if (null != view.getLayoutParams() && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }


        // Centered both ways inside the center slot, on top of the now-hidden center text.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        titleCenter.addView(view, layoutParams);
    }

    @Override
    public View addTitleRightView(int resId) {

        View view = LayoutInflater.from(titleRight.getContext()).inflate(resId, titleRight, false);
        addTitleRightView(view);
        return view;
    }

    @Override
    public void addTitleRightView(View view) {
        titleRightText.setVisibility(View.GONE);
        titleRightImage.setVisibility(View.GONE);

        RelativeLayout.LayoutParams layoutParams;
        if (null != view.getLayoutParams() && view.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        } else {
            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
        }


        // Pinned to the right edge and centered vertically, after the built-in text and image are
        // hidden.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);


        titleRight.addView(view, layoutParams);
    }

    @Override
    public void onClick(View view) {
        if (null == titleOnClickListener) {
            return;
        }
        // Compares by identity against the three containers registered in initView.
        if (view == titleLeft) {
            titleOnClickListener.onLeftTitleClick(view);
        } else if (view == titleRight) {
            titleOnClickListener.onRightTitleClick(view);
        } else if (view == titleCenter) {
            titleOnClickListener.onCenterTitleClick(view);
        }
    }

    /**
     * TitleHelp looks up this id when a holder was registered before initTitle.
     */
    @Override
    protected int getTitleResId() {
        return R.id.title_new;
    }
}
