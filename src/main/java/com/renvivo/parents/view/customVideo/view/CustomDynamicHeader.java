/*
 * Builds its layout in code: a centred row holding a progress bar beside a column of state text
 * and last-refresh time, inside this vertical layout. The refresh view drives it through
 * IHeaderCallBack. onStateNormal, onStateReady and onStateRefreshing swap the state text and
 * progress visibility, onStateFinish only hides the progress, and setRefreshTime reveals the time
 * line. The reported height is measured without limits, so views a subclass adds above the row are
 * counted.
 */
package com.renvivo.parents.view.customVideo.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvivo.parents.R;
import com.renvivo.parents.view.xrefreshView.callback.IHeaderCallBack;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull-to-refresh header of the post lists: says "pull down", "release" or "refreshing" as the
 * pull goes, with the time of the last refresh.
 */
public class CustomDynamicHeader extends LinearLayout implements IHeaderCallBack {
    /**
     * Protected for subclasses; the ad headers add their views to this layout at index 0, above
     * this row.
     */
    protected final LinearLayout content;
    private final ProgressBar progressBar;
    private final TextView stateText;
    private final TextView timeText;

    public CustomDynamicHeader(Context context) {
        this(context, null);
    }

    public CustomDynamicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        content.setPadding(0, pad, 0, pad);
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        // The progress bar is 24dp square, twice the 12dp padding.
        content.addView(progressBar, new LayoutParams(pad * 2, pad * 2));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        stateText = new TextView(context);
        stateText.setTextColor(0xFF666666);
        texts.addView(stateText);
        timeText = new TextView(context);
        timeText.setTextColor(0xFF999999);
        // Hidden until the first setRefreshTime call.
        timeText.setVisibility(GONE);
        texts.addView(timeText);
        content.addView(texts);
        addView(content);
        // Sets the initial pull-down text at construction.
        onStateNormal();
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onStateNormal() {
        progressBar.setVisibility(GONE);
        stateText.setText(R.string.pull_refresh);
    }

    @Override
    public void onStateReady() {
        stateText.setText(R.string.pull_refresh_release_refresh);
    }

    @Override
    public void onStateRefreshing() {
        progressBar.setVisibility(VISIBLE);
        stateText.setText(R.string.pull_refresh_refreshing);
    }

    @Override
    public void onStateFinish(boolean success) {
        // Leaves the state text as it was until another state call replaces it.
        progressBar.setVisibility(GONE);
    }

    /**
     * The pull distance does not change the header's look.
     */
    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
    }

    @Override
    public void setRefreshTime(long lastRefreshTime) {
        timeText.setVisibility(VISIBLE);
        // Year, month, day and hour without zero padding, two-digit minutes, in the device locale,
        // after the last-update label.
        timeText.setText(getContext().getString(R.string.pull_refresh_last_update)
                + new SimpleDateFormat("yyyy-M-d H:mm", Locale.getDefault()).format(new Date(lastRefreshTime)));
    }

    @Override
    public int getHeaderHeight() {
        // Measured with no limits, so the result is the natural height of all children, including
        // any ad view added above.
        measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        return getMeasuredHeight();
    }
}
