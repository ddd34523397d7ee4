package com.renvivo.base.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;
import com.renvivo.base.network.manager.NetState;
import com.renvivo.base.network.manager.NetworkStateManager;
import com.renvivo.base.viewmodel.BaseViewModel;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Activity base with a ViewModel and a view binding, both made from the subclass's type
 * arguments: onCreate inflates the binding, sets it as content, then calls initView and
 * createObserver; the view model's loading events show and dismiss the loading dialog and network
 * changes reach onNetworkStateChanged.
 */
public abstract class BaseVmVbActivity<VM extends BaseViewModel, VB extends ViewBinding> extends AppCompatActivity {

  public VM mViewModel;
  public VB mBind;

  public abstract void initView(Bundle savedInstanceState);

  public abstract void createObserver();

  public void showLoading() {
    showLoading(null);
  }

  public abstract void showLoading(String message);

  public abstract void dismissLoading();

  /** Called when the network comes or goes. */
  public void onNetworkStateChanged(NetState netState) {}

  public VB getMBind() {
    return mBind;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    View root = initDataBind();
    if (root != null) {
      setContentView(root);
    }
    init(savedInstanceState);
  }

  /** Inflates the binding named by the type argument; returns its root view. */
  @SuppressWarnings("unchecked")
  public View initDataBind() {
    mBind = (VB) inflate(typeArgument(getClass(), ViewBinding.class), getLayoutInflater(), null);
    return mBind.getRoot();
  }

  @SuppressWarnings("unchecked")
  private void init(Bundle savedInstanceState) {
    mViewModel = (VM) new ViewModelProvider(this).get(typeArgument(getClass(), BaseViewModel.class));
    mViewModel.getLoadingChange().getShowDialog().observe(this, this::showLoading);
    mViewModel.getLoadingChange().getDismissDialog().observe(this, it -> dismissLoading());
    initView(savedInstanceState);
    createObserver();
    NetworkStateManager.Companion.getInstance().getMNetworkStateCallback().observe(this, this::onNetworkStateChanged);
  }

  /** The first type argument of cls's generic superclasses that is a subclass of bound. */
  @SuppressWarnings("unchecked")
  public static <T> Class<T> typeArgument(Class<?> cls, Class<T> bound) {
    for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
      Type type = c.getGenericSuperclass();
      if (type instanceof ParameterizedType) {
        for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
          if (arg instanceof Class && bound.isAssignableFrom((Class<?>) arg)) {
            return (Class<T>) arg;
          }
        }
      }
    }
    throw new IllegalStateException(cls.getName() + " names no " + bound.getSimpleName());
  }

  /** Calls the binding class's static inflate(inflater, parent, false) (or inflate(inflater)). */
  public static ViewBinding inflate(Class<?> bindingClass, LayoutInflater inflater, ViewGroup parent) {
    try {
      if (parent != null) {
        return (ViewBinding) bindingClass
            .getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
            .invoke(null, inflater, parent, false);
      }
      return (ViewBinding) bindingClass.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("cannot inflate " + bindingClass.getName(), e);
    }
  }
}
