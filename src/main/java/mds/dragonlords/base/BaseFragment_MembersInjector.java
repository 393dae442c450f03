/*
 * Fills the injected fields of a BaseFragment from two providers: the Android injector field that
 * DaggerFragment declares, and the protected providerFactory. injectMembers asks each provider for
 * a value on every call and assigns them in that order, superclass field first. The static create
 * and injectProviderFactory methods let other injector code build this object or set only the
 * factory field.
 */
package mds.dragonlords.base;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.DaggerFragment_MembersInjector;

import javax.inject.Provider;

import mds.dragonlords.di.util.ViewModelProviderFactory;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<ViewModelProviderFactory> providerFactoryProvider;

  public BaseFragment_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProviderFactory> providerFactoryProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.providerFactoryProvider = providerFactoryProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<ViewModelProviderFactory> providerFactoryProvider) {
    return new BaseFragment_MembersInjector(androidInjectorProvider, providerFactoryProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // The inherited field is set through the parent class's own injector, because it is declared
    // on DaggerFragment.
    DaggerFragment_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectProviderFactory(instance, providerFactoryProvider.get());
  }

  public static void injectProviderFactory(BaseFragment instance,
      ViewModelProviderFactory providerFactory) {
    // Plain field assignment works because providerFactory is protected and this class is in the
    // same package.
    instance.providerFactory = providerFactory;
  }
}
