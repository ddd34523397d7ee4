/*
 * Declares the typed views of the contact-selection layout and static factories that inflate or
 * bind R.layout.activity_parent_select_contact. Its two included layouts are held as their own
 * bindings. Every inflate overload ends in ViewDataBinding.inflateInternal and every bind overload
 * in ViewDataBinding.bind, with the default component used when none is given. It declares no
 * layout variable, so there is no setter or getter, and the views are its whole public surface.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;
import com.flyjingfish.perfecttextviewlib.PerfectTextView;

public abstract class ActivityParentSelectContactBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutContact;

  /**
   * Wraps the included empty-state layout; its inner views are reached through this binding.
   */
  @NonNull
  public final LayoutEmptyBinding layoutEmpty;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final PerfectTextView tvFamilyContact;

  @NonNull
  public final PerfectTextView tvLeaderContact;

  @NonNull
  public final PerfectTextView tvTeacherContact;

  protected ActivityParentSelectContactBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull LinearLayout layoutContact,
      @NonNull LayoutEmptyBinding layoutEmpty, @NonNull View line1, @NonNull View line2,
      @NonNull RecyclerView recyclerView, @NonNull IncludeToolbarBinding titleBar,
      @NonNull PerfectTextView tvFamilyContact, @NonNull PerfectTextView tvLeaderContact,
      @NonNull PerfectTextView tvTeacherContact) {
    // _localFieldCount tells the base class how many observable fields to watch;
    // ActivityParentSelectContactBindingImpl passes 0, so none are watched.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContact = layoutContact;
    this.layoutEmpty = layoutEmpty;
    this.line1 = line1;
    this.line2 = line2;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvFamilyContact = tvFamilyContact;
    this.tvLeaderContact = tvLeaderContact;
    this.tvTeacherContact = tvTeacherContact;
  }

  @NonNull
  public static ActivityParentSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to DataBindingUtil's default component, which is null unless the app sets one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityParentSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityParentSelectContactBinding>inflateInternal(inflater, R.layout.activity_parent_select_contact, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityParentSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityParentSelectContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the returned root is detached, and the caller must
    // add it, for example with setContentView.
    return ViewDataBinding.<ActivityParentSelectContactBinding>inflateInternal(inflater, R.layout.activity_parent_select_contact, null, false, component);
  }

  public static ActivityParentSelectContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityParentSelectContactBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Works only for a view inflated from this layout, because ViewDataBinding.bind chooses the
    // concrete class by the layout id before this cast.
    return (ActivityParentSelectContactBinding)bind(component, view, R.layout.activity_parent_select_contact);
  }
}
