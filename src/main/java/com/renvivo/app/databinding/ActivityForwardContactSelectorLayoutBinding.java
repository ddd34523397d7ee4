/*
 * View lookups for the forward-contact selector layout, whose root is a LinearLayout. inflate
 * builds the layout and optionally adds it to a parent, then hands the root to bind. bind finds
 * eleven child views by id and throws a NullPointerException naming the first id it cannot find,
 * so a binding exists only when all of them are present.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.renvivo.app.R;
import com.google.android.material.tabs.TabLayout;
import com.hjq.shape.view.ShapeEditText;
import com.netease.yunxin.kit.common.ui.widgets.BackTitleBar;

public final class ActivityForwardContactSelectorLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView ivDetail;

  @NonNull
  public final LinearLayout recentForwardLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView rvSelected;

  @NonNull
  public final ShapeEditText searchEt;

  @NonNull
  public final RelativeLayout selectedLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final BackTitleBar title;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityForwardContactSelectorLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clearIv, @NonNull View divider, @NonNull ImageView ivDetail,
      @NonNull LinearLayout recentForwardLayout, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView rvSelected, @NonNull ShapeEditText searchEt,
      @NonNull RelativeLayout selectedLayout, @NonNull TabLayout tabLayout,
      @NonNull BackTitleBar title, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.clearIv = clearIv;
    this.divider = divider;
    this.ivDetail = ivDetail;
    this.recentForwardLayout = recentForwardLayout;
    this.recyclerView = recyclerView;
    this.rvSelected = rvSelected;
    this.searchEt = searchEt;
    this.selectedLayout = selectedLayout;
    this.tabLayout = tabLayout;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForwardContactSelectorLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller is responsible for placing getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForwardContactSelectorLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the root can be returned for bind; the parent still
    // supplies layout params, and the view is added manually below.
    View root = inflater.inflate(R.layout.activity_forward_contact_selector_layout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForwardContactSelectorLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the search, so when a lookup returns null and control breaks
    // out of this labelled block, id names the view that was missing.
    missingId: {
      id = R.id.clearIv;
      // ViewBindings.findChildViewById searches the root's descendants, not the root itself.
      ImageView clearIv = ViewBindings.findChildViewById(rootView, id);
      if (clearIv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.ivDetail;
      ImageView ivDetail = ViewBindings.findChildViewById(rootView, id);
      if (ivDetail == null) {
        break missingId;
      }

      id = R.id.recentForwardLayout;
      LinearLayout recentForwardLayout = ViewBindings.findChildViewById(rootView, id);
      if (recentForwardLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rvSelected;
      RecyclerView rvSelected = ViewBindings.findChildViewById(rootView, id);
      if (rvSelected == null) {
        break missingId;
      }

      id = R.id.searchEt;
      ShapeEditText searchEt = ViewBindings.findChildViewById(rootView, id);
      if (searchEt == null) {
        break missingId;
      }

      id = R.id.selectedLayout;
      RelativeLayout selectedLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectedLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.title;
      BackTitleBar title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityForwardContactSelectorLayoutBinding((LinearLayout) rootView, clearIv,
          divider, ivDetail, recentForwardLayout, recyclerView, rvSelected, searchEt,
          selectedLayout, tabLayout, title, viewPager);
    }
    // getResourceName gives the id's full package:type/name string, so the message names the
    // missing view, e.g. one ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
