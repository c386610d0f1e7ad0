/*
 * Builds ActionCenterViewModel from a single StorageService provider. get() asks the provider for
 * a value and passes it to newInstance, and create wraps a provider in a new factory.
 */
package com.ralteria.app.ui.viewmodel;

import com.ralteria.app.data.storage.StorageService;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ActionCenterViewModel_Factory implements Factory<ActionCenterViewModel> {
  private final Provider<StorageService> storageProvider;

  public ActionCenterViewModel_Factory(Provider<StorageService> storageProvider) {
    this.storageProvider = storageProvider;
  }

  @Override
  public ActionCenterViewModel get() {
    return newInstance(storageProvider.get());
  }

  public static ActionCenterViewModel_Factory create(Provider<StorageService> storageProvider) {
    return new ActionCenterViewModel_Factory(storageProvider);
  }

  // Static, so code that already holds a StorageService can build the view model without a
  // provider.
  public static ActionCenterViewModel newInstance(StorageService storage) {
    return new ActionCenterViewModel(storage);
  }
}
