/*
 * Supplies the OkHttpClient by resolving the auth and license interceptors and delegating to the
 * shared NetworkModule INSTANCE, which does the actual client construction. get() resolves both
 * interceptors on every call and returns whatever the module builds.
 */
package com.ralteria.app.data.network;

import com.ralteria.app.data.license.LicenseInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class NetworkModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<AuthInterceptor> authInterceptorProvider;

  private final Provider<LicenseInterceptor> licenseInterceptorProvider;

  public NetworkModule_ProvideOkHttpClientFactory(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<LicenseInterceptor> licenseInterceptorProvider) {
    this.authInterceptorProvider = authInterceptorProvider;
    this.licenseInterceptorProvider = licenseInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The auth interceptor is resolved before the license one, following argument order.
    return provideOkHttpClient(authInterceptorProvider.get(), licenseInterceptorProvider.get());
  }

  public static NetworkModule_ProvideOkHttpClientFactory create(
      Provider<AuthInterceptor> authInterceptorProvider,
      Provider<LicenseInterceptor> licenseInterceptorProvider) {
    return new NetworkModule_ProvideOkHttpClientFactory(authInterceptorProvider, licenseInterceptorProvider);
  }

  public static OkHttpClient provideOkHttpClient(AuthInterceptor authInterceptor,
      LicenseInterceptor licenseInterceptor) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers of get() and of this static method never receive a null client.
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(authInterceptor, licenseInterceptor));
  }
}
