package mds.dragonlords;

/**
 * Binding ids, matched by number with the name table in DataBinderMapperImpl.
 */
public class BR {
  public static final int _all = 0;

  public static final int handler = 1;

  public static final int selectedItemId = 2;

  public static final int viewmodel = 3;
}
