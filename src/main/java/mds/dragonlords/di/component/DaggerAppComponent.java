/*
 * Implements AppComponent by wiring providers directly: the outer class holds app-wide providers
 * for Context, Application, Preferences and Retrofit, and nested classes build per-activity and
 * per-fragment graphs on top of them. Builder stores the Application, and build() passes it with a
 * new AppModule into initialize(). inject(BaseApplication) then installs a dispatching injector
 * keyed by activity class. When SplashActivity or MainActivity is injected, its factory creates a
 * subcomponent with its own MainApi, SidRepository and HomeViewModel providers built from the
 * outer ones. The Main subcomponent also registers Home, whose injection reuses Main's dispatching
 * injector and ViewModel factory.
 */
package mds.dragonlords.di.component;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.ViewModel;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import mds.dragonlords.MainActivity;
import mds.dragonlords.MainActivity_MembersInjector;
import mds.dragonlords.SplashActivity;
import mds.dragonlords.base.BaseActivity_MembersInjector;
import mds.dragonlords.base.BaseApplication;
import mds.dragonlords.base.BaseFragment_MembersInjector;
import mds.dragonlords.data.network.main.MainApi;
import mds.dragonlords.data.repository.SidRepository;
import mds.dragonlords.data.repository.SidRepository_Factory;
import mds.dragonlords.di.module.ActivityBuildersModule_ContributeMainActivity.MainActivitySubcomponent;
import mds.dragonlords.di.module.ActivityBuildersModule_ContributeSplashActivity.SplashActivitySubcomponent;
import mds.dragonlords.di.module.AppModule;
import mds.dragonlords.di.module.AppModule_ProvideAppContextFactory;
import mds.dragonlords.di.module.AppModule_ProvidePreferencesFactory;
import mds.dragonlords.di.module.AppModule_ProvideRetrofitInstanceFactory;
import mds.dragonlords.di.module.MainFragmentBuildersModule_ContributeHome.HomeSubcomponent;
import mds.dragonlords.di.module.MainModule_ProvideMainApiFactory;
import mds.dragonlords.di.util.ViewModelProviderFactory;
import mds.dragonlords.ui.Home;
import mds.dragonlords.ui.HomeViewModel;
import mds.dragonlords.ui.HomeViewModel_Factory;
import mds.dragonlords.ui.Home_MembersInjector;
import mds.dragonlords.utils.Preferences;

import retrofit2.Retrofit;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Cached by DoubleCheck, so every SidRepository and HomeViewModel in any subcomponent receives
   * the same Context object.
   */
  private Provider<Context> provideAppContextProvider;

  private Provider<Application> applicationProvider;

  /**
   * One cached Preferences, shared by preferences(), MainActivity injection and Home injection.
   */
  private Provider<Preferences> providePreferencesProvider;

  /**
   * Not wrapped in DoubleCheck, so each get() runs the module's provider again; subcomponents
   * reach it only through their cached MainApi providers.
   */
  private Provider<Retrofit> provideRetrofitInstanceProvider;

  /**
   * Each get() returns a new stateless factory; nothing is cached here.
   */
  private Provider<SplashActivitySubcomponent.Factory> splashActivitySubcomponentFactoryProvider;

  private Provider<MainActivitySubcomponent.Factory> mainActivitySubcomponentFactoryProvider;

  /**
   * Private, so instances come only from Builder.build(); every provider field is set in
   * initialize before any other method can run.
   */
  private DaggerAppComponent(AppModule appModuleParam, Application applicationParam) {

    initialize(appModuleParam, applicationParam);
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  /**
   * DispatchingAndroidInjector matches the injected object's class against these keys; at this
   * level only SplashActivity and MainActivity are present, and the capacity of 2 fits those two
   * puts. The raw Provider casts let the specific factory providers fit the wildcard value type.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
      getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
    return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(2)
        .put(SplashActivity.class, (Provider) splashActivitySubcomponentFactoryProvider)
        .put(MainActivity.class, (Provider) mainActivitySubcomponentFactoryProvider)
        .build();
  }

  /**
   * Builds a new map and injector on every call; nothing is keyed by string, so the second map is
   * empty.
   */
  private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
    return DispatchingAndroidInjector_Factory.newInstance(
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  @SuppressWarnings("unchecked")
  private void initialize(final AppModule appModuleParam, final Application applicationParam) {
    // The inner factory is created lazily on get(), and as an inner class it reads this
    // component's provider fields.
    this.splashActivitySubcomponentFactoryProvider =
        new Provider<SplashActivitySubcomponent.Factory>() {
          @Override
          public SplashActivitySubcomponent.Factory get() {
            return new SplashActivitySubcomponentFactory();
          }
        };
    this.mainActivitySubcomponentFactoryProvider =
        new Provider<MainActivitySubcomponent.Factory>() {
          @Override
          public MainActivitySubcomponent.Factory get() {
            return new MainActivitySubcomponentFactory();
          }
        };
    // Must be assigned before the three AppModule factories below, because each receives the
    // provider object when it is created.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // The first get() calls the module and later calls return that same object, making Preferences
    // a singleton for this component.
    this.providePreferencesProvider =
        DoubleCheck.provider(
            AppModule_ProvidePreferencesFactory.create(appModuleParam, applicationProvider));
    this.provideRetrofitInstanceProvider =
        AppModule_ProvideRetrofitInstanceFactory.create(appModuleParam, applicationProvider);
    this.provideAppContextProvider =
        DoubleCheck.provider(
            AppModule_ProvideAppContextFactory.create(appModuleParam, applicationProvider));
  }

  /**
   * Sets the application's android injector, which routes later activity injection requests to the
   * subcomponent factories in the map.
   */
  @Override
  public void inject(BaseApplication application) {
    injectBaseApplication(application);
  }

  @Override
  public Preferences preferences() {
    return providePreferencesProvider.get();
  }

  /**
   * Only the android injector is set on BaseApplication; no other members are injected.
   */
  private BaseApplication injectBaseApplication(BaseApplication instance) {
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
    return instance;
  }

  private final class SplashActivitySubcomponentFactory
      implements SplashActivitySubcomponent.Factory {
    @Override
    public SplashActivitySubcomponent create(SplashActivity activity) {
      // A null activity throws NullPointerException before any subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new SplashActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Graph for one SplashActivity injection; its fields live as long as this object, so the
   * DoubleCheck around MainApi caches one instance per subcomponent, not app-wide.
   */
  private final class SplashActivitySubcomponentImpl implements SplashActivitySubcomponent {
    private Provider<MainApi> provideMainApiProvider;

    private Provider<SidRepository> sidRepositoryProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private SplashActivitySubcomponentImpl(SplashActivity activity) {

      initialize(activity);
    }

    /**
     * Registers only HomeViewModel in the map handed to ViewModelProviderFactory.
     */
    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(HomeViewModel.class, (Provider) homeViewModelProvider);
    }

    private ViewModelProviderFactory getViewModelProviderFactory() {
      return new ViewModelProviderFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    /**
     * Order matters: MainApi is built before SidRepository, which takes it, and SidRepository
     * before HomeViewModel. Only MainApi is wrapped in DoubleCheck; the other two providers are
     * not cached here.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final SplashActivity activity) {
      this.provideMainApiProvider =
          DoubleCheck.provider(
              MainModule_ProvideMainApiFactory.create(provideRetrofitInstanceProvider));
      this.sidRepositoryProvider =
          SidRepository_Factory.create(provideMainApiProvider, provideAppContextProvider);
      this.homeViewModelProvider =
          HomeViewModel_Factory.create(
              sidRepositoryProvider, provideAppContextProvider, providePreferencesProvider);
    }

    @Override
    public void inject(SplashActivity activity) {
      injectSplashActivity(activity);
    }

    /**
     * Uses the outer dispatching injector, which has no Home entry, and a new
     * ViewModelProviderFactory on every call.
     */
    private SplashActivity injectSplashActivity(SplashActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectProviderFactory(instance, getViewModelProviderFactory());
      return instance;
    }
  }

  private final class MainActivitySubcomponentFactory implements MainActivitySubcomponent.Factory {
    @Override
    public MainActivitySubcomponent create(MainActivity activity) {
      // A null activity throws NullPointerException before the subcomponent is built.
      Preconditions.checkNotNull(activity);
      return new MainActivitySubcomponentImpl(activity);
    }
  }

  /**
   * Graph for one MainActivity injection; unlike the Splash graph it adds a Home factory and also
   * injects Preferences into the activity.
   */
  private final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private Provider<MainApi> provideMainApiProvider;

    private Provider<SidRepository> sidRepositoryProvider;

    private Provider<HomeViewModel> homeViewModelProvider;

    private Provider<HomeSubcomponent.Factory> homeSubcomponentFactoryProvider;

    private MainActivitySubcomponentImpl(MainActivity activity) {

      initialize(activity);
    }

    /**
     * Extends the outer map with Home, reaching the outer providers through
     * DaggerAppComponent.this; the capacity of 3 matches the three puts, so fragments injected
     * from MainActivity can be resolved.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>>
        getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf() {
      return MapBuilder.<Class<?>, Provider<AndroidInjector.Factory<?>>>newMapBuilder(3)
          .put(
              SplashActivity.class,
              (Provider) DaggerAppComponent.this.splashActivitySubcomponentFactoryProvider)
          .put(
              MainActivity.class,
              (Provider)
                  DaggerAppComponent.this.mainActivitySubcomponentFactoryProvider)
          .put(Home.class, (Provider) homeSubcomponentFactoryProvider)
          .build();
    }

    private DispatchingAndroidInjector<Object> getDispatchingAndroidInjectorOfObject() {
      return DispatchingAndroidInjector_Factory.newInstance(
          getMapOfClassOfAndProviderOfAndroidInjectorFactoryOf(), Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
    }

    private Map<Class<? extends ViewModel>, Provider<ViewModel>> getMapOfClassOfAndProviderOfViewModel() {
      return Collections.<Class<? extends ViewModel>, Provider<ViewModel>>singletonMap(HomeViewModel.class, (Provider) homeViewModelProvider);
    }

    private ViewModelProviderFactory getViewModelProviderFactory() {
      return new ViewModelProviderFactory(getMapOfClassOfAndProviderOfViewModel());
    }

    @SuppressWarnings("unchecked")
    private void initialize(final MainActivity activity) {
      // Creates a HomeSubcomponentFactory bound to this MainActivitySubcomponentImpl, so Home
      // injection uses this activity's providers.
      this.homeSubcomponentFactoryProvider =
          new Provider<HomeSubcomponent.Factory>() {
            @Override
            public HomeSubcomponent.Factory get() {
              return new HomeSubcomponentFactory();
            }
          };
      // Separate from the Splash graph's providers, so a MainActivity gets its own cached MainApi
      // rather than sharing the Splash one.
      this.provideMainApiProvider =
          DoubleCheck.provider(
              MainModule_ProvideMainApiFactory.create(provideRetrofitInstanceProvider));
      this.sidRepositoryProvider =
          SidRepository_Factory.create(provideMainApiProvider, provideAppContextProvider);
      this.homeViewModelProvider =
          HomeViewModel_Factory.create(
              sidRepositoryProvider, provideAppContextProvider, providePreferencesProvider);
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * Injection order: android injector, then ViewModel factory, then the singleton Preferences
     * from the outer component.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectAndroidInjector(instance, getDispatchingAndroidInjectorOfObject());
      BaseActivity_MembersInjector.injectProviderFactory(instance, getViewModelProviderFactory());
      MainActivity_MembersInjector.injectPreferences(instance, DaggerAppComponent.this.providePreferencesProvider.get());
      return instance;
    }

    private final class HomeSubcomponentFactory implements HomeSubcomponent.Factory {
      @Override
      public HomeSubcomponent create(Home home) {
        // A null Home throws NullPointerException here.
        Preconditions.checkNotNull(home);
        return new HomeSubcomponentImpl(home);
      }
    }

    private final class HomeSubcomponentImpl implements HomeSubcomponent {
      /**
       * The Home argument is not kept; inject receives the fragment again.
       */
      private HomeSubcomponentImpl(Home home) {}

      @Override
      public void inject(Home home) {
        injectHome(home);
      }

      /**
       * Each call builds a new injector and ViewModel factory from the enclosing MainActivity
       * graph, so Home uses that activity's HomeViewModel provider, while Preferences comes from
       * the outer singleton.
       */
      private Home injectHome(Home instance) {
        DaggerFragment_MembersInjector.injectAndroidInjector(
            instance, MainActivitySubcomponentImpl.this.getDispatchingAndroidInjectorOfObject());
        BaseFragment_MembersInjector.injectProviderFactory(
            instance, MainActivitySubcomponentImpl.this.getViewModelProviderFactory());
        Home_MembersInjector.injectPreferences(
            instance, DaggerAppComponent.this.providePreferencesProvider.get());
        return instance;
      }
    }
  }

  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until application() is called; build() checks it.
     */
    private Application applicationParam;
    @Override
    public Builder application(Application application) {
      // A null Application throws NullPointerException here rather than at build().
      this.applicationParam = Preconditions.checkNotNull(application);
      return this;
    }
    @Override
    public AppComponent build() {
      // Throws IllegalStateException if application() was never called; each build() creates a new
      // AppModule and component, so singletons are not shared between built graphs.
      Preconditions.checkBuilderRequirement(applicationParam, Application.class);
      return new DaggerAppComponent(new AppModule(), applicationParam);
    }
  }
}
