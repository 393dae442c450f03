/*
 * Dagger Factory for SidRepository: get() reads a MainApi and a Context from the two providers on
 * each call and hands them to the constructor through newInstance, so every get() builds a new
 * repository, while create() only wraps the providers.
 */
package mds.dragonlords.data.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

import mds.dragonlords.data.network.main.MainApi;

public final class SidRepository_Factory implements Factory<SidRepository> {
  private final Provider<MainApi> mainApiProvider;

  private final Provider<Context> contextProvider;

  public SidRepository_Factory(Provider<MainApi> mainApiProvider,
      Provider<Context> contextProvider) {
    this.mainApiProvider = mainApiProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public SidRepository get() {
    // Providers are read here rather than in the constructor, so dependencies are resolved at each
    // get().
    return newInstance(mainApiProvider.get(), contextProvider.get());
  }

  public static SidRepository_Factory create(Provider<MainApi> mainApiProvider,
      Provider<Context> contextProvider) {
    return new SidRepository_Factory(mainApiProvider, contextProvider);
  }

  public static SidRepository newInstance(MainApi mainApi, Context context) {
    return new SidRepository(mainApi, context);
  }
}
