// Stand-in for SideBarLayout (not served by a registry): a column of index letters; tapping one reports it.
package com.lzj.sidebar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SideBarLayout extends LinearLayout {
  private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
  private OnSideBarLayoutListener listener;

  public SideBarLayout(Context context) {
    this(context, null);
  }

  public SideBarLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.CENTER);
    for (int i = 0; i < LETTERS.length(); i++) {
      String word = String.valueOf(LETTERS.charAt(i));
      TextView tv = new TextView(context);
      tv.setText(word);
      tv.setTextSize(11);
      tv.setGravity(Gravity.CENTER);
      tv.setOnClickListener(v -> {
        onItemScrollUpdateSideBarText(word);
        if (listener != null) listener.onSideBarScrollUpdateItem(word);
      });
      addView(tv);
    }
  }

  public void setSideBarLayout(OnSideBarLayoutListener listener) {
    this.listener = listener;
  }

  /** Highlights the letter of the list's first visible item. */
  public void onItemScrollUpdateSideBarText(String word) {
    for (int i = 0; i < getChildCount(); i++) {
      TextView tv = (TextView) getChildAt(i);
      tv.setTextColor(tv.getText().toString().equals(word) ? Color.parseColor("#1E88E5") : Color.GRAY);
    }
  }

  public interface OnSideBarLayoutListener {
    void onSideBarScrollUpdateItem(String word);
  }
}
