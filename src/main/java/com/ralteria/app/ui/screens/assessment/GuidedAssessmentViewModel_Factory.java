/*
 * Builds GuidedAssessmentViewModel instances for Dagger from an API service provider and an AI
 * consent manager provider. create stores the two providers, get resolves both on each call, and
 * newInstance runs the constructor with the resolved values.
 */
package com.ralteria.app.ui.screens.assessment;

import com.ralteria.app.data.consent.AIConsentManager;
import com.ralteria.app.data.network.ApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GuidedAssessmentViewModel_Factory implements Factory<GuidedAssessmentViewModel> {
  private final Provider<ApiService> apiProvider;

  private final Provider<AIConsentManager> aiConsentProvider;

  public GuidedAssessmentViewModel_Factory(Provider<ApiService> apiProvider,
      Provider<AIConsentManager> aiConsentProvider) {
    this.apiProvider = apiProvider;
    this.aiConsentProvider = aiConsentProvider;
  }

  @Override
  public GuidedAssessmentViewModel get() {
    // Resolving here, not in the constructor, keeps dependency creation lazy and yields a new view
    // model for every get.
    return newInstance(apiProvider.get(), aiConsentProvider.get());
  }

  public static GuidedAssessmentViewModel_Factory create(Provider<ApiService> apiProvider,
      Provider<AIConsentManager> aiConsentProvider) {
    return new GuidedAssessmentViewModel_Factory(apiProvider, aiConsentProvider);
  }

  public static GuidedAssessmentViewModel newInstance(ApiService api,
      AIConsentManager aiConsentManager) {
    return new GuidedAssessmentViewModel(api, aiConsentManager);
  }
}
