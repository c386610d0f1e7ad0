/*
 * Adds the ReminderWorker assisted factory to a map of worker factories.
 */
package com.ralteria.app.data.service;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface ReminderWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("com.ralteria.app.data.service.ReminderWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(ReminderWorker_AssistedFactory factory);
}
