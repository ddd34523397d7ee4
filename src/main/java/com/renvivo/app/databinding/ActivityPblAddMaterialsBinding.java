/*
 * Holds typed references to the views of the activity_pbl_add_materials layout, with static
 * factories that inflate that layout or bind an existing view. A concrete subclass fills the final
 * view fields through the protected constructor. The overloads without a component pass
 * DataBindingUtil's default component to the deprecated overloads, which do the work through
 * ViewDataBinding.inflateInternal or bind.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeEditText;
import com.hjq.shape.view.ShapeTextView;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class ActivityPblAddMaterialsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvFile;

  @NonNull
  public final SwitchButton sbMerge;

  @NonNull
  public final ShapeEditText setCaption;

  @NonNull
  public final ShapeLinearLayout sllAddMaterials;

  @NonNull
  public final ShapeTextView stvClass;

  @NonNull
  public final ShapeTextView stvProject;

  /**
   * This is the binding of the toolbar include rather than a view; the implementation passes null
   * here when the toolbar view is absent.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvFileTitle;

  @NonNull
  public final TextView tvMaterialsTitle;

  @NonNull
  public final TextView tvProject;

  @NonNull
  public final ShapeTextView tvSave;

  /**
   * _localFieldCount is the number of observables the subclass can register. The remaining
   * arguments are stored in the view fields in the order given.
   */
  protected ActivityPblAddMaterialsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvFile, SwitchButton sbMerge, ShapeEditText setCaption,
      ShapeLinearLayout sllAddMaterials, ShapeTextView stvClass, ShapeTextView stvProject,
      IncludeToolbarBinding titleBar, TextView tvFileTitle, TextView tvMaterialsTitle,
      TextView tvProject, ShapeTextView tvSave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvFile = rvFile;
    this.sbMerge = sbMerge;
    this.setCaption = setCaption;
    this.sllAddMaterials = sllAddMaterials;
    this.stvClass = stvClass;
    this.stvProject = stvProject;
    this.titleBar = titleBar;
    this.tvFileTitle = tvFileTitle;
    this.tvMaterialsTitle = tvMaterialsTitle;
    this.tvProject = tvProject;
    this.tvSave = tvSave;
  }

  @NonNull
  public static ActivityPblAddMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the inflated layout is added to root; root, when given, also
    // supplies the layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPblAddMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityPblAddMaterialsBinding>inflateInternal(inflater, com.renvivo.app.R.layout.activity_pbl_add_materials, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPblAddMaterialsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityPblAddMaterialsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ActivityPblAddMaterialsBinding>inflateInternal(inflater, com.renvivo.app.R.layout.activity_pbl_add_materials, null, false, component);
  }

  public static ActivityPblAddMaterialsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPblAddMaterialsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects view to be the root of an activity_pbl_add_materials layout, whose layout
    // id is passed to the base bind.
    return (ActivityPblAddMaterialsBinding)bind(component, view, com.renvivo.app.R.layout.activity_pbl_add_materials);
  }
}
