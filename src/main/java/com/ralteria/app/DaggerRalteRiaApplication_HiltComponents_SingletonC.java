/*
 * Builds the application's object graph as a tree of nested scopes: one root scope made from an
 * ApplicationContextModule, then activity-retained, activity, fragment, view, view-model and
 * service scopes beneath it. Each scope keeps references to its parent scopes and passes them to
 * the builders of its children, so every child reaches application-wide objects through the root's
 * provider fields. Objects are created only when asked for, by SwitchingProvider instances whose
 * integer id selects one constructor or module call. In the root scope those providers are wrapped
 * in DoubleCheck, so each such object is built once and then shared. Three dependency cycles are
 * broken by a DelegateFactory placeholder together with a Lazy argument.
 */
package com.ralteria.app;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerAssistedFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.work.ListenableWorker;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.gson.Gson;
import com.ralteria.app.data.consent.AIConsentManager;
import com.ralteria.app.data.fullversion.FullVersionService;
import com.ralteria.app.data.license.DeviceIdProvider;
import com.ralteria.app.data.license.LicenseApi;
import com.ralteria.app.data.license.LicenseInterceptor;
import com.ralteria.app.data.license.LicenseService;
import com.ralteria.app.data.license.LicenseStateHolder;
import com.ralteria.app.data.network.ApiService;
import com.ralteria.app.data.network.AuthInterceptor;
import com.ralteria.app.data.network.NetworkModule_ProvideApiServiceFactory;
import com.ralteria.app.data.network.NetworkModule_ProvideGsonFactory;
import com.ralteria.app.data.network.NetworkModule_ProvideLicenseApiFactory;
import com.ralteria.app.data.network.NetworkModule_ProvideOkHttpClientFactory;
import com.ralteria.app.data.network.NetworkModule_ProvideRetrofitFactory;
import com.ralteria.app.data.repository.PreflightRepository;
import com.ralteria.app.data.service.AlipayService;
import com.ralteria.app.data.service.AuthService;
import com.ralteria.app.data.service.CommunityService;
import com.ralteria.app.data.service.ConfigService;
import com.ralteria.app.data.service.ContentFilterService;
import com.ralteria.app.data.service.DeepLinkService;
import com.ralteria.app.data.service.InsightRepository;
import com.ralteria.app.data.service.MembershipService;
import com.ralteria.app.data.service.NotificationService;
import com.ralteria.app.data.service.PurchaseService;
import com.ralteria.app.data.service.ReminderWorker;
import com.ralteria.app.data.service.ReminderWorker_AssistedFactory;
import com.ralteria.app.data.service.StudySyncService;
import com.ralteria.app.data.service.TrackingService;
import com.ralteria.app.data.service.UpdateService;
import com.ralteria.app.data.storage.StorageService;
import com.ralteria.app.di.AppModule_ProvideWorkManagerFactory;
import com.ralteria.app.ui.license.UnlockActivity;
import com.ralteria.app.ui.license.UnlockViewModel;
import com.ralteria.app.ui.license.UnlockViewModel_HiltModules;
import com.ralteria.app.ui.license.UnlockViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.license.UnlockViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.application.ApplicationListViewModel;
import com.ralteria.app.ui.screens.application.ApplicationListViewModel_HiltModules;
import com.ralteria.app.ui.screens.application.ApplicationListViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.application.ApplicationListViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.assessment.GuidedAssessmentViewModel;
import com.ralteria.app.ui.screens.assessment.GuidedAssessmentViewModel_HiltModules;
import com.ralteria.app.ui.screens.assessment.GuidedAssessmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.assessment.GuidedAssessmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.auth.LoginViewModel;
import com.ralteria.app.ui.screens.auth.LoginViewModel_HiltModules;
import com.ralteria.app.ui.screens.auth.LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.auth.LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.community.CommunityViewModel;
import com.ralteria.app.ui.screens.community.CommunityViewModel_HiltModules;
import com.ralteria.app.ui.screens.community.CommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.community.CommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.community.PostDetailViewModel;
import com.ralteria.app.ui.screens.community.PostDetailViewModel_HiltModules;
import com.ralteria.app.ui.screens.community.PostDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.community.PostDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.essay.AICheckViewModel;
import com.ralteria.app.ui.screens.essay.AICheckViewModel_HiltModules;
import com.ralteria.app.ui.screens.essay.AICheckViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.essay.AICheckViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.essay.EssayGenerateViewModel;
import com.ralteria.app.ui.screens.essay.EssayGenerateViewModel_HiltModules;
import com.ralteria.app.ui.screens.essay.EssayGenerateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.essay.EssayGenerateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.essay.EssayPolishViewModel;
import com.ralteria.app.ui.screens.essay.EssayPolishViewModel_HiltModules;
import com.ralteria.app.ui.screens.essay.EssayPolishViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.essay.EssayPolishViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.gpa.GpaCalculatorViewModel;
import com.ralteria.app.ui.screens.gpa.GpaCalculatorViewModel_HiltModules;
import com.ralteria.app.ui.screens.gpa.GpaCalculatorViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.gpa.GpaCalculatorViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.interview.MockInterviewViewModel;
import com.ralteria.app.ui.screens.interview.MockInterviewViewModel_HiltModules;
import com.ralteria.app.ui.screens.interview.MockInterviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.interview.MockInterviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.materials.MaterialTaskBoardViewModel;
import com.ralteria.app.ui.screens.materials.MaterialTaskBoardViewModel_HiltModules;
import com.ralteria.app.ui.screens.materials.MaterialTaskBoardViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.materials.MaterialTaskBoardViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.membership.MembershipViewModel;
import com.ralteria.app.ui.screens.membership.MembershipViewModel_HiltModules;
import com.ralteria.app.ui.screens.membership.MembershipViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.membership.MembershipViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.preflight.PreflightViewModel;
import com.ralteria.app.ui.screens.preflight.PreflightViewModel_HiltModules;
import com.ralteria.app.ui.screens.preflight.PreflightViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.preflight.PreflightViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.profile.ProfileViewModel;
import com.ralteria.app.ui.screens.profile.ProfileViewModel_HiltModules;
import com.ralteria.app.ui.screens.profile.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.profile.ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.report.DeepAnalysisReportViewModel;
import com.ralteria.app.ui.screens.report.DeepAnalysisReportViewModel_HiltModules;
import com.ralteria.app.ui.screens.report.DeepAnalysisReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.report.DeepAnalysisReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.school.SchoolDetailViewModel;
import com.ralteria.app.ui.screens.school.SchoolDetailViewModel_HiltModules;
import com.ralteria.app.ui.screens.school.SchoolDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.school.SchoolDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.school.SchoolMatchViewModel;
import com.ralteria.app.ui.screens.school.SchoolMatchViewModel_HiltModules;
import com.ralteria.app.ui.screens.school.SchoolMatchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.school.SchoolMatchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.school.SchoolSearchViewModel;
import com.ralteria.app.ui.screens.school.SchoolSearchViewModel_HiltModules;
import com.ralteria.app.ui.screens.school.SchoolSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.school.SchoolSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.screens.settings.SettingsViewModel;
import com.ralteria.app.ui.screens.settings.SettingsViewModel_HiltModules;
import com.ralteria.app.ui.screens.settings.SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.screens.settings.SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.viewmodel.ActionCenterViewModel;
import com.ralteria.app.ui.viewmodel.ActionCenterViewModel_HiltModules;
import com.ralteria.app.ui.viewmodel.ActionCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.viewmodel.ActionCenterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.viewmodel.AdPopupViewModel;
import com.ralteria.app.ui.viewmodel.AdPopupViewModel_HiltModules;
import com.ralteria.app.ui.viewmodel.AdPopupViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.viewmodel.AdPopupViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.viewmodel.AppStateViewModel;
import com.ralteria.app.ui.viewmodel.AppStateViewModel_HiltModules;
import com.ralteria.app.ui.viewmodel.AppStateViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.viewmodel.AppStateViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.viewmodel.ReleaseNotesViewModel;
import com.ralteria.app.ui.viewmodel.ReleaseNotesViewModel_HiltModules;
import com.ralteria.app.ui.viewmodel.ReleaseNotesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.viewmodel.ReleaseNotesViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel;
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel_HiltModules;
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.ralteria.app.ui.viewmodel.StudyFunnelViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Entry point to the graph; the private constructor means callers only ever use the static
 * builder() and the nested types.
 */
public final class DaggerRalteRiaApplication_HiltComponents_SingletonC {
  private DaggerRalteRiaApplication_HiltComponents_SingletonC() {
  }

  /**
   * Returns a new Builder on every call; the caller must supply an ApplicationContextModule before
   * calling build.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Collects the one module the root scope needs, which is the source of the application Context
   * used across the graph.
   */
  public static final class Builder {
    /**
     * Stays null until applicationContextModule(...) is called; build checks it so a missing
     * module fails at build time and not on first use.
     */
    private ApplicationContextModule applicationContextModule;

    private Builder() {
    }

    /**
     * checkNotNull throws immediately on a null argument, so a null module is reported where it is
     * passed in, not later inside a provider.
     */
    public Builder applicationContextModule(ApplicationContextModule applicationContextModule) {
      this.applicationContextModule = Preconditions.checkNotNull(applicationContextModule);
      return this;
    }

    /**
     * checkBuilderRequirement throws IllegalStateException if the module was never set; otherwise
     * each call makes a new SingletonCImpl, so building twice yields two independent graphs, each
     * with its own set of shared objects.
     */
    public RalteRiaApplication_HiltComponents.SingletonC build() {
      Preconditions.checkBuilderRequirement(applicationContextModule, ApplicationContextModule.class);
      return new SingletonCImpl(applicationContextModule);
    }
  }

  /**
   * Root scope: one provider field per application-wide binding, plus the accessors and
   * child-scope builders that the rest of the app calls into.
   */
  private static final class SingletonCImpl extends RalteRiaApplication_HiltComponents.SingletonC {
    /**
     * Kept so switching providers can obtain the application Context each time a Context-dependent
     * object is constructed.
     */
    private final ApplicationContextModule applicationContextModule;

    /**
     * Self reference handed to every SwitchingProvider and child builder, which read sibling
     * provider fields through it.
     */
    private final SingletonCImpl singletonCImpl = this;

    /**
     * Wrapped in SingleCheck, not DoubleCheck: it caches without locking, so concurrent first
     * calls may each build a factory; the anonymous factory in case 0 has no fields, so an extra
     * copy makes no difference.
     */
    private Provider<ReminderWorker_AssistedFactory> reminderWorker_AssistedFactoryProvider;

    private Provider<Gson> provideGsonProvider;

    private Provider<StorageService> storageServiceProvider;

    private Provider<AuthInterceptor> authInterceptorProvider;

    private Provider<DeviceIdProvider> deviceIdProvider;

    /**
     * Starts as a DelegateFactory placeholder because Retrofit is part of a cycle: Retrofit needs
     * OkHttpClient, which needs LicenseInterceptor, which reaches LicenseService, which needs
     * LicenseApi, which needs Retrofit again.
     */
    private Provider<Retrofit> provideRetrofitProvider;

    private Provider<LicenseApi> provideLicenseApiProvider;

    /**
     * Shared by LicenseService, LicenseInterceptor, FullVersionService, MainActivity and
     * UnlockViewModel; DoubleCheck makes them all receive the same instance, so state set by one
     * is seen by the others.
     */
    private Provider<LicenseStateHolder> licenseStateHolderProvider;

    /**
     * Reached from LicenseInterceptor only through a Lazy, which is what keeps the Retrofit cycle
     * from re-entering during construction.
     */
    private Provider<LicenseService> licenseServiceProvider;

    private Provider<LicenseInterceptor> licenseInterceptorProvider;

    private Provider<OkHttpClient> provideOkHttpClientProvider;

    private Provider<ApiService> provideApiServiceProvider;

    private Provider<PurchaseService> purchaseServiceProvider;

    /**
     * Also starts as a placeholder, because AuthService and MembershipService depend on each
     * other.
     */
    private Provider<AuthService> authServiceProvider;

    private Provider<MembershipService> membershipServiceProvider;

    private Provider<AlipayService> alipayServiceProvider;

    private Provider<TrackingService> trackingServiceProvider;

    private Provider<FullVersionService> fullVersionServiceProvider;

    private Provider<AIConsentManager> aIConsentManagerProvider;

    private Provider<DeepLinkService> deepLinkServiceProvider;

    private Provider<UpdateService> updateServiceProvider;

    private Provider<StudySyncService> studySyncServiceProvider;

    private Provider<WorkManager> provideWorkManagerProvider;

    private Provider<NotificationService> notificationServiceProvider;

    /**
     * Placeholder as well, because CommunityService and ContentFilterService depend on each other.
     */
    private Provider<CommunityService> communityServiceProvider;

    private Provider<ContentFilterService> contentFilterServiceProvider;

    private Provider<PreflightRepository> preflightRepositoryProvider;

    private Provider<InsightRepository> insightRepositoryProvider;

    private Provider<ConfigService> configServiceProvider;

    /**
     * Only assigns provider fields; no service is constructed here, because each SwitchingProvider
     * defers its work until get() is called.
     */
    private SingletonCImpl(ApplicationContextModule applicationContextModuleParam) {
      this.applicationContextModule = applicationContextModuleParam;
      // Both initialize steps must finish before any accessor is used, since every provider reads
      // its dependencies from the fields they assign.
      initialize(applicationContextModuleParam);
      initialize2(applicationContextModuleParam);

    }

    /**
     * One-entry map from the worker class name string to the provider of its assisted factory;
     * HiltWorkerFactory uses the class name it receives from WorkManager as the lookup key. The
     * raw Provider cast lets the dagger.internal provider fit the javax.inject value type.
     */
    private Map<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>> mapOfStringAndProviderOfWorkerAssistedFactoryOf(
        ) {
      return Collections.<String, javax.inject.Provider<WorkerAssistedFactory<? extends ListenableWorker>>>singletonMap("com.ralteria.app.data.service.ReminderWorker", ((Provider) reminderWorker_AssistedFactoryProvider));
    }

    private HiltWorkerFactory hiltWorkerFactory() {
      // This builds a new HiltWorkerFactory on every call. Its only caller is the injection of
      // RalteRiaApplication, so in practice the application receives one instance.
      return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(mapOfStringAndProviderOfWorkerAssistedFactoryOf());
    }

    /**
     * Assigns providers for ids 0 to 21 and 23; the ids do not follow field order, and each id
     * must match a case in SwitchingProvider.get or that provider will throw.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApplicationContextModule applicationContextModuleParam) {
      // Id 0 yields the assisted factory that WorkManager uses, through HiltWorkerFactory, to
      // build ReminderWorker instances.
      this.reminderWorker_AssistedFactoryProvider = SingleCheck.provider(new SwitchingProvider<ReminderWorker_AssistedFactory>(singletonCImpl, 0));
      // Gson (id 7) has no dependencies and is shared by StorageService, Retrofit and several
      // services.
      this.provideGsonProvider = DoubleCheck.provider(new SwitchingProvider<Gson>(singletonCImpl, 7));
      this.storageServiceProvider = DoubleCheck.provider(new SwitchingProvider<StorageService>(singletonCImpl, 6));
      this.authInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<AuthInterceptor>(singletonCImpl, 5));
      this.deviceIdProvider = DoubleCheck.provider(new SwitchingProvider<DeviceIdProvider>(singletonCImpl, 9));
      // Placeholder created first so providers set up next can already capture the field; they
      // only call get() later, after the real delegate is installed below.
      this.provideRetrofitProvider = new DelegateFactory<>();
      // LicenseApi resolves Retrofit through the placeholder when first requested, which works
      // only because setDelegate has run by then.
      this.provideLicenseApiProvider = DoubleCheck.provider(new SwitchingProvider<LicenseApi>(singletonCImpl, 11));
      this.licenseStateHolderProvider = DoubleCheck.provider(new SwitchingProvider<LicenseStateHolder>(singletonCImpl, 12));
      this.licenseServiceProvider = DoubleCheck.provider(new SwitchingProvider<LicenseService>(singletonCImpl, 10));
      this.licenseInterceptorProvider = DoubleCheck.provider(new SwitchingProvider<LicenseInterceptor>(singletonCImpl, 8));
      // OkHttpClient (id 4) needs both AuthInterceptor and LicenseInterceptor, so its first get
      // builds storage, device id and license state as well.
      this.provideOkHttpClientProvider = DoubleCheck.provider(new SwitchingProvider<OkHttpClient>(singletonCImpl, 4));
      // Installs the real Retrofit provider into the placeholder; get() on a DelegateFactory with
      // no delegate throws IllegalStateException, and setting a delegate twice also throws, so
      // this must run exactly once.
      DelegateFactory.setDelegate(provideRetrofitProvider, DoubleCheck.provider(new SwitchingProvider<Retrofit>(singletonCImpl, 3)));
      // ApiService (id 2) is the provider most services and view models depend on; its first get
      // builds Retrofit and the whole HTTP stack.
      this.provideApiServiceProvider = DoubleCheck.provider(new SwitchingProvider<ApiService>(singletonCImpl, 2));
      // Placeholder for AuthService, since MembershipService (created next) takes AuthService
      // directly.
      this.authServiceProvider = new DelegateFactory<>();
      this.membershipServiceProvider = DoubleCheck.provider(new SwitchingProvider<MembershipService>(singletonCImpl, 15));
      // From here authServiceProvider.get() forwards to the real cached AuthService; AuthService
      // receives MembershipService only as a Lazy, so building it does not re-enter
      // MembershipService.
      DelegateFactory.setDelegate(authServiceProvider, DoubleCheck.provider(new SwitchingProvider<AuthService>(singletonCImpl, 14)));
      // PurchaseService is set up after AuthService because it reads authServiceProvider, although
      // the read itself happens only on get.
      this.purchaseServiceProvider = DoubleCheck.provider(new SwitchingProvider<PurchaseService>(singletonCImpl, 13));
      this.alipayServiceProvider = DoubleCheck.provider(new SwitchingProvider<AlipayService>(singletonCImpl, 16));
      this.trackingServiceProvider = DoubleCheck.provider(new SwitchingProvider<TrackingService>(singletonCImpl, 17));
      // FullVersionService (id 1) has the widest dependency set in the root scope; see case 1.
      this.fullVersionServiceProvider = DoubleCheck.provider(new SwitchingProvider<FullVersionService>(singletonCImpl, 1));
      this.aIConsentManagerProvider = DoubleCheck.provider(new SwitchingProvider<AIConsentManager>(singletonCImpl, 18));
      this.deepLinkServiceProvider = DoubleCheck.provider(new SwitchingProvider<DeepLinkService>(singletonCImpl, 19));
      this.updateServiceProvider = DoubleCheck.provider(new SwitchingProvider<UpdateService>(singletonCImpl, 20));
      this.studySyncServiceProvider = DoubleCheck.provider(new SwitchingProvider<StudySyncService>(singletonCImpl, 21));
      // WorkManager (id 23) is cached here so NotificationService, assigned in initialize2, reuses
      // one instance.
      this.provideWorkManagerProvider = DoubleCheck.provider(new SwitchingProvider<WorkManager>(singletonCImpl, 23));
    }

    /**
     * Assigns providers for id 22 and ids 24 to 28, finishing the root scope's fields.
     */
    @SuppressWarnings("unchecked")
    private void initialize2(final ApplicationContextModule applicationContextModuleParam) {
      this.notificationServiceProvider = DoubleCheck.provider(new SwitchingProvider<NotificationService>(singletonCImpl, 22));
      // Placeholder so ContentFilterService can be wired before CommunityService's real provider
      // exists.
      this.communityServiceProvider = new DelegateFactory<>();
      this.contentFilterServiceProvider = DoubleCheck.provider(new SwitchingProvider<ContentFilterService>(singletonCImpl, 25));
      // ContentFilterService receives CommunityService only as a Lazy (case 25), so building
      // CommunityService, which takes ContentFilterService directly, does not loop.
      DelegateFactory.setDelegate(communityServiceProvider, DoubleCheck.provider(new SwitchingProvider<CommunityService>(singletonCImpl, 24)));
      this.preflightRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<PreflightRepository>(singletonCImpl, 26));
      this.insightRepositoryProvider = DoubleCheck.provider(new SwitchingProvider<InsightRepository>(singletonCImpl, 27));
      this.configServiceProvider = DoubleCheck.provider(new SwitchingProvider<ConfigService>(singletonCImpl, 28));
    }

    /**
     * Called with the application instance; it sets the worker factory on it (see
     * injectRalteRiaApplication2).
     */
    @Override
    public void injectRalteRiaApplication(RalteRiaApplication ralteRiaApplication) {
      injectRalteRiaApplication2(ralteRiaApplication);
    }

    /**
     * Accessors like this one let code outside the graph reach shared objects; each returns the
     * DoubleCheck-cached instance, building it and everything it needs on the first call.
     */
    @Override
    public FullVersionService fullVersionService() {
      return fullVersionServiceProvider.get();
    }

    @Override
    public AIConsentManager aiConsentManager() {
      return aIConsentManagerProvider.get();
    }

    @Override
    public DeepLinkService deepLinkService() {
      return deepLinkServiceProvider.get();
    }

    @Override
    public AlipayService alipayService() {
      return alipayServiceProvider.get();
    }

    @Override
    public MembershipService membershipService() {
      return membershipServiceProvider.get();
    }

    /**
     * The first call here builds both interceptors and their dependencies, and the cached client
     * is the same one Retrofit uses.
     */
    @Override
    public OkHttpClient okHttpClient() {
      return provideOkHttpClientProvider.get();
    }

    @Override
    public Gson gson() {
      return provideGsonProvider.get();
    }

    /**
     * Goes through the DelegateFactory placeholder, which forwards to the cached AuthService.
     */
    @Override
    public AuthService authService() {
      return authServiceProvider.get();
    }

    @Override
    public StorageService storageService() {
      return storageServiceProvider.get();
    }

    /**
     * Contributes no values, so Hilt uses its default setting for this flag.
     */
    @Override
    public Set<Boolean> getDisableFragmentGetContextFix() {
      return Collections.<Boolean>emptySet();
    }

    /**
     * Returns a new builder each time; every activity-retained scope built from it keeps its own
     * lifecycle object but shares this root.
     */
    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
      return new ActivityRetainedCBuilder(singletonCImpl);
    }

    /**
     * Service scopes hold only a root reference; a Service reaches shared objects only through
     * this root.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
      return new ServiceCBuilder(singletonCImpl);
    }

    /**
     * The worker factory is the only member set on the application; worker classes missing from
     * the map above are not created by it.
     */
    private RalteRiaApplication injectRalteRiaApplication2(RalteRiaApplication instance) {
      RalteRiaApplication_MembersInjector.injectWorkerFactory(instance, hiltWorkerFactory());
      return instance;
    }

    /**
     * A single provider class serves every root binding; the id picks the case, and the cast to T
     * is unchecked, so the id passed when a field is initialised must match the field's type.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      /**
       * Valid values are 0 to 28; any other value reaches the default case and throws
       * AssertionError on get.
       */
      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Each case calls get() on the providers of its dependencies, so creating one object may
        // cascade through several cases; for example case 2 calls case 3 through the placeholder,
        // which calls case 4, then cases 5 and 8, then 6, 7, 9 and 12.
        switch (id) {
          case 0: // com.ralteria.app.data.service.ReminderWorker_AssistedFactory 
          // A new anonymous factory is returned each time this case runs; SingleCheck normally
          // limits that to once.
          return (T) new ReminderWorker_AssistedFactory() {
            @Override
            public ReminderWorker create(Context appContext, WorkerParameters workerParams) {
              return new ReminderWorker(appContext, workerParams);
            }
          };

          case 1: // com.ralteria.app.data.fullversion.FullVersionService 
          // Pulls eight dependencies: application Context, ApiService, storage, purchase,
          // membership, Alipay, license state and tracking, so its first use builds most of the
          // root scope.
          return (T) new FullVersionService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.purchaseServiceProvider.get(), singletonCImpl.membershipServiceProvider.get(), singletonCImpl.alipayServiceProvider.get(), singletonCImpl.licenseStateHolderProvider.get(), singletonCImpl.trackingServiceProvider.get());

          case 2: // com.ralteria.app.data.network.ApiService 
          // Reads Retrofit through the placeholder field, so this case must not run before
          // setDelegate in initialize.
          return (T) NetworkModule_ProvideApiServiceFactory.provideApiService(singletonCImpl.provideRetrofitProvider.get());

          case 3: // retrofit2.Retrofit 
          // The application context gives NetworkModule the base-URL string resource.
          return (T) NetworkModule_ProvideRetrofitFactory.provideRetrofit(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideOkHttpClientProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 4: // okhttp3.OkHttpClient 
          // Both interceptors are built before the client; how NetworkModule orders or uses them
          // is up to that module.
          return (T) NetworkModule_ProvideOkHttpClientFactory.provideOkHttpClient(singletonCImpl.authInterceptorProvider.get(), singletonCImpl.licenseInterceptorProvider.get());

          case 5: // com.ralteria.app.data.network.AuthInterceptor 
          // AuthInterceptor receives the shared StorageService instance.
          return (T) new AuthInterceptor(singletonCImpl.storageServiceProvider.get());

          case 6: // com.ralteria.app.data.storage.StorageService 
          // StorageService needs the application Context and Gson; Gson comes from case 7, which
          // has no dependencies, so this case never loops.
          return (T) new StorageService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideGsonProvider.get());

          case 7: // com.google.gson.Gson 
          return (T) NetworkModule_ProvideGsonFactory.provideGson();

          case 8: // com.ralteria.app.data.license.LicenseInterceptor 
          // Takes LicenseService as DoubleCheck.lazy, so LicenseService (and through it LicenseApi
          // and Retrofit) is built only when the interceptor first calls the Lazy; turning this
          // into a direct get would make Retrofit's construction request Retrofit again.
          return (T) new LicenseInterceptor(singletonCImpl.deviceIdProvider.get(), DoubleCheck.lazy(singletonCImpl.licenseServiceProvider), singletonCImpl.licenseStateHolderProvider.get());

          case 9: // com.ralteria.app.data.license.DeviceIdProvider 
          // Device id provider gets the Context and storage; the same instance is shared by
          // LicenseService and LicenseInterceptor.
          return (T) new DeviceIdProvider(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.storageServiceProvider.get());

          case 10: // com.ralteria.app.data.license.LicenseService 
          // Four dependencies, with the LicenseApi coming from the same Retrofit instance as
          // ApiService.
          return (T) new LicenseService(singletonCImpl.provideLicenseApiProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.deviceIdProvider.get(), singletonCImpl.licenseStateHolderProvider.get());

          case 11: // com.ralteria.app.data.license.LicenseApi 
          // Both LicenseApi and ApiService are created from one Retrofit, so they share its base
          // URL, converter and HTTP client.
          return (T) NetworkModule_ProvideLicenseApiFactory.provideLicenseApi(singletonCImpl.provideRetrofitProvider.get());

          case 12: // com.ralteria.app.data.license.LicenseStateHolder 
          // No dependencies; built once and shared, which is what lets every consumer observe the
          // same license state.
          return (T) new LicenseStateHolder();

          case 13: // com.ralteria.app.data.service.PurchaseService 
          // Needs AuthService, read through the placeholder field.
          return (T) new PurchaseService(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.provideGsonProvider.get(), singletonCImpl.authServiceProvider.get());

          case 14: // com.ralteria.app.data.service.AuthService 
          // MembershipService is handed over as DoubleCheck.lazy and resolved on first use inside
          // AuthService, breaking the AuthService–MembershipService cycle.
          return (T) new AuthService(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), DoubleCheck.lazy(singletonCImpl.membershipServiceProvider));

          case 15: // com.ralteria.app.data.service.MembershipService 
          // Takes AuthService directly; if MembershipService is requested first, this get builds
          // AuthService, which only stores a Lazy and so does not call back here.
          return (T) new MembershipService(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.authServiceProvider.get());

          case 16: // com.ralteria.app.data.service.AlipayService 
          // Alipay support depends on purchase, membership and auth; its first get builds all
          // three if they do not exist yet.
          return (T) new AlipayService(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.purchaseServiceProvider.get(), singletonCImpl.membershipServiceProvider.get(), singletonCImpl.authServiceProvider.get(), singletonCImpl.storageServiceProvider.get());

          case 17: // com.ralteria.app.data.service.TrackingService 
          // TrackingService shares ApiService, storage and Gson with the other services.
          return (T) new TrackingService(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 18: // com.ralteria.app.data.consent.AIConsentManager 
          // Needs only the application Context, so requesting it builds nothing else.
          return (T) new AIConsentManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 19: // com.ralteria.app.data.service.DeepLinkService 
          // No constructor dependencies.
          return (T) new DeepLinkService();

          case 20: // com.ralteria.app.data.service.UpdateService 
          // Needs only the application Context.
          return (T) new UpdateService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 21: // com.ralteria.app.data.service.StudySyncService 
          // Sync service built from ApiService, storage and AuthService.
          return (T) new StudySyncService(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.authServiceProvider.get());

          case 22: // com.ralteria.app.data.service.NotificationService 
          // Uses the cached WorkManager from case 23 rather than fetching its own.
          return (T) new NotificationService(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.provideWorkManagerProvider.get(), singletonCImpl.storageServiceProvider.get());

          case 23: // androidx.work.WorkManager 
          // WorkManager is obtained through AppModule from the application Context.
          return (T) AppModule_ProvideWorkManagerFactory.provideWorkManager(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule));

          case 24: // com.ralteria.app.data.service.CommunityService 
          // Takes ContentFilterService directly; it is safe because ContentFilterService receives
          // CommunityService only as a Lazy.
          return (T) new CommunityService(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.contentFilterServiceProvider.get(), singletonCImpl.provideGsonProvider.get());

          case 25: // com.ralteria.app.data.service.ContentFilterService 
          // The Lazy wraps the placeholder field, so it forwards to the real CommunityService once
          // setDelegate in initialize2 has run.
          return (T) new ContentFilterService(DoubleCheck.lazy(singletonCImpl.communityServiceProvider));

          case 26: // com.ralteria.app.data.repository.PreflightRepository 
          // Repository built from ApiService, storage, auth and tracking.
          return (T) new PreflightRepository(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.authServiceProvider.get(), singletonCImpl.trackingServiceProvider.get());

          case 27: // com.ralteria.app.data.service.InsightRepository 
          // Depends only on ApiService.
          return (T) new InsightRepository(singletonCImpl.provideApiServiceProvider.get());

          case 28: // com.ralteria.app.data.service.ConfigService 
          // Config service built from ApiService, storage and Gson.
          return (T) new ConfigService(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.provideGsonProvider.get());

          // Reached only for an id outside 0 to 28, which means a provider field was initialised
          // with an id this switch does not handle.
          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds activity-retained scopes; a non-null SavedStateHandleHolder is required before build.
   */
  private static final class ActivityRetainedCBuilder implements RalteRiaApplication_HiltComponents.ActivityRetainedC.Builder {
    private final SingletonCImpl singletonCImpl;

    private SavedStateHandleHolder savedStateHandleHolder;

    private ActivityRetainedCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ActivityRetainedCBuilder savedStateHandleHolder(
        SavedStateHandleHolder savedStateHandleHolder) {
      // checkNotNull rejects null here; build then checks that the holder was actually supplied.
      this.savedStateHandleHolder = Preconditions.checkNotNull(savedStateHandleHolder);
      return this;
    }

    @Override
    public RalteRiaApplication_HiltComponents.ActivityRetainedC build() {
      // Throws IllegalStateException if savedStateHandleHolder was never called.
      Preconditions.checkBuilderRequirement(savedStateHandleHolder, SavedStateHandleHolder.class);
      return new ActivityRetainedCImpl(singletonCImpl, savedStateHandleHolder);
    }
  }

  /**
   * Scope that sits between the root and individual activities; its only binding is the retained
   * lifecycle object.
   */
  private static final class ActivityRetainedCImpl extends RalteRiaApplication_HiltComponents.ActivityRetainedC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl = this;

    private Provider<ActivityRetainedLifecycle> provideActivityRetainedLifecycleProvider;

    private ActivityRetainedCImpl(SingletonCImpl singletonCImpl,
        SavedStateHandleHolder savedStateHandleHolderParam) {
      this.singletonCImpl = singletonCImpl;

      initialize(savedStateHandleHolderParam);

    }

    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandleHolder savedStateHandleHolderParam) {
      // DoubleCheck gives exactly one lifecycle object per retained scope, however many times it
      // is requested.
      this.provideActivityRetainedLifecycleProvider = DoubleCheck.provider(new SwitchingProvider<ActivityRetainedLifecycle>(singletonCImpl, activityRetainedCImpl, 0));
    }

    /**
     * Each call returns a new activity builder that shares this retained scope, so activities
     * created under it see the same lifecycle object.
     */
    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
      return new ActivityCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
      return provideActivityRetainedLifecycleProvider.get();
    }

    /**
     * Same id-switch scheme as the root, limited to the one binding of this scope; any id but 0
     * throws.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
          int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        switch (id) {
          case 0: // dagger.hilt.android.ActivityRetainedLifecycle 
          // The lifecycle object comes from Hilt's lifecycle module and needs no arguments.
          return (T) ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds activity scopes; the Activity is required and must be non-null.
   */
  private static final class ActivityCBuilder implements RalteRiaApplication_HiltComponents.ActivityC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private Activity activity;

    private ActivityCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ActivityCBuilder activity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public RalteRiaApplication_HiltComponents.ActivityC build() {
      // Throws IllegalStateException if activity(...) was never called.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      return new ActivityCImpl(singletonCImpl, activityRetainedCImpl, activity);
    }
  }

  /**
   * Activity scope: no provider fields of its own; it answers view-model lookups and member
   * injection by reading the root.
   */
  private static final class ActivityCImpl extends RalteRiaApplication_HiltComponents.ActivityC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl = this;

    private ActivityCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, Activity activityParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;


    }

    /**
     * Hilt's view-model factory uses the key set to decide which view model classes this graph can
     * build, and the fresh ViewModelCBuilder to make a new ViewModelC for each view model it
     * creates.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
    }

    @Override
    public Map<Class<?>, Boolean> getViewModelKeys() {
      // Builds a fresh map on every call with 25 entries, one per view model, keyed by class name
      // strings; LazyClassKeyMap matches a Class lookup by its name. A view model added to the
      // graph needs an entry here and in getHiltViewModelMap, and the builder's size argument
      // should follow the entry count.
      return LazyClassKeyMap.<Boolean>of(MapBuilder.<String, Boolean>newMapBuilder(25).put(AICheckViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AICheckViewModel_HiltModules.KeyModule.provide()).put(ActionCenterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ActionCenterViewModel_HiltModules.KeyModule.provide()).put(AdPopupViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AdPopupViewModel_HiltModules.KeyModule.provide()).put(AppStateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, AppStateViewModel_HiltModules.KeyModule.provide()).put(ApplicationListViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ApplicationListViewModel_HiltModules.KeyModule.provide()).put(CommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, CommunityViewModel_HiltModules.KeyModule.provide()).put(DeepAnalysisReportViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, DeepAnalysisReportViewModel_HiltModules.KeyModule.provide()).put(EssayGenerateViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EssayGenerateViewModel_HiltModules.KeyModule.provide()).put(EssayPolishViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, EssayPolishViewModel_HiltModules.KeyModule.provide()).put(GpaCalculatorViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GpaCalculatorViewModel_HiltModules.KeyModule.provide()).put(GuidedAssessmentViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, GuidedAssessmentViewModel_HiltModules.KeyModule.provide()).put(LoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, LoginViewModel_HiltModules.KeyModule.provide()).put(MaterialTaskBoardViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MaterialTaskBoardViewModel_HiltModules.KeyModule.provide()).put(MembershipViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MembershipViewModel_HiltModules.KeyModule.provide()).put(MockInterviewViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, MockInterviewViewModel_HiltModules.KeyModule.provide()).put(PostDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PostDetailViewModel_HiltModules.KeyModule.provide()).put(PreflightViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, PreflightViewModel_HiltModules.KeyModule.provide()).put(ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ProfileViewModel_HiltModules.KeyModule.provide()).put(ReleaseNotesViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, ReleaseNotesViewModel_HiltModules.KeyModule.provide()).put(SchoolDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SchoolDetailViewModel_HiltModules.KeyModule.provide()).put(SchoolMatchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SchoolMatchViewModel_HiltModules.KeyModule.provide()).put(SchoolSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SchoolSearchViewModel_HiltModules.KeyModule.provide()).put(SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, SettingsViewModel_HiltModules.KeyModule.provide()).put(StudyFunnelViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, StudyFunnelViewModel_HiltModules.KeyModule.provide()).put(UnlockViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName, UnlockViewModel_HiltModules.KeyModule.provide()).build());
    }

    /**
     * Each call returns a new builder, so each view model gets its own ViewModelCImpl and
     * SavedStateHandle.
     */
    @Override
    public ViewModelComponentBuilder getViewModelComponentBuilder() {
      return new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl);
    }

    /**
     * Fragment builders share this activity scope and its retained parent.
     */
    @Override
    public FragmentComponentBuilder fragmentComponentBuilder() {
      return new FragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * View builders share this activity scope.
     */
    @Override
    public ViewComponentBuilder viewComponentBuilder() {
      return new ViewCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl);
    }

    /**
     * Sets four members on MainActivity; see injectMainActivity2 for what each one builds.
     */
    @Override
    public void injectMainActivity(MainActivity mainActivity) {
      injectMainActivity2(mainActivity);
    }

    /**
     * No members of UnlockActivity are set; the call returns without effect.
     */
    @Override
    public void injectUnlockActivity(UnlockActivity unlockActivity) {
    }

    /**
     * Each get returns the cached root instance; on a cold graph the first line builds LicenseApi,
     * Retrofit and the HTTP client, and the last builds FullVersionService with its eight
     * dependencies.
     */
    private MainActivity injectMainActivity2(MainActivity instance) {
      MainActivity_MembersInjector.injectLicenseService(instance, singletonCImpl.licenseServiceProvider.get());
      MainActivity_MembersInjector.injectLicenseStateHolder(instance, singletonCImpl.licenseStateHolderProvider.get());
      MainActivity_MembersInjector.injectUpdateService(instance, singletonCImpl.updateServiceProvider.get());
      MainActivity_MembersInjector.injectFullVersionService(instance, singletonCImpl.fullVersionServiceProvider.get());
      return instance;
    }
  }

  /**
   * Builds fragment scopes under a given activity; the Fragment is required and must be non-null.
   */
  private static final class FragmentCBuilder implements RalteRiaApplication_HiltComponents.FragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private Fragment fragment;

    private FragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public FragmentCBuilder fragment(Fragment fragment) {
      this.fragment = Preconditions.checkNotNull(fragment);
      return this;
    }

    @Override
    public RalteRiaApplication_HiltComponents.FragmentC build() {
      // Throws IllegalStateException if fragment(...) was never called.
      Preconditions.checkBuilderRequirement(fragment, Fragment.class);
      return new FragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragment);
    }
  }

  /**
   * Fragment scope: holds parent references only and adds no bindings of its own.
   */
  private static final class FragmentCImpl extends RalteRiaApplication_HiltComponents.FragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl = this;

    private FragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        Fragment fragmentParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }

    /**
     * Delegates to the activity, so fragments resolve view models from the same key set and the
     * same builder logic as their host activity.
     */
    @Override
    public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
      return activityCImpl.getHiltInternalFactoryFactory();
    }

    /**
     * Each call returns a new builder for views that belong to this fragment.
     */
    @Override
    public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
      return new ViewWithFragmentCBuilder(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl);
    }
  }

  /**
   * Builds view scopes tied to a fragment; the View is required and must be non-null.
   */
  private static final class ViewWithFragmentCBuilder implements RalteRiaApplication_HiltComponents.ViewWithFragmentC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private View view;

    private ViewWithFragmentCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;
    }

    @Override
    public ViewWithFragmentCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public RalteRiaApplication_HiltComponents.ViewWithFragmentC build() {
      // Throws IllegalStateException if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewWithFragmentCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, fragmentCImpl, view);
    }
  }

  /**
   * Holds parent references only; there are no view-scoped bindings in this graph.
   */
  private static final class ViewWithFragmentCImpl extends RalteRiaApplication_HiltComponents.ViewWithFragmentC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final FragmentCImpl fragmentCImpl;

    private final ViewWithFragmentCImpl viewWithFragmentCImpl = this;

    private ViewWithFragmentCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
        FragmentCImpl fragmentCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
      this.fragmentCImpl = fragmentCImpl;


    }
  }

  /**
   * Builds view scopes tied directly to an activity; the View is required.
   */
  private static final class ViewCBuilder implements RalteRiaApplication_HiltComponents.ViewC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private View view;

    private ViewCBuilder(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;
    }

    @Override
    public ViewCBuilder view(View view) {
      this.view = Preconditions.checkNotNull(view);
      return this;
    }

    @Override
    public RalteRiaApplication_HiltComponents.ViewC build() {
      // Throws IllegalStateException if view(...) was never called.
      Preconditions.checkBuilderRequirement(view, View.class);
      return new ViewCImpl(singletonCImpl, activityRetainedCImpl, activityCImpl, view);
    }
  }

  /**
   * Holds parent references only and adds no bindings.
   */
  private static final class ViewCImpl extends RalteRiaApplication_HiltComponents.ViewC {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ActivityCImpl activityCImpl;

    private final ViewCImpl viewCImpl = this;

    private ViewCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl,
        ActivityCImpl activityCImpl, View viewParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.activityCImpl = activityCImpl;


    }
  }

  /**
   * Builds the scope for one view model; both the SavedStateHandle and the ViewModelLifecycle must
   * be set before build.
   */
  private static final class ViewModelCBuilder implements RalteRiaApplication_HiltComponents.ViewModelC.Builder {
    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    private ViewModelCBuilder(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
      this.savedStateHandle = Preconditions.checkNotNull(handle);
      return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      this.viewModelLifecycle = Preconditions.checkNotNull(viewModelLifecycle);
      return this;
    }

    @Override
    public RalteRiaApplication_HiltComponents.ViewModelC build() {
      // Each check throws IllegalStateException for its own missing value, so the two setter calls
      // may come in either order.
      Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
      return new ViewModelCImpl(singletonCImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
    }
  }

  /**
   * One instance per view model request: it owns the SavedStateHandle for that view model and one
   * provider per view model class.
   */
  private static final class ViewModelCImpl extends RalteRiaApplication_HiltComponents.ViewModelC {
    /**
     * Stored so cases 14, 15, 19 and 20 can pass this scope's handle to their view model.
     */
    private final SavedStateHandle savedStateHandle;

    private final SingletonCImpl singletonCImpl;

    private final ActivityRetainedCImpl activityRetainedCImpl;

    private final ViewModelCImpl viewModelCImpl = this;

    private Provider<AICheckViewModel> aICheckViewModelProvider;

    private Provider<ActionCenterViewModel> actionCenterViewModelProvider;

    private Provider<AdPopupViewModel> adPopupViewModelProvider;

    private Provider<AppStateViewModel> appStateViewModelProvider;

    private Provider<ApplicationListViewModel> applicationListViewModelProvider;

    private Provider<CommunityViewModel> communityViewModelProvider;

    private Provider<DeepAnalysisReportViewModel> deepAnalysisReportViewModelProvider;

    private Provider<EssayGenerateViewModel> essayGenerateViewModelProvider;

    private Provider<EssayPolishViewModel> essayPolishViewModelProvider;

    private Provider<GpaCalculatorViewModel> gpaCalculatorViewModelProvider;

    private Provider<GuidedAssessmentViewModel> guidedAssessmentViewModelProvider;

    private Provider<LoginViewModel> loginViewModelProvider;

    private Provider<MaterialTaskBoardViewModel> materialTaskBoardViewModelProvider;

    private Provider<MembershipViewModel> membershipViewModelProvider;

    private Provider<MockInterviewViewModel> mockInterviewViewModelProvider;

    private Provider<PostDetailViewModel> postDetailViewModelProvider;

    private Provider<PreflightViewModel> preflightViewModelProvider;

    private Provider<ProfileViewModel> profileViewModelProvider;

    private Provider<ReleaseNotesViewModel> releaseNotesViewModelProvider;

    private Provider<SchoolDetailViewModel> schoolDetailViewModelProvider;

    private Provider<SchoolMatchViewModel> schoolMatchViewModelProvider;

    private Provider<SchoolSearchViewModel> schoolSearchViewModelProvider;

    private Provider<SettingsViewModel> settingsViewModelProvider;

    private Provider<StudyFunnelViewModel> studyFunnelViewModelProvider;

    private Provider<UnlockViewModel> unlockViewModelProvider;

    private ViewModelCImpl(SingletonCImpl singletonCImpl,
        ActivityRetainedCImpl activityRetainedCImpl, SavedStateHandle savedStateHandleParam,
        ViewModelLifecycle viewModelLifecycleParam) {
      this.singletonCImpl = singletonCImpl;
      this.activityRetainedCImpl = activityRetainedCImpl;
      this.savedStateHandle = savedStateHandleParam;
      initialize(savedStateHandleParam, viewModelLifecycleParam);

    }

    /**
     * These providers are not wrapped in DoubleCheck, so every get constructs a new view model;
     * the ids 0 to 24 follow the alphabetical order used in the two maps.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SavedStateHandle savedStateHandleParam,
        final ViewModelLifecycle viewModelLifecycleParam) {
      this.aICheckViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 0);
      this.actionCenterViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 1);
      this.adPopupViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 2);
      this.appStateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 3);
      this.applicationListViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 4);
      this.communityViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 5);
      this.deepAnalysisReportViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 6);
      this.essayGenerateViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 7);
      this.essayPolishViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 8);
      this.gpaCalculatorViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 9);
      this.guidedAssessmentViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 10);
      this.loginViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 11);
      this.materialTaskBoardViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 12);
      this.membershipViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 13);
      this.mockInterviewViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 14);
      this.postDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 15);
      this.preflightViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 16);
      this.profileViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 17);
      this.releaseNotesViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 18);
      this.schoolDetailViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 19);
      this.schoolMatchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 20);
      this.schoolSearchViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 21);
      this.settingsViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 22);
      this.studyFunnelViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 23);
      this.unlockViewModelProvider = new SwitchingProvider<>(singletonCImpl, activityRetainedCImpl, viewModelCImpl, 24);
    }

    /**
     * Maps each view model class name to its provider; Hilt's factory looks up the requested class
     * here and calls get once to create it.
     */
    @Override
    public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
      return LazyClassKeyMap.<javax.inject.Provider<ViewModel>>of(MapBuilder.<String, javax.inject.Provider<ViewModel>>newMapBuilder(25).put(AICheckViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) aICheckViewModelProvider)).put(ActionCenterViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) actionCenterViewModelProvider)).put(AdPopupViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) adPopupViewModelProvider)).put(AppStateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) appStateViewModelProvider)).put(ApplicationListViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) applicationListViewModelProvider)).put(CommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) communityViewModelProvider)).put(DeepAnalysisReportViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) deepAnalysisReportViewModelProvider)).put(EssayGenerateViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) essayGenerateViewModelProvider)).put(EssayPolishViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) essayPolishViewModelProvider)).put(GpaCalculatorViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) gpaCalculatorViewModelProvider)).put(GuidedAssessmentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) guidedAssessmentViewModelProvider)).put(LoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) loginViewModelProvider)).put(MaterialTaskBoardViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) materialTaskBoardViewModelProvider)).put(MembershipViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) membershipViewModelProvider)).put(MockInterviewViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) mockInterviewViewModelProvider)).put(PostDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) postDetailViewModelProvider)).put(PreflightViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) preflightViewModelProvider)).put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) profileViewModelProvider)).put(ReleaseNotesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) releaseNotesViewModelProvider)).put(SchoolDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) schoolDetailViewModelProvider)).put(SchoolMatchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) schoolMatchViewModelProvider)).put(SchoolSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) schoolSearchViewModelProvider)).put(SettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) settingsViewModelProvider)).put(StudyFunnelViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) studyFunnelViewModelProvider)).put(UnlockViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, ((Provider) unlockViewModelProvider)).build());
    }

    /**
     * Empty because no view model in this graph is created through assisted injection.
     */
    @Override
    public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
      return Collections.<Class<?>, Object>emptyMap();
    }

    /**
     * Id-switch provider for view models; dependencies come from the root's cached providers, plus
     * this scope's SavedStateHandle where a constructor needs it.
     */
    private static final class SwitchingProvider<T> implements Provider<T> {
      private final SingletonCImpl singletonCImpl;

      private final ActivityRetainedCImpl activityRetainedCImpl;

      private final ViewModelCImpl viewModelCImpl;

      private final int id;

      SwitchingProvider(SingletonCImpl singletonCImpl,
          ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl, int id) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
        this.viewModelCImpl = viewModelCImpl;
        this.id = id;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Ids 0 to 24 each build one view model; any other id throws AssertionError.
        switch (id) {
          case 0: // com.ralteria.app.ui.screens.essay.AICheckViewModel 
          return (T) new AICheckViewModel(singletonCImpl.provideApiServiceProvider.get());

          case 1: // com.ralteria.app.ui.viewmodel.ActionCenterViewModel 
          return (T) new ActionCenterViewModel(singletonCImpl.storageServiceProvider.get());

          case 2: // com.ralteria.app.ui.viewmodel.AdPopupViewModel 
          return (T) new AdPopupViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get());

          case 3: // com.ralteria.app.ui.viewmodel.AppStateViewModel 
          // Needs five shared services; on a cold graph this also builds NotificationService and,
          // through it, WorkManager.
          return (T) new AppStateViewModel(singletonCImpl.storageServiceProvider.get(), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.authServiceProvider.get(), singletonCImpl.studySyncServiceProvider.get(), singletonCImpl.notificationServiceProvider.get());

          case 4: // com.ralteria.app.ui.screens.application.ApplicationListViewModel 
          return (T) new ApplicationListViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.authServiceProvider.get(), singletonCImpl.notificationServiceProvider.get());

          case 5: // com.ralteria.app.ui.screens.community.CommunityViewModel 
          // Gets CommunityService through its placeholder field, which forwards to the cached
          // instance.
          return (T) new CommunityViewModel(singletonCImpl.communityServiceProvider.get(), singletonCImpl.authServiceProvider.get(), singletonCImpl.trackingServiceProvider.get());

          case 6: // com.ralteria.app.ui.screens.report.DeepAnalysisReportViewModel 
          // Paying for a report depends on AlipayService, which in turn builds purchase,
          // membership and auth on first use.
          return (T) new DeepAnalysisReportViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.alipayServiceProvider.get(), singletonCImpl.trackingServiceProvider.get());

          case 7: // com.ralteria.app.ui.screens.essay.EssayGenerateViewModel 
          return (T) new EssayGenerateViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get());

          case 8: // com.ralteria.app.ui.screens.essay.EssayPolishViewModel 
          return (T) new EssayPolishViewModel(singletonCImpl.provideApiServiceProvider.get());

          case 9: // com.ralteria.app.ui.screens.gpa.GpaCalculatorViewModel 
          return (T) new GpaCalculatorViewModel(singletonCImpl.provideApiServiceProvider.get());

          case 10: // com.ralteria.app.ui.screens.assessment.GuidedAssessmentViewModel 
          // Receives the shared AIConsentManager, so consent state is the same instance used
          // elsewhere in the app.
          return (T) new GuidedAssessmentViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.aIConsentManagerProvider.get());

          case 11: // com.ralteria.app.ui.screens.auth.LoginViewModel 
          // Login needs both sides of the AuthService–MembershipService cycle; each comes from its
          // cached provider.
          return (T) new LoginViewModel(singletonCImpl.authServiceProvider.get(), singletonCImpl.membershipServiceProvider.get());

          case 12: // com.ralteria.app.ui.screens.materials.MaterialTaskBoardViewModel 
          return (T) new MaterialTaskBoardViewModel(singletonCImpl.storageServiceProvider.get(), singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.trackingServiceProvider.get());

          case 13: // com.ralteria.app.ui.screens.membership.MembershipViewModel 
          return (T) new MembershipViewModel(singletonCImpl.membershipServiceProvider.get(), singletonCImpl.alipayServiceProvider.get(), singletonCImpl.authServiceProvider.get(), singletonCImpl.trackingServiceProvider.get());

          case 14: // com.ralteria.app.ui.screens.interview.MockInterviewViewModel 
          // Receives this scope's own SavedStateHandle, so saved state belongs to this view model
          // alone and is not shared with others.
          return (T) new MockInterviewViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.trackingServiceProvider.get(), viewModelCImpl.savedStateHandle);

          case 15: // com.ralteria.app.ui.screens.community.PostDetailViewModel 
          // Also takes this scope's SavedStateHandle along with community and auth services.
          return (T) new PostDetailViewModel(singletonCImpl.communityServiceProvider.get(), singletonCImpl.authServiceProvider.get(), viewModelCImpl.savedStateHandle);

          case 16: // com.ralteria.app.ui.screens.preflight.PreflightViewModel 
          // Uses PreflightRepository, which is itself built from ApiService, storage, auth and
          // tracking.
          return (T) new PreflightViewModel(singletonCImpl.preflightRepositoryProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.notificationServiceProvider.get(), singletonCImpl.trackingServiceProvider.get());

          case 17: // com.ralteria.app.ui.screens.profile.ProfileViewModel 
          return (T) new ProfileViewModel(singletonCImpl.authServiceProvider.get(), singletonCImpl.storageServiceProvider.get());

          case 18: // com.ralteria.app.ui.viewmodel.ReleaseNotesViewModel 
          return (T) new ReleaseNotesViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get());

          case 19: // com.ralteria.app.ui.screens.school.SchoolDetailViewModel 
          // Needs only ApiService and this scope's SavedStateHandle.
          return (T) new SchoolDetailViewModel(singletonCImpl.provideApiServiceProvider.get(), viewModelCImpl.savedStateHandle);

          case 20: // com.ralteria.app.ui.screens.school.SchoolMatchViewModel 
          // The widest view model: six arguments, including FullVersionService, whose first
          // creation pulls in most of the root scope.
          return (T) new SchoolMatchViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.studySyncServiceProvider.get(), singletonCImpl.trackingServiceProvider.get(), singletonCImpl.fullVersionServiceProvider.get(), viewModelCImpl.savedStateHandle);

          case 21: // com.ralteria.app.ui.screens.school.SchoolSearchViewModel 
          return (T) new SchoolSearchViewModel(singletonCImpl.provideApiServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.studySyncServiceProvider.get(), singletonCImpl.trackingServiceProvider.get());

          case 22: // com.ralteria.app.ui.screens.settings.SettingsViewModel 
          // Receives the application Context, not an Activity, so it does not hold a reference to
          // any activity.
          return (T) new SettingsViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(singletonCImpl.applicationContextModule), singletonCImpl.authServiceProvider.get(), singletonCImpl.storageServiceProvider.get());

          case 23: // com.ralteria.app.ui.viewmodel.StudyFunnelViewModel 
          // Combines tracking, storage, insight, sync and ApiService; all are cached root
          // instances.
          return (T) new StudyFunnelViewModel(singletonCImpl.trackingServiceProvider.get(), singletonCImpl.storageServiceProvider.get(), singletonCImpl.insightRepositoryProvider.get(), singletonCImpl.studySyncServiceProvider.get(), singletonCImpl.provideApiServiceProvider.get());

          case 24: // com.ralteria.app.ui.license.UnlockViewModel 
          // Shares the same LicenseStateHolder as MainActivity and LicenseInterceptor, so an
          // unlock performed here is visible to them.
          return (T) new UnlockViewModel(singletonCImpl.licenseServiceProvider.get(), singletonCImpl.configServiceProvider.get(), singletonCImpl.licenseStateHolderProvider.get());

          default: throw new AssertionError(id);
        }
      }
    }
  }

  /**
   * Builds service scopes; the Service is required and must be non-null.
   */
  private static final class ServiceCBuilder implements RalteRiaApplication_HiltComponents.ServiceC.Builder {
    private final SingletonCImpl singletonCImpl;

    private Service service;

    private ServiceCBuilder(SingletonCImpl singletonCImpl) {
      this.singletonCImpl = singletonCImpl;
    }

    @Override
    public ServiceCBuilder service(Service service) {
      this.service = Preconditions.checkNotNull(service);
      return this;
    }

    @Override
    public RalteRiaApplication_HiltComponents.ServiceC build() {
      // Throws IllegalStateException if service(...) was never called.
      Preconditions.checkBuilderRequirement(service, Service.class);
      return new ServiceCImpl(singletonCImpl, service);
    }
  }

  /**
   * Service scope: holds only the root reference and adds no bindings.
   */
  private static final class ServiceCImpl extends RalteRiaApplication_HiltComponents.ServiceC {
    private final SingletonCImpl singletonCImpl;

    private final ServiceCImpl serviceCImpl = this;

    private ServiceCImpl(SingletonCImpl singletonCImpl, Service serviceParam) {
      this.singletonCImpl = singletonCImpl;


    }
  }
}
