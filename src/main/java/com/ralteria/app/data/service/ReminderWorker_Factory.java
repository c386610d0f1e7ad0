/*
 * Builds ReminderWorker objects from the Context and WorkerParameters passed at call time. The
 * factory needs no injected dependencies, so create returns one shared, stateless instance.
 */
package com.ralteria.app.data.service;

import android.content.Context;

import androidx.work.WorkerParameters;

public final class ReminderWorker_Factory {
  public ReminderWorker get(Context context, WorkerParameters params) {
    return newInstance(context, params);
  }

  public static ReminderWorker_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ReminderWorker newInstance(Context context, WorkerParameters params) {
    return new ReminderWorker(context, params);
  }

  /**
   * Initialized the first time create() loads this class.
   */
  private static final class InstanceHolder {
    private static final ReminderWorker_Factory INSTANCE = new ReminderWorker_Factory();
  }
}
