/*
 * Provides the MainApi network interface as a Retrofit-built implementation. MainScope makes one
 * instance per MainScope component.
 */
package mds.dragonlords.di.module;

import dagger.Module;
import dagger.Provides;

import mds.dragonlords.data.network.main.MainApi;
import mds.dragonlords.di.scope.MainScope;

import retrofit2.Retrofit;

@Module
class MainModule {
    @Provides
    @MainScope
    static MainApi provideMainApi(Retrofit retrofit) {
        return retrofit.create(MainApi.class);
    }

}
