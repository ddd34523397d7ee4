/*
 * A popup editor panel with three alignment buttons, built on EditPopWindow, which takes its
 * layout from getContentViewLayoutId. initView wires the buttons in the view it is given. Tapping
 * a button only reports its type to the registered listener: 1 for left, 2 for center, 3 for
 * right. setAlignType is the separate call that stores a type and marks the matching button as
 * selected.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.view.View;

import com.renvivo.parents.R;

public class AlignEditPopWindow extends EditPopWindow {
    public interface AlignClickListener {
        void onAlignClick(int alignType);
    }

    AlignClickListener alignClickListener;
    int alignType = 1;
    View left;
    View center;
    View right;
    /**
     * Set at the end of initView; until then the three button fields are null and setAlignType
     * must not touch them.
     */
    boolean isInitView;

    public AlignEditPopWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView(View view) {
        left = view.findViewById(R.id.iv_text_editor_left);
        left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alignClickListener != null) {
                    alignClickListener.onAlignClick(1);
                }
            }
        });
        center = view.findViewById(R.id.iv_text_editor_mid);
        center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alignClickListener != null) {
                    alignClickListener.onAlignClick(2);
                }
            }
        });
        right = view.findViewById(R.id.iv_text_editor_right);
        right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (alignClickListener != null) {
                    alignClickListener.onAlignClick(3);
                }
            }
        });
        isInitView = true;
    }

    public void setAlignType (int type) {
        this.alignType = type;
        // Before initView has run, only the field is updated. A value other than 1, 2 or 3 matches
        // no case and leaves the current selection as it is.
        if (isInitView) {
            switch (type) {
                case 1:
                    left.setSelected(true);
                    center.setSelected(false);
                    right.setSelected(false);
                    break;
                case 2:
                    left.setSelected(false);
                    center.setSelected(true);
                    right.setSelected(false);
                    break;
                case 3:
                    left.setSelected(false);
                    center.setSelected(false);
                    right.setSelected(true);
                    break;
            }
        }
    }

    public void setAlignClickListener(AlignClickListener listener) {
        this.alignClickListener = listener;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.text_editor_alien;
    }
}
