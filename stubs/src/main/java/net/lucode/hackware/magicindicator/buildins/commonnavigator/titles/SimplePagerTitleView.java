// Stand-in for MagicIndicator's SimplePagerTitleView (not served by a registry): a title coloured by its selection.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;
import androidx.appcompat.widget.AppCompatTextView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class SimplePagerTitleView extends AppCompatTextView implements IPagerTitleView {
  protected int mSelectedColor;
  protected int mNormalColor;

  public SimplePagerTitleView(Context context) {
    super(context);
    // The library's title also adds 10dp side padding and ends long text with an ellipsis; this
    // stub only centres it on one line.
    setGravity(Gravity.CENTER);
    setSingleLine();
  }

  @Override
  public void onSelected(int index, int totalCount) {
    setTextColor(mSelectedColor);
  }

  @Override
  public void onDeselected(int index, int totalCount) {
    setTextColor(mNormalColor);
  }

  public int getSelectedColor() {
    return mSelectedColor;
  }

  public void setSelectedColor(int selectedColor) {
    mSelectedColor = selectedColor;
  }

  public int getNormalColor() {
    return mNormalColor;
  }

  public void setNormalColor(int normalColor) {
    mNormalColor = normalColor;
    setTextColor(normalColor);
  }
}
