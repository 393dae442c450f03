/*
 * Application whose Dagger injector is the app component, built with this instance bound as the
 * application so modules can provide it.
 */
package mds.dragonlords.base;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

import mds.dragonlords.di.component.DaggerAppComponent;

public class BaseApplication extends DaggerApplication {

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        return DaggerAppComponent.builder().application(this).build();
    }
}
