package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renvivo.app.R;

/**
 * Data-binding base for the activity_common_edit_text layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityCommonEditTextBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatButton btSave;

  @NonNull
  public final EditText etText;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final IncludeToolbarBinding titleBar;

  protected ActivityCommonEditTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatButton btSave,
      EditText etText,
      ImageView ivDel,
      IncludeToolbarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSave = btSave;
    this.etText = etText;
    this.ivDel = ivDel;
    this.titleBar = titleBar;
  }

  @NonNull
  public static ActivityCommonEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityCommonEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonEditTextBinding>inflateInternal(inflater, R.layout.activity_common_edit_text, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCommonEditTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityCommonEditTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCommonEditTextBinding>inflateInternal(inflater, R.layout.activity_common_edit_text, null, false, component);
  }

  public static ActivityCommonEditTextBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityCommonEditTextBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCommonEditTextBinding)bind(component, view, R.layout.activity_common_edit_text);
  }
}
