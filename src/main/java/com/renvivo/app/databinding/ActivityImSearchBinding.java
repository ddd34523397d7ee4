package com.renvivo.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.renvivo.app.R;

/**
 * Data-binding base for the activity_im_search layout. The generated subclass looks up the views and passes them to this constructor.
 */
public abstract class ActivityImSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final ImageView clearIv;

  @NonNull
  public final LayoutEmptyBinding empty;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final RecyclerView searchRv;

  protected ActivityImSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn,
      ImageView clearIv,
      LayoutEmptyBinding empty,
      EditText etSearch,
      RecyclerView searchRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelBtn = cancelBtn;
    this.clearIv = clearIv;
    this.empty = empty;
    this.etSearch = etSearch;
    this.searchRv = searchRv;
  }

  @NonNull
  public static ActivityImSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static ActivityImSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityImSearchBinding>inflateInternal(inflater, R.layout.activity_im_search, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityImSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static ActivityImSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityImSearchBinding>inflateInternal(inflater, R.layout.activity_im_search, null, false, component);
  }

  public static ActivityImSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityImSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityImSearchBinding)bind(component, view, R.layout.activity_im_search);
  }
}
