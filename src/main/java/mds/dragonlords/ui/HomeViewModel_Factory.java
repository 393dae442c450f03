/*
 * Creates HomeViewModel in two steps: first construction with the repository and context, then
 * injection of the preferences field through HomeViewModel_MembersInjector. Each get resolves its
 * providers again and returns a new instance; create only stores the three providers.
 */
package mds.dragonlords.ui;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import mds.dragonlords.data.repository.SidRepository;
import mds.dragonlords.utils.Preferences;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<SidRepository> loginRepositoryProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Preferences> preferencesProvider;

  public HomeViewModel_Factory(Provider<SidRepository> loginRepositoryProvider,
      Provider<Context> contextProvider, Provider<Preferences> preferencesProvider) {
    this.loginRepositoryProvider = loginRepositoryProvider;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HomeViewModel get() {
    // Construction comes first, so the constructor, including its device id lookup, runs before
    // preferences is assigned.
    HomeViewModel instance = newInstance(loginRepositoryProvider.get(), contextProvider.get());
    HomeViewModel_MembersInjector.injectPreferences(instance, preferencesProvider.get());
    return instance;
  }

  public static HomeViewModel_Factory create(
      Provider<SidRepository> loginRepositoryProvider, Provider<Context> contextProvider,
      Provider<Preferences> preferencesProvider) {
    return new HomeViewModel_Factory(loginRepositoryProvider, contextProvider, preferencesProvider);
  }

  /**
   * Constructs without field injection, so a caller that uses only newInstance gets a null
   * preferences field.
   */
  public static HomeViewModel newInstance(SidRepository loginRepository, Context context) {
    return new HomeViewModel(loginRepository, context);
  }
}
