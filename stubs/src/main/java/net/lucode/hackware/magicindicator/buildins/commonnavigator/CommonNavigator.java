// Stand-in for MagicIndicator's CommonNavigator (not served by a registry): a row of titles over an indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;
import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Unlike the library's CommonNavigator, which holds its titles in a HorizontalScrollView and
 * scrolls to keep the selected one in view, this stub puts them in a plain LinearLayout that never
 * scrolls, so titles past its width stay out of sight.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
  private final LinearLayout titleContainer;
  private CommonNavigatorAdapter adapter;
  private IPagerIndicator indicator;
  private int selected;
  private boolean adjustMode;
  private final DataSetObserver observer = new DataSetObserver() {
    @Override
    public void onChanged() {
      build();
    }
  };

  public CommonNavigator(Context context) {
    super(context);
    titleContainer = new LinearLayout(context);
  }

  public CommonNavigatorAdapter getAdapter() {
    return adapter;
  }

  public void setAdapter(CommonNavigatorAdapter adapter) {
    if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
    this.adapter = adapter;
    if (adapter != null) adapter.registerDataSetObserver(observer);
    build();
  }

  public boolean isAdjustMode() {
    return adjustMode;
  }

  public void setAdjustMode(boolean adjustMode) {
    this.adjustMode = adjustMode;
  }

  private void build() {
    removeAllViews();
    titleContainer.removeAllViews();
    if (adapter == null) return;
    int count = adapter.getCount();
    List<View> titles = new ArrayList<>();
    for (int i = 0; i < count; i++) {
      IPagerTitleView title = adapter.getTitleView(getContext(), i);
      if (title instanceof View) {
        View v = (View) title;
        LinearLayout.LayoutParams lp = adjustMode
            ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
            : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleContainer.addView(v, lp);
        titles.add(v);
      }
    }
    indicator = adapter.getIndicator(getContext());
    if (indicator instanceof View) addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    if (indicator != null) indicator.onTitlesPlaced(titles);
    onPageSelected(Math.min(selected, Math.max(count - 1, 0)));
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
  }

  @Override
  public void onPageSelected(int position) {
    selected = position;
    int count = titleContainer.getChildCount();
    for (int i = 0; i < count; i++) {
      View v = titleContainer.getChildAt(i);
      if (v instanceof IPagerTitleView) {
        if (i == position) ((IPagerTitleView) v).onSelected(i, count);
        else ((IPagerTitleView) v).onDeselected(i, count);
      }
    }
    if (indicator != null) indicator.onPageSelected(position);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    if (indicator != null) indicator.onPageScrollStateChanged(state);
  }

  @Override
  public void onAttachToMagicIndicator() {
    build();
  }

  @Override
  public void onDetachFromMagicIndicator() {
  }

  @Override
  public void notifyDataSetChanged() {
    if (adapter != null) adapter.notifyDataSetChanged();
  }
}
