package com.renvivo.app;

/** Binding variable ids, as the data-binding compiler generates them (DataBinderMapperImpl.InnerBrLookup names them). */
public class BR {
  public static final int _all = 0;

  public static final int click = 1;

  public static final int vm = 2;
}
