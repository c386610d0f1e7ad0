package com.ralteria.app.data.network;

import com.ralteria.app.data.license.LicenseApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Supplies LicenseApi from NetworkModule, created on the singleton Retrofit.
 */
public final class NetworkModule_ProvideLicenseApiFactory implements Factory<LicenseApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLicenseApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LicenseApi get() {
    return provideLicenseApi(retrofitProvider.get());
  }

  public static NetworkModule_ProvideLicenseApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLicenseApiFactory(retrofitProvider);
  }

  public static LicenseApi provideLicenseApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideLicenseApi(retrofit));
  }
}
