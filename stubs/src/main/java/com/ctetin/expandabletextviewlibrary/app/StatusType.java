// Stand-in for ExpandableTextView's StatusType (not served by a registry).
package com.ctetin.expandabletextviewlibrary.app;

public enum StatusType {
  STATUS_EXPAND,
  STATUS_CONTRACT
}
