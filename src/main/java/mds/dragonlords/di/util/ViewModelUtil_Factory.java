/*
 * Builds ViewModelUtil instances, which need no dependencies. create always hands out the one
 * shared factory, while get and newInstance each construct a new ViewModelUtil.
 */
package mds.dragonlords.di.util;

import dagger.internal.Factory;

public final class ViewModelUtil_Factory implements Factory<ViewModelUtil> {
  private static final ViewModelUtil_Factory INSTANCE = new ViewModelUtil_Factory();

  @Override
  public ViewModelUtil get() {
    return new ViewModelUtil();
  }

  public static ViewModelUtil_Factory create() {
    return INSTANCE;
  }

  public static ViewModelUtil newInstance() {
    return new ViewModelUtil();
  }
}
