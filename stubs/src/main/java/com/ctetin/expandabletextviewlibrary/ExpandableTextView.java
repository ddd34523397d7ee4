// Stand-in for ExpandableTextView (not served by a registry): a TextView that folds to a few lines and unfolds on tap.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.util.AttributeSet;
import androidx.appcompat.widget.AppCompatTextView;
import com.ctetin.expandabletextviewlibrary.app.StatusType;
import com.ctetin.expandabletextviewlibrary.model.ExpandableStatusFix;

public class ExpandableTextView extends AppCompatTextView {
  private static final int FOLDED_LINES = 4;
  private ExpandableStatusFix model;
  private OnExpandOrContractClickListener expandListener;

  public ExpandableTextView(Context context) {
    this(context, null);
  }

  public ExpandableTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOnClickListener(v -> toggle());
  }

  public void bind(ExpandableStatusFix model) {
    this.model = model;
    show();
  }

  /** Shows the content; a link written as [text](target) shows its text. */
  public void setContent(String content) {
    // Links come out as plain text with no tap action here, whereas the library turns the
    // [text](target) form into a clickable span.
    setText(content == null ? "" : content.replaceAll("\\[([^\\]]*)\\]\\([^)]*\\)", "$1"));
    show();
  }

  public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
    expandListener = listener;
  }

  private StatusType status() {
    return model != null && model.getStatus() != null ? model.getStatus() : StatusType.STATUS_CONTRACT;
  }

  private void show() {
    setMaxLines(status() == StatusType.STATUS_EXPAND ? Integer.MAX_VALUE : FOLDED_LINES);
  }

  private void toggle() {
    StatusType next = status() == StatusType.STATUS_EXPAND ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND;
    if (model != null) model.setStatus(next);
    setMaxLines(next == StatusType.STATUS_EXPAND ? Integer.MAX_VALUE : FOLDED_LINES);
    if (expandListener != null) expandListener.onClick(next);
  }

  public interface OnExpandOrContractClickListener {
    void onClick(StatusType type);
  }
}
