/*
 * Declares the method the Hilt component calls to inject dependencies into an UnlockActivity.
 */
package com.ralteria.app.ui.license;

public interface UnlockActivity_GeneratedInjector {
  void injectUnlockActivity(UnlockActivity unlockActivity);
}
