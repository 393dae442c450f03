/*
 * Builds MainApi instances for the graph by taking Retrofit from its provider and calling the
 * static MainModule.provideMainApi. get and the static helper share that path, and create only
 * wraps the provider.
 */
package mds.dragonlords.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import mds.dragonlords.data.network.main.MainApi;

import retrofit2.Retrofit;

public final class MainModule_ProvideMainApiFactory implements Factory<MainApi> {
  private final Provider<Retrofit> retrofitProvider;

  public MainModule_ProvideMainApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MainApi get() {
    return provideMainApi(retrofitProvider.get());
  }

  public static MainModule_ProvideMainApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new MainModule_ProvideMainApiFactory(retrofitProvider);
  }

  /**
   * Throws a NullPointerException with this message if the module returns null. No caching happens
   * here; each call asks Retrofit to create the interface again.
   */
  public static MainApi provideMainApi(Retrofit retrofit) {
    return Preconditions.checkNotNull(MainModule.provideMainApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
