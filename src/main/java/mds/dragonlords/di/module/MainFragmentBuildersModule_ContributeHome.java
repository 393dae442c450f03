/*
 * Registers the injector subcomponent for the Home fragment. Its factory is bound into the
 * class-keyed injector map under Home.class, so injecting a Home looks it up by that class.
 */
package mds.dragonlords.di.module;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

import mds.dragonlords.ui.Home;

@Module(
  subcomponents = MainFragmentBuildersModule_ContributeHome.HomeSubcomponent.class
)
public abstract class MainFragmentBuildersModule_ContributeHome {
  private MainFragmentBuildersModule_ContributeHome() {}

  @Binds
  @IntoMap
  @ClassKey(Home.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(HomeSubcomponent.Factory builder);

  /**
   * Has no scope annotation of its own. It lists no modules, so it adds no bindings beyond those
   * it can reach from the component that includes it.
   */
  @Subcomponent
  public interface HomeSubcomponent extends AndroidInjector<Home> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<Home> {}
  }
}
