/*
 * Creates dependency-free DeepLinkService objects. The factory holds no state, so one shared
 * instance serves every caller.
 */
package com.ralteria.app.data.service;

import dagger.internal.Factory;

public final class DeepLinkService_Factory implements Factory<DeepLinkService> {
  @Override
  public DeepLinkService get() {
    return newInstance();
  }

  public static DeepLinkService_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeepLinkService newInstance() {
    return new DeepLinkService();
  }

  /**
   * INSTANCE is built when create() first touches this class.
   */
  private static final class InstanceHolder {
    private static final DeepLinkService_Factory INSTANCE = new DeepLinkService_Factory();
  }
}
