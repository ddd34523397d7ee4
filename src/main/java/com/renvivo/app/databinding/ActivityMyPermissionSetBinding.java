/*
 * Holds typed references to the seven views of the activity_my_permission_set layout (three
 * ConstraintLayout rows, three state TextViews and the included toolbar's binding) and offers
 * static factories that return a binding for that layout. The inflate and bind overloads without a
 * component fetch DataBindingUtil's default component and pass it to the deprecated overloads.
 * Those overloads hand R.layout.activity_my_permission_set to ViewDataBinding's inflateInternal or
 * bind. Callers then read the public final fields, which the constructor sets once and which never
 * change afterwards.
 */
package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

/**
 * Data-binding base for the activity_my_permission_set layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityMyPermissionSetBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clCameraPermission;

  @NonNull
  public final ConstraintLayout clPicturePermission;

  @NonNull
  public final ConstraintLayout clRecordPermission;

  /**
   * A nested binding object for the included toolbar layout rather than a View, so the toolbar's
   * own views are reached through its fields.
   */
  @NonNull
  public final IncludeToolbarBinding titleBar;

  @NonNull
  public final TextView tvCameraState;

  @NonNull
  public final TextView tvPictureState;

  @NonNull
  public final TextView tvRecordState;

  /**
   * _localFieldCount is passed straight to ViewDataBinding; the seven views follow in the same
   * order as the fields above and are stored unchanged.
   */
  protected ActivityMyPermissionSetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clCameraPermission,
      ConstraintLayout clPicturePermission,
      ConstraintLayout clRecordPermission,
      IncludeToolbarBinding titleBar,
      TextView tvCameraState,
      TextView tvPictureState,
      TextView tvRecordState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clCameraPermission = clCameraPermission;
    this.clPicturePermission = clPicturePermission;
    this.clRecordPermission = clRecordPermission;
    this.titleBar = titleBar;
    this.tvCameraState = tvCameraState;
    this.tvPictureState = tvPictureState;
    this.tvRecordState = tvRecordState;
  }

  @NonNull
  public static ActivityMyPermissionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Resolves the default component and delegates, so both inflate paths end in inflateInternal
    // with the same layout id.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityMyPermissionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout under root, attaching it only when attachToRoot is true, and returns the
    // binding typed as this class.
    return ViewDataBinding.<ActivityMyPermissionSetBinding>inflateInternal(inflater, R.layout.activity_my_permission_set, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyPermissionSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityMyPermissionSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller must add getRoot() to a hierarchy itself.
    return ViewDataBinding.<ActivityMyPermissionSetBinding>inflateInternal(inflater, R.layout.activity_my_permission_set, null, false, component);
  }

  public static ActivityMyPermissionSetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityMyPermissionSetBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view tree whose root was inflated from activity_my_permission_set; the cast
    // assumes bind returns the binding for that layout id.
    return (ActivityMyPermissionSetBinding)bind(component, view, R.layout.activity_my_permission_set);
  }
}
