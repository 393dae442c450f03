/*
 * Declares which activities get dagger-android injectors. Each abstract method yields a MainScope
 * subcomponent for one activity, built from the listed modules. Only MainActivity's list includes
 * the fragment builders, so only fragments hosted there can be injected this way.
 */
package mds.dragonlords.di.module;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import mds.dragonlords.MainActivity;
import mds.dragonlords.SplashActivity;
import mds.dragonlords.di.scope.MainScope;

@Module
public abstract class ActivityBuildersModule {

    @MainScope
    @ContributesAndroidInjector(modules = {MainViewModelModule.class, MainModule.class, MainFragmentBuildersModule.class})
    abstract MainActivity contributeMainActivity();

    @MainScope
    @ContributesAndroidInjector(modules = {MainViewModelModule.class, MainModule.class})
    abstract SplashActivity contributeSplashActivity();
}
