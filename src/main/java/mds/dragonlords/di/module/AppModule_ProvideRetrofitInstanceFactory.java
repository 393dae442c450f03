/*
 * Supplies the Retrofit instance to the graph by resolving the Application from its provider and
 * passing it to AppModule.provideRetrofitInstance. get delegates to the static helper, and create
 * only stores the module and provider.
 */
package mds.dragonlords.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AppModule_ProvideRetrofitInstanceFactory implements Factory<Retrofit> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideRetrofitInstanceFactory(AppModule module,
      Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitInstance(module, contextProvider.get());
  }

  public static AppModule_ProvideRetrofitInstanceFactory create(AppModule module,
      Provider<Application> contextProvider) {
    return new AppModule_ProvideRetrofitInstanceFactory(module, contextProvider);
  }

  /**
   * Rejects a null from the module with a NullPointerException. Because there is no caching here,
   * each call asks the module for a Retrofit again.
   */
  public static Retrofit provideRetrofitInstance(AppModule instance, Application context) {
    return Preconditions.checkNotNull(instance.provideRetrofitInstance(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
