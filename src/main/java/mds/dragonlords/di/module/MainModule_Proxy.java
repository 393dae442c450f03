/*
 * Constructs MainModule from code outside its package, because the module class itself is
 * package-private.
 */
package mds.dragonlords.di.module;

public final class MainModule_Proxy {
  private MainModule_Proxy() {}

  public static MainModule newInstance() {
    return new MainModule();
  }
}
