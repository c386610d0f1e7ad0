/*
 * Assisted factory type for ReminderWorker, whose create method receives a Context and
 * WorkerParameters at run time.
 */
package com.ralteria.app.data.service;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
public abstract interface ReminderWorker_AssistedFactory extends WorkerAssistedFactory<ReminderWorker> {
}
