/*
 * Fills the injectable fields of a Home fragment from three providers. injectMembers takes one
 * value from each provider on every call and assigns them in a fixed order: the Android injector
 * through DaggerFragment's injector, the ViewModel provider factory through BaseFragment's
 * injector, and the Preferences instance straight into the field. The constructor and create only
 * store the providers, so no value is fetched until injectMembers runs.
 */
package mds.dragonlords.ui;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import mds.dragonlords.base.BaseFragment_MembersInjector;
import mds.dragonlords.di.util.ViewModelProviderFactory;
import mds.dragonlords.utils.Preferences;

public final class Home_MembersInjector implements MembersInjector<Home> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProviderFactory> providerFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  public Home_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProviderFactory> providerFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.providerFactoryProvider = providerFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<Home> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProviderFactory> providerFactoryProvider,
      Provider<Preferences> preferencesProvider) {
    return new Home_MembersInjector(androidInjectorProvider, providerFactoryProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(Home instance) {
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    BaseFragment_MembersInjector.injectProviderFactory(instance, providerFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * Assigns the field directly, so Home.preferences must be visible within this package; a null
   * argument is stored as is.
   */
  public static void injectPreferences(Home instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
