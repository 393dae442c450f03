/*
 * Registers the injector subcomponent for MainActivity. The module annotation names the
 * subcomponent, and the binding puts its factory into the class-keyed injector map, so injecting a
 * MainActivity finds this factory by the activity's class. The subcomponent carries MainScope plus
 * the view model, API and fragment builder modules.
 */
package mds.dragonlords.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import mds.dragonlords.MainActivity;
import mds.dragonlords.di.scope.MainScope;

@Module(
  subcomponents = ActivityBuildersModule_ContributeMainActivity.MainActivitySubcomponent.class
)
public abstract class ActivityBuildersModule_ContributeMainActivity {
  /**
   * Private, so the module is used only through its annotations and is never instantiated.
   */
  private ActivityBuildersModule_ContributeMainActivity() {}

  @Binds
  @IntoMap
  @ClassKey(MainActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(MainActivitySubcomponent.Factory builder);

  @MainScope
  @Subcomponent(
    modules = {
      MainViewModelModule.class,
      MainModule.class,
      MainFragmentBuildersModule.class
    }
  )
  public interface MainActivitySubcomponent extends AndroidInjector<MainActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<MainActivity> {}
  }
}
