/*
 * Assigns the preferences field of HomeViewModel. injectMembers takes the value from the stored
 * provider, while the static injectPreferences takes a given value and is what
 * HomeViewModel_Factory calls.
 */
package mds.dragonlords.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import mds.dragonlords.utils.Preferences;

public final class HomeViewModel_MembersInjector implements MembersInjector<HomeViewModel> {
  private final Provider<Preferences> preferencesProvider;

  public HomeViewModel_MembersInjector(Provider<Preferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<HomeViewModel> create(Provider<Preferences> preferencesProvider) {
    return new HomeViewModel_MembersInjector(preferencesProvider);
  }

  @Override
  public void injectMembers(HomeViewModel instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Writes the package-private field directly, which works only because this class is in
   * HomeViewModel's package.
   */
  public static void injectPreferences(HomeViewModel instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
