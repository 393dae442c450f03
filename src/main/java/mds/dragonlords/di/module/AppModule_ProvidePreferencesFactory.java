/*
 * Supplies Preferences to the graph by resolving the Application from its provider and passing it
 * to AppModule.providePreferences. get delegates to the static helper, and create only wraps the
 * module and provider in a new factory.
 */
package mds.dragonlords.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import mds.dragonlords.utils.Preferences;

public final class AppModule_ProvidePreferencesFactory implements Factory<Preferences> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvidePreferencesFactory(AppModule module,
      Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Preferences get() {
    return providePreferences(module, contextProvider.get());
  }

  public static AppModule_ProvidePreferencesFactory create(AppModule module,
      Provider<Application> contextProvider) {
    return new AppModule_ProvidePreferencesFactory(module, contextProvider);
  }

  /**
   * A null result from the module becomes a NullPointerException carrying this message. Each call
   * builds its value anew, because nothing is cached at this level.
   */
  public static Preferences providePreferences(AppModule instance, Application application) {
    return Preconditions.checkNotNull(instance.providePreferences(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
