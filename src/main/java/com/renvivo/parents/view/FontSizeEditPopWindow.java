/*
 * Builds a pop-up with three font-size views whose taps are passed to a listener as 1, 2 or 3, and
 * marks one of them as selected from a separate type code of 1, 3 or 5. The view fields are filled
 * only when initView runs, so a type set before that is kept in curType and applied at the end of
 * initView.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.view.View;

import com.renvivo.parents.R;

public class FontSizeEditPopWindow extends EditPopWindow {
    View size1;
    View size2;
    View size3;
    /**
     * Default type code 3, which marks size2 as selected once the views exist.
     */
    int curType = 3;
    FontSizeClickListener fontSizeClickListener;
    /**
     * Set at the end of initView; until then setSelectedType only stores the type, because the
     * size views are still null.
     */
    boolean isInitView;

    public FontSizeEditPopWindow(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView(View popView) {
        size1 = popView.findViewById(R.id.iv_text_editor_size1);
        size1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fontSizeClickListener != null) {
                    // Taps are ignored while no listener has been set.
                    fontSizeClickListener.onSizeClick(1);
                }
            }
        });
        size2 = popView.findViewById(R.id.iv_text_editor_size2);
        size2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fontSizeClickListener != null) {
                    fontSizeClickListener.onSizeClick(2);
                }
            }
        });
        size3 = popView.findViewById(R.id.iv_text_editor_size3);
        size3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fontSizeClickListener != null) {
                    fontSizeClickListener.onSizeClick(3);
                }
            }
        });
        isInitView = true;
        setSelectedType(curType);
    }

    public void setSelectedType(int type) {
        this.curType = type;
        if (isInitView) {
            // The type codes run in reverse order of the views: 1 selects size3, 3 selects size2
            // and 5 selects size1. Any other value leaves all three selected states as they were.
            switch (type){
                case 1:
                    size1.setSelected(false);
                    size2.setSelected(false);
                    size3.setSelected(true);
                    break;
                case 3:
                    size1.setSelected(false);
                    size2.setSelected(true);
                    size3.setSelected(false);
                    break;
                case 5:
                    size1.setSelected(true);
                    size2.setSelected(false);
                    size3.setSelected(false);
                    break;
            }
        }
    }

    public void setFontSizeClickListener(FontSizeClickListener fontSizeClickListener) {
        this.fontSizeClickListener = fontSizeClickListener;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.text_editor_text_size;
    }

    public interface FontSizeClickListener {
        void  onSizeClick(int size);
    }
}
