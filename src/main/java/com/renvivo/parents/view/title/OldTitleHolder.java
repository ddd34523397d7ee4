/*
 * Drives the older title layout, which has LinearLayout side slots and a FrameLayout center, from
 * the same ActivityAttribute and click listener as the newer holder. initView must run first: it
 * finds the child views by id, forces the center text visible and registers the three containers
 * for clicks. onClick forwards a click to the listener only if at least 1500 ms have passed since
 * the last accepted click on any slot. updateTitle hides a side container with GONE when its flag
 * is off, and otherwise fills text and image from ids or strings.
 */
package com.renvivo.parents.view.title;

import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvivo.parents.R;

public class OldTitleHolder extends TitleHolder implements View.OnClickListener {


    public LinearLayout mLeftLinear;
    public TextView mLeftText;
    public ImageView mLeftImage;

    public FrameLayout mCenterLinear;
    public TextView mCenterText;

    public LinearLayout mRightLinear;
    public TextView mRightText;
    public ImageView mRightImage;

    public View mTitle;

    TitleHelp.TitleOnclickListener titleOnClickListener;
    /**
     * Time of the last accepted click. It is shared by all three slots, so a tap on the left
     * blocks a tap on the right made within 1500 ms.
     */
    long start = 0;

    /**
     * The casts assume these ids exist with these widget types in the given layout. A missing one
     * leads to an exception here, which TitleHelp.initTitle catches.
     */
    protected void initView(View inflate, TitleHelp.TitleOnclickListener titleOnClickListener) {
        this.titleOnClickListener = titleOnClickListener;

        this.mTitle = inflate;
        mLeftLinear = (LinearLayout) inflate.findViewById(R.id.top_left);
        mLeftText = (TextView) inflate.findViewById(R.id.top_left_text);
        mLeftImage = (ImageView) inflate.findViewById(R.id.top_left_image);


        mRightLinear = (LinearLayout) inflate.findViewById(R.id.top_right);
        mRightText = (TextView) inflate.findViewById(R.id.top_right_text);
        mRightImage = (ImageView) inflate.findViewById(R.id.top_right_image);


        mCenterLinear = (FrameLayout) inflate.findViewById(R.id.top_center);
        mCenterText = (TextView) inflate.findViewById(R.id.top_center_text);

        mCenterText.setVisibility(View.VISIBLE);

        mRightLinear.setOnClickListener(this);
        mLeftLinear.setOnClickListener(this);
        mCenterLinear.setOnClickListener(this);
    }


    @Override
    public void updateTitle(TitleHelp.ActivityAttribute attribute) {

        if (attribute.titleBackground != 0) {
            mTitle.setBackgroundColor(attribute.titleBackground);
        }

        // Any nonzero id is taken as a resource. Otherwise the string is set as-is, even when it
        // is empty, so the center text is never hidden here.
        if (attribute.titleContentTextId != 0) {
            mCenterText.setText(attribute.titleContentTextId);
        } else {
            mCenterText.setText(attribute.titleContentText);
        }


        // When the flag is off the whole container is GONE, so the bar reflows, unlike the
        // INVISIBLE used by NewTitleHolder.
        if (attribute.isTitleLeftButton) {
            mLeftLinear.setVisibility(View.VISIBLE);
            if (attribute.titleLeftTextId != 0) {
                mLeftText.setVisibility(View.VISIBLE);
                mLeftText.setText(attribute.titleLeftTextId);
            } else {
                if (!TextUtils.isEmpty(attribute.titleLeftText)) {
                    mLeftText.setVisibility(View.VISIBLE);
                    mLeftText.setText(attribute.titleLeftText);
                } else {
                    mLeftText.setVisibility(View.GONE);
                }
            }
            // The image is decided on its own, so both text and image can show together in the
            // left slot.
            if (attribute.titleLeftImgId != 0) {
                mLeftImage.setVisibility(View.VISIBLE);
                mLeftImage.setImageResource(attribute.titleLeftImgId);
            } else {
                mLeftImage.setVisibility(View.GONE);

            }
        } else {
            mLeftLinear.setVisibility(View.GONE);
        }

        if (attribute.isTitleRightButton) {
            mRightLinear.setVisibility(View.VISIBLE);
            if (attribute.titleRightTextId != 0) {
                mRightText.setVisibility(View.VISIBLE);
                mRightText.setText(attribute.titleRightTextId);
            } else {
                if (!TextUtils.isEmpty(attribute.titleRightText)) {
                    mRightText.setVisibility(View.VISIBLE);
                    mRightText.setText(attribute.titleRightText);

                    // The right text color is applied only when the text comes from a string, not
                    // from a resource id.
                    if (attribute.titleRightTextColor != 0) {
                        mRightText.setTextColor(attribute.titleRightTextColor);
                    }
                } else {
                    mRightText.setVisibility(View.GONE);
                }
            }

            if (attribute.titleRightImgId != 0) {
                mRightImage.setVisibility(View.VISIBLE);
                mRightImage.setImageResource(attribute.titleRightImgId);
            } else {
                mRightImage.setVisibility(View.GONE);
            }
        } else {
            mRightLinear.setVisibility(View.GONE);
        }

    }


    /**
     * TitleHelp looks up this id when this holder was registered before initTitle.
     */
    @Override
    protected int getTitleResId() {
        return R.id.title;
    }

    public String getTitleCenterText(){
        return mCenterText.getText().toString();
    }


    @Override
    public void setTitleLeftVisibility(int visibility) {
        mLeftLinear.setVisibility(visibility);
    }

    @Override
    public void setTitleCenterVisibility(int visibility) {
        mCenterLinear.setVisibility(visibility);
    }

    @Override
    public void setTitleRightVisibility(int visibility) {
        mRightLinear.setVisibility(visibility);
    }


    @Override
    public void setTitleRightEnabled(boolean enabled) {
        if (null != mRightImage) {
            mRightImage.setEnabled(enabled);
        }
    }

    @Override
    public void setTitleRightcontainerEnabled(boolean enabled) {
        if (null != mRightLinear) {
            mRightLinear.setEnabled(enabled);
        }
    }

    @Override
    public void setTitleBackgroundColor(int color) {
        mTitle.setBackgroundColor(color);
    }

    @Override
    public void setTitleLeftTextColor(int color) {

    }

    @Override
    public void setTitleCenterTextColor(int color) {

    }

    @Override
    public void setTitleRightTextColor(int color) {

    }

    /**
     * Unlike NewTitleHolder, the image is left as it is, so text and image may both be visible.
     */
    @Override
    public void setTitleLeftText(String text) {
        mLeftText.setVisibility(View.VISIBLE);
        mLeftText.setText(text);
    }

    @Override
    public void setTitleCenterText(String text) {
        mCenterText.setVisibility(View.VISIBLE);
        mCenterText.setText(text);
    }

    @Override
    public void setTitleRightText(String text) {
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(text);
    }

    @Override
    public void setTitleLeftText(int resId) {
        mLeftText.setVisibility(View.VISIBLE);
        mLeftText.setText(resId);
    }

    @Override
    public void setTitleCenterText(int resId) {
        mCenterText.setVisibility(View.VISIBLE);
        mCenterText.setText(resId);
    }

    @Override
    public void setTitleRightText(int resId) {
        mRightText.setVisibility(View.VISIBLE);
        mRightText.setText(resId);
    }

    /**
     * The text is left visible, so this adds an image beside any existing text.
     */
    @Override
    public void setTitleLeftImage(int resId) {
        mLeftImage.setVisibility(View.VISIBLE);
        mLeftImage.setImageResource(resId);
    }

    @Override
    public void setTitleRightImage(int resId) {
        mRightImage.setVisibility(View.VISIBLE);
        mRightImage.setImageResource(resId);
    }
    @Override
    public void setTitleRightImageVisibility(int visibility) {
        mRightImage.setVisibility(visibility);
    }


    @Override
    public View addTitleLeftView(int resId) {
        return null;
    }

    @Override
    public void addTitleLeftView(View view) {

    }

    @Override
    public View addTitleCenterView(int resId) {
        return null;
    }

    @Override
    public void addTitleCenterView(View view) {

    }

    @Override
    public View addTitleRightView(int resId) {
        return null;
    }

    @Override
    public void addTitleRightView(View view) {

    }

    /**
     * Dispatch compares view ids, not references.
     */
    @Override
    public void onClick(View view) {
        // ignore clicks within 1.5 seconds of the previous one
        if (System.currentTimeMillis() - start < 1500) {
            return;
        }
        // The timestamp is updated before dispatch, so each accepted click starts a new 1500 ms
        // window.
        start = System.currentTimeMillis();
        if (view.getId() == R.id.top_left) {
            titleOnClickListener.onLeftTitleClick(view);
        }

        if (view.getId() == R.id.top_right) {
            titleOnClickListener.onRightTitleClick(view);
        }

        if (view.getId() == R.id.top_center) {
            titleOnClickListener.onCenterTitleClick(view);
        }
    }
}
