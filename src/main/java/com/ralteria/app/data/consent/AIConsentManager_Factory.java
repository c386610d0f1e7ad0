/*
 * Builds AIConsentManager objects from an injected Context. Each get() pulls a Context from the
 * stored provider and hands it to newInstance, so every call yields a fresh manager.
 */
package com.ralteria.app.data.consent;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AIConsentManager_Factory implements Factory<AIConsentManager> {
  private final Provider<Context> contextProvider;

  public AIConsentManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AIConsentManager get() {
    return newInstance(contextProvider.get());
  }

  public static AIConsentManager_Factory create(Provider<Context> contextProvider) {
    return new AIConsentManager_Factory(contextProvider);
  }

  /**
   * Static path for callers that already hold a Context and need no provider.
   */
  public static AIConsentManager newInstance(Context context) {
    return new AIConsentManager(context);
  }
}
