package com.ralteria.app;

/**
 * The activity component implements this; Hilt_MainActivity casts the component to it.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
