/*
 * Sets RalteRiaApplication's HiltWorkerFactory property from a provider when
 * Hilt_RalteRiaApplication injects the application, before the application's onCreate body runs.
 */
package com.ralteria.app;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RalteRiaApplication_MembersInjector implements MembersInjector<RalteRiaApplication> {
  /**
   * The provider is read once per injectMembers call, not when the injector is built.
   */
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public RalteRiaApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<RalteRiaApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new RalteRiaApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(RalteRiaApplication instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  /** Kotlin `@Inject lateinit var workerFactory` compiles to a public setter. */
  public static void injectWorkerFactory(RalteRiaApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.setWorkerFactory(workerFactory);
  }
}
