/*
 * Adds an injector for the Home fragment to each component that includes this module;
 * MainActivity's subcomponent does.
 */
package mds.dragonlords.di.module;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import mds.dragonlords.ui.Home;

@Module
abstract class MainFragmentBuildersModule {
    @ContributesAndroidInjector
    abstract Home contributeHome();
}
