package com.renvivo.base.callback.livedata;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

/** A LiveData of Boolean that reads false until a value is set. */
public class BooleanLiveData extends MutableLiveData<Boolean> {

  public BooleanLiveData() {
    super(false);
  }

  @NonNull
  @Override
  public Boolean getValue() {
    Boolean value = super.getValue();
    return value != null && value;
  }
}
