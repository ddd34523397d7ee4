package com.renvivo.base.activity;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import com.renvivo.base.viewmodel.BaseViewModel;

/** Activity base with a ViewModel and a data binding: the binding observes with this activity's lifecycle. */
public abstract class BaseVmDbActivity<VM extends BaseViewModel, DB extends ViewDataBinding> extends BaseVmVbActivity<VM, DB> {

  @Override
  public View initDataBind() {
    View root = super.initDataBind();
    mBind.setLifecycleOwner(this);
    return root;
  }
}
