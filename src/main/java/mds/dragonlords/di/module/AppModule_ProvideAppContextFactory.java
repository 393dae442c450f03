/*
 * Supplies the application Context to the graph by resolving the Application from its provider and
 * handing it to AppModule.provideAppContext. get routes through the static helper, which other
 * callers can also use directly; create and the constructor only store the two dependencies.
 */
package mds.dragonlords.di.module;

import android.app.Application;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideAppContextFactory implements Factory<Context> {
  private final AppModule module;

  private final Provider<Application> contextProvider;

  public AppModule_ProvideAppContextFactory(AppModule module,
      Provider<Application> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return provideAppContext(module, contextProvider.get());
  }

  public static AppModule_ProvideAppContextFactory create(AppModule module,
      Provider<Application> contextProvider) {
    return new AppModule_ProvideAppContextFactory(module, contextProvider);
  }

  /**
   * Throws a NullPointerException with this message if the module returns null. Nothing is cached
   * here, so each call runs the module method again.
   */
  public static Context provideAppContext(AppModule instance, Application context) {
    return Preconditions.checkNotNull(instance.provideAppContext(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
