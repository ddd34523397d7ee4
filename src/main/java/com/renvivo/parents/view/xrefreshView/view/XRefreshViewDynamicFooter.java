/*
 * Load-more footer: a spinner and a line of text, centred with 12 dp of padding above and below.
 * XRefreshView drives it through IFooterCallBack. onStateRefreshing shows the spinner with the
 * loading text. onStateReady and onStateComplete hide the spinner and set the load-more or no-more
 * text, and onStateFinish with true hides the whole footer.
 */
package com.renvivo.parents.view.xrefreshView.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.view.xrefreshView.XRefreshView;
import com.renvivo.parents.view.xrefreshView.callback.IFooterCallBack;

/**
 * Footer of the post lists: "loading…" with a spinner while more posts load, "no more" at the end.
 */
public class XRefreshViewDynamicFooter extends LinearLayout implements IFooterCallBack {
    private final ProgressBar progressBar;
    private final TextView textView;
    private boolean showing;

    public XRefreshViewDynamicFooter(Context context) {
        this(context, null);
    }

    public XRefreshViewDynamicFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 12 dp in px, which also sets the spinner size to twice that, e.g. 36 px padding and a 72
        // px spinner at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(pad * 2, pad * 2));
        textView = new TextView(context);
        // Opaque mid gray, as an ARGB int.
        textView.setTextColor(0xFF999999);
        addView(textView);
    }

    @Override
    public void callWhenNotAutoLoadMore(XRefreshView xRefreshView) {
        onStateReady();
    }

    @Override
    public void show(boolean show) {
        // GONE takes the footer out of the layout, and showing mirrors that state for isShowing.
        showing = show;
        setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onStateReady() {
        progressBar.setVisibility(GONE);
        textView.setText(R.string.bottom_load_loadmore);
    }

    @Override
    public void onStateRefreshing() {
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.bottom_load_loading);
    }

    @Override
    public void onStateFinish(boolean hidefooter) {
        progressBar.setVisibility(GONE);
        // true hides the footer; the text is kept for the next show.
        show(!hidefooter);
    }

    @Override
    public void onStateComplete() {
        progressBar.setVisibility(GONE);
        textView.setText(R.string.bottom_load_nomore);
    }

    @Override
    public void onReleaseToLoadMore() {
        // Changes only the text; the spinner keeps whatever visibility it had.
        textView.setText(R.string.bottom_load_loadmore);
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public int getFooterHeight() {
        // 0 until the footer has been measured.
        return getMeasuredHeight();
    }
}
