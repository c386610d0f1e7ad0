/*
 * Implements the ReminderWorker assisted factory by forwarding each create call to
 * ReminderWorker_Factory. Both static methods wrap one new implementation in an InstanceFactory,
 * whose provider returns that same object every time.
 */
package com.ralteria.app.data.service;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ReminderWorker_AssistedFactory_Impl implements ReminderWorker_AssistedFactory {
  private final ReminderWorker_Factory delegateFactory;

  ReminderWorker_AssistedFactory_Impl(ReminderWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ReminderWorker create(Context context, WorkerParameters parameters) {
    return delegateFactory.get(context, parameters);
  }

  public static Provider<ReminderWorker_AssistedFactory> create(
      ReminderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ReminderWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Gives the same result as the static create above, typed as Dagger's own Provider for callers
   * that expect that interface.
   */
  public static dagger.internal.Provider<ReminderWorker_AssistedFactory> createFactoryProvider(
      ReminderWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ReminderWorker_AssistedFactory_Impl(delegateFactory));
  }
}
