// Stand-in for TitleBar's listener (not served by a registry).
package com.hjq.bar;

public interface OnTitleBarListener {
  default void onLeftClick(TitleBar titleBar) {
  }

  default void onTitleClick(TitleBar titleBar) {
  }

  default void onRightClick(TitleBar titleBar) {
  }
}
