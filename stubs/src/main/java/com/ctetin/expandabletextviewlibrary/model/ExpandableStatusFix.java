// Stand-in for ExpandableTextView's ExpandableStatusFix (not served by a registry): a model that keeps its fold state.
package com.ctetin.expandabletextviewlibrary.model;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

public interface ExpandableStatusFix {
  void setStatus(StatusType status);

  StatusType getStatus();
}
