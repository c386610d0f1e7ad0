/*
 * Builds SchoolDetailViewModel instances for Dagger. The factory holds providers for the API
 * service and the SavedStateHandle. Each get() call takes a value from both providers and passes
 * them to the view model constructor through newInstance.
 */
package com.ralteria.app.ui.screens.school;

import androidx.lifecycle.SavedStateHandle;

import com.ralteria.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SchoolDetailViewModel_Factory implements Factory<SchoolDetailViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SchoolDetailViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.apiProvider = apiProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SchoolDetailViewModel get() {
    return newInstance(apiProvider.get(), savedStateHandleProvider.get());
  }

  public static SchoolDetailViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SchoolDetailViewModel_Factory(apiProvider, savedStateHandleProvider);
  }

  /**
   * Static entry point that skips the providers, so callers that already hold both dependencies
   * can construct the view model directly.
   */
  public static SchoolDetailViewModel newInstance(ApiService api,
      SavedStateHandle savedStateHandle) {
    return new SchoolDetailViewModel(api, savedStateHandle);
  }
}
