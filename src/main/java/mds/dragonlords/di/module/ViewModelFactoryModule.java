/*
 * Exposes ViewModelProviderFactory as the ViewModelProvider.Factory binding, with no provider
 * method body needed.
 */
package mds.dragonlords.di.module;

import androidx.lifecycle.ViewModelProvider;

import dagger.Binds;
import dagger.Module;

import mds.dragonlords.di.util.ViewModelProviderFactory;

@Module
public abstract class ViewModelFactoryModule {

    @Binds
    public abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelProviderFactory factory);
}
