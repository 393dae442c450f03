/*
 * Contributes HomeViewModel to a multibound map of ViewModel instances keyed by
 * HomeViewModel.class. A factory holding that map can then create the view model from its class.
 */
package mds.dragonlords.di.module;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;

import mds.dragonlords.di.util.ViewModelKey;
import mds.dragonlords.ui.HomeViewModel;

@Module
public abstract class MainViewModelModule {

    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel.class)
    public abstract ViewModel bindHomeViewModel(HomeViewModel homeViewModel);

}
