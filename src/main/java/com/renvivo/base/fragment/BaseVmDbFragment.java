/*
 * Builds the view from the binding, then hooks the ViewModel's loading events to showLoading and
 * dismissLoading and the network events to onNetworkStateChanged, all observed with the view's
 * lifecycle owner so they stop when the view goes. The lazy load is one Runnable posted on a
 * main-thread handler: onResume posts it again while first is true, and onDestroyView cancels it,
 * so leaving before the delay ends means it is posted again on a later resume.
 */
package com.renvivo.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.renvivo.base.activity.BaseVmVbActivity;
import com.renvivo.base.network.manager.NetState;
import com.renvivo.base.network.manager.NetworkStateManager;
import com.renvivo.base.viewmodel.BaseViewModel;

/**
 * Fragment base with a ViewModel and a data binding made from the subclass's type arguments.
 * After the view is made: initView, createObserver, initData. The first time the fragment resumes,
 * lazyLoadData runs lazyLoadTime() ms later; isFirst() stays true until then. isFirstShow is a
 * flag for the subclass, true until it clears it.
 */
public abstract class BaseVmDbFragment<VM extends BaseViewModel, DB extends ViewDataBinding> extends Fragment {

  public VM mViewModel;
  public DB mBind;
  public AppCompatActivity mActivity;

  private boolean first = true;
  private boolean firstShow = true;
  /**
   * Bound to the main looper, so lazyLoadData always runs on the UI thread.
   */
  private final Handler handler = new Handler(Looper.getMainLooper());
  /**
   * first is cleared only after lazyLoadData returns; if it throws, first stays true.
   */
  private final Runnable lazyLoad = () -> {
    lazyLoadData();
    first = false;
  };

  public abstract void initView(Bundle savedInstanceState);

  public abstract void createObserver();

  public abstract void lazyLoadData();

  public void initData() {}

  /**
   * With 0 the load still waits for the next pass of the main loop, since it is posted.
   */
  public long lazyLoadTime() {
    return 300;
  }

  public void showLoading() {
    showLoading(null);
  }

  public abstract void showLoading(String message);

  public abstract void dismissLoading();

  /** Called when the network comes or goes. */
  public void onNetworkStateChanged(NetState netState) {}

  public DB getMBind() {
    return mBind;
  }

  /** True once the view's binding and ViewModel are made. */
  public boolean isInitialized() {
    // Nothing in this class sets them back to null, so this stays true after onDestroyView.
    return mBind != null && mViewModel != null;
  }

  public boolean isFirst() {
    return first;
  }

  public boolean isFirstShow() {
    return firstShow;
  }

  public void setFirstShow(boolean firstShow) {
    this.firstShow = firstShow;
  }

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host context is not an AppCompatActivity.
    mActivity = (AppCompatActivity) context;
  }

  @SuppressWarnings("unchecked")
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    mBind = (DB) BaseVmVbActivity.inflate(BaseVmVbActivity.typeArgument(getClass(), ViewDataBinding.class),
        inflater, container);
    mBind.setLifecycleOwner(getViewLifecycleOwner());
    return mBind.getRoot();
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Reset for each new view, so a view made again (say, on return from the back stack) runs the
    // lazy load again on its next resume.
    first = true;
    // Scoped to the fragment, not its view, so a recreated view gets the same ViewModel while the
    // fragment lives.
    mViewModel = (VM) new ViewModelProvider(this).get(BaseVmVbActivity.typeArgument(getClass(), BaseViewModel.class));
    mViewModel.getLoadingChange().getShowDialog().observe(getViewLifecycleOwner(), this::showLoading);
    mViewModel.getLoadingChange().getDismissDialog().observe(getViewLifecycleOwner(), it -> dismissLoading());
    initView(savedInstanceState);
    createObserver();
    NetworkStateManager.Companion.getInstance().getMNetworkStateCallback()
        .observe(getViewLifecycleOwner(), this::onNetworkStateChanged);
    initData();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (first) {
      // Removing first means a quick pause and resume leaves one pending load, with its delay
      // started again.
      handler.removeCallbacks(lazyLoad);
      handler.postDelayed(lazyLoad, lazyLoadTime());
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Cancels a pending load so it never runs without a view; first then stays true.
    handler.removeCallbacks(lazyLoad);
  }
}
