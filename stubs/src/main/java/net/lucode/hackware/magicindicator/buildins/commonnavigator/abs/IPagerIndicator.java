// Stand-in for MagicIndicator's IPagerIndicator (not served by a registry).
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;
import java.util.List;

public interface IPagerIndicator {
  void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

  void onPageSelected(int position);

  void onPageScrollStateChanged(int state);

  /** Tells the indicator where the titles stand. */
  void onTitlesPlaced(List<View> titles);
}
