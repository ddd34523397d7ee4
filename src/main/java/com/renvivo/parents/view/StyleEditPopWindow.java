/*
 * A popup, laid out from text_editor_bold through EditPopWindow, with bold, italic and underline
 * buttons whose clicks go to a StyleClickListener. The selected state of each button is kept in a
 * flag. Setters may run before the views exist: they only store the flags, and initView applies
 * the stored flags when it runs. After that, the setters update the views directly.
 */
package com.renvivo.parents.view;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.renvivo.parents.R;

public class StyleEditPopWindow extends EditPopWindow {

    private boolean isBold;
    private boolean isItalic;
    private boolean isUnderline;


    private ImageView bold;
    private ImageView italic;
    private ImageView underline;


    /**
     * False until initView has found the three buttons; the setters touch views only when it is
     * true.
     */
    private boolean isInitView;

    /**
     * When null, the style buttons do nothing.
     */
    StyleClickListener styleClickListener;

    public StyleEditPopWindow(Activity mContext) {
        super(mContext);
    }


    @Override
    protected void initView(View conentView) {
        bold = (ImageView) conentView.findViewById(R.id.iv_text_editor_bold);
        bold.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (styleClickListener != null) {
                    styleClickListener.onBoldClick();
                }
            }
        });
        italic = (ImageView) conentView.findViewById(R.id.iv_text_editor_italic);
        italic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (styleClickListener != null) {
                    styleClickListener.onItalicClick();
                }
            }
        });

        underline = (ImageView) conentView.findViewById(R.id.iv_text_editor_underline);
        underline.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (styleClickListener != null) {
                    styleClickListener.onUnderline();
                }
            }
        });

        // The flag is set first so setButtonSelected applies the stored flags to the views instead
        // of storing them again. For example, a call of (true, false, true) before this marks bold
        // and underline as selected here.
        isInitView = true;
        setButtonSelected(isBold, isItalic, isUnderline);
    }


    /**
     * Before initView it only stores the three flags; after it, each flag is set and its button's
     * selected state is updated.
     */
    public void setButtonSelected(boolean bold, boolean italic, boolean underline) {

        if (isInitView) {
            setBoldSelected(bold);
            setItalicSelected(italic);
            setUnderlineSelected(underline);
        } else {
            isBold = bold;
            isItalic = italic;
            isUnderline = underline;
        }
    }


    /**
     * The flag is always updated, so a value set early is applied once initView runs.
     */
    public void setBoldSelected(boolean bold) {
        isBold = bold;
        if (!isInitView) {
            return;
        }

        this.bold.setSelected(bold);
    }


    public void setItalicSelected(boolean italic) {
        isItalic = italic;
        if (!isInitView) {
            return;
        }
        this.italic.setSelected(italic);
    }

    public void setUnderlineSelected(boolean underline) {
        isUnderline = underline;
        if (!isInitView) {
            return;
        }
        this.underline.setSelected(underline);
    }


    public void setStyleClickListener(StyleClickListener styleClickListener) {
        this.styleClickListener = styleClickListener;
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.text_editor_bold;
    }

    /**
     * The callbacks carry no state; the listener decides the new style and reports it back through
     * the setters.
     */
    public interface StyleClickListener {

        void onBoldClick();

        void onItalicClick();

        void onUnderline();

    }

}
