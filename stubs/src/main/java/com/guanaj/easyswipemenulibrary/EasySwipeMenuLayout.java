// Stand-in for EasySwipeMenuLayout (not served by a registry): a FrameLayout; its menu is shown in place, without swiping.
package com.guanaj.easyswipemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class EasySwipeMenuLayout extends FrameLayout {
  public EasySwipeMenuLayout(Context context) {
    super(context);
  }

  public EasySwipeMenuLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /** Closes an open menu: the content goes back to its place. */
  public void resetStatus() {
    scrollTo(0, 0);
  }
}
