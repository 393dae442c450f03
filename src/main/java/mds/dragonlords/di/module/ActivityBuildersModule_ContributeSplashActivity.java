/*
 * Registers the injector subcomponent for SplashActivity. Its factory goes into the class-keyed
 * injector map under SplashActivity.class, and that is how injection finds it. The subcomponent
 * carries MainScope with the view model and API modules.
 */
package mds.dragonlords.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import mds.dragonlords.SplashActivity;
import mds.dragonlords.di.scope.MainScope;

@Module(
  subcomponents = ActivityBuildersModule_ContributeSplashActivity.SplashActivitySubcomponent.class
)
public abstract class ActivityBuildersModule_ContributeSplashActivity {
  private ActivityBuildersModule_ContributeSplashActivity() {}

  @Binds
  @IntoMap
  @ClassKey(SplashActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SplashActivitySubcomponent.Factory builder);

  /**
   * Unlike MainActivity's subcomponent, this one leaves out the fragment builder module, so no
   * fragment injectors are reachable from SplashActivity.
   */
  @MainScope
  @Subcomponent(
    modules = {
      MainViewModelModule.class,
      MainModule.class
    }
  )
  public interface SplashActivitySubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SplashActivity> {}
  }
}
