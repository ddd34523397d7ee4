package com.renvivo.base.callback.livedata.event;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import java.util.ArrayList;
import java.util.List;

/**
 * A LiveData for events: an observer gets only the values set after it registered, never the one
 * that was already there (so a new screen doesn't replay an old event). getValue() still reads the
 * latest value.
 */
public class EventLiveData<T> extends MutableLiveData<T> {

  private int version;
  private final List<Wrapper> wrappers = new ArrayList<>();

  public EventLiveData() {
    super();
  }

  public EventLiveData(T value) {
    super(value);
    version++;
  }

  @Override
  public void setValue(T value) {
    version++;
    super.setValue(value);
  }

  @Override
  public void observe(@NonNull LifecycleOwner owner, @NonNull Observer<? super T> observer) {
    Wrapper wrapper = new Wrapper(observer);
    wrappers.add(wrapper);
    super.observe(owner, wrapper);
  }

  @Override
  public void observeForever(@NonNull Observer<? super T> observer) {
    Wrapper wrapper = new Wrapper(observer);
    wrappers.add(wrapper);
    super.observeForever(wrapper);
  }

  @Override
  public void removeObserver(@NonNull Observer<? super T> observer) {
    for (Wrapper wrapper : wrappers) {
      if (wrapper == observer || wrapper.observer == observer) {
        wrappers.remove(wrapper);
        super.removeObserver(wrapper);
        return;
      }
    }
    super.removeObserver(observer);
  }

  private class Wrapper implements Observer<T> {
    final Observer<? super T> observer;
    final int startVersion = version;

    Wrapper(Observer<? super T> observer) {
      this.observer = observer;
    }

    @Override
    public void onChanged(T value) {
      if (version > startVersion) {
        observer.onChanged(value);
      }
    }
  }
}
