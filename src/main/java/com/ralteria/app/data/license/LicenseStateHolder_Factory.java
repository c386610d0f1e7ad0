/*
 * Creates LicenseStateHolder objects, which need no dependencies. The factory holds no state, so
 * create() hands out one shared factory through a holder class that the JVM initializes once, yet
 * each get() still returns a new holder.
 */
package com.ralteria.app.data.license;

import dagger.internal.Factory;

public final class LicenseStateHolder_Factory implements Factory<LicenseStateHolder> {
  @Override
  public LicenseStateHolder get() {
    return newInstance();
  }

  public static LicenseStateHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LicenseStateHolder newInstance() {
    return new LicenseStateHolder();
  }

  private static final class InstanceHolder {
    private static final LicenseStateHolder_Factory INSTANCE = new LicenseStateHolder_Factory();
  }
}
