/*
 * A horizontal bar of a spinner and a text line whose look follows one State. Each setState call
 * shows the spinner only while loading, sets the matching text, and hides the whole footer in
 * Normal. The constructor ends by setting Normal, so a new footer starts hidden.
 */
package com.peldevo.taskcenter.weight.recyclerviewutils;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** The footer of a paged list: loading, the end, or a network error to tap on. */
public class LoadingFooter extends LinearLayout {
    public enum State { Normal, TheEnd, Loading, NetWorkError }

    private State state = State.Normal;
    private final ProgressBar progress;
    private final TextView text;

    public LoadingFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // 12 dp in pixels is the padding, and twice that is the spinner's side; at density 2.0
        // that is 24 px of padding and a 48 px spinner.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        progress = new ProgressBar(context);
        addView(progress, new LayoutParams(pad * 2, pad * 2));
        text = new TextView(context);
        text.setTextColor(0xFF757575);
        text.setPadding(pad, 0, 0, 0);
        addView(text);
        setState(State.Normal);
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
        progress.setVisibility(state == State.Loading ? VISIBLE : GONE);
        // Normal takes the default branch, which clears the text.
        switch (state) {
            case Loading:
                text.setText("加载中...");
                break;
            case TheEnd:
                text.setText("没有更多了");
                break;
            case NetWorkError:
                text.setText("网络不给力，点击重试");
                break;
            default:
                text.setText("");
        }
        // GONE in Normal takes the footer out of the layout rather than leaving an empty padded
        // row.
        setVisibility(state == State.Normal ? GONE : VISIBLE);
    }
}
