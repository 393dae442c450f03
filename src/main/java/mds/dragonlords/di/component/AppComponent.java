/*
 * Declares a singleton-scoped component that injects BaseApplication through AndroidInjector and
 * exposes Preferences to outside callers. Its bindings come from the four listed modules,
 * ViewModelProviderFactory among them. Through Builder, an Application must be bound as an
 * instance before build() creates the graph.
 */
package mds.dragonlords.di.component;

import android.app.Application;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

import mds.dragonlords.base.BaseApplication;
import mds.dragonlords.di.module.ActivityBuildersModule;
import mds.dragonlords.di.module.AppModule;
import mds.dragonlords.di.util.ViewModelProviderFactory;
import mds.dragonlords.utils.Preferences;

@Singleton
@Component(modules = {
                AndroidSupportInjectionModule.class,
                ActivityBuildersModule.class,
                AppModule.class,
                ViewModelProviderFactory.class
        }
)
public interface AppComponent extends AndroidInjector<BaseApplication> {
       // Lets code outside injection read the graph's Preferences.
       Preferences preferences();
        @Component.Builder
        interface Builder {
                @BindsInstance
                Builder application(Application application);
                AppComponent build();
        }
}
