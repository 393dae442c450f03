/*
 * Binding contract for the main layout: it exposes the bottom navigation bar, the loading image,
 * the progress bar and the WebView as final fields, and declares two bindable variables, the
 * navigation handler and the selected item id, which ActivityMainBindingImpl applies to the bar
 * through the two setters.
 */
package mds.dragonlords.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import mds.dragonlords.ui.NavigationEventHandler;

public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final BottomNavigationView BottomNavigation;

  @NonNull
  public final ImageView loading;

  @NonNull
  public final ProgressBar viewProgress;

  @NonNull
  public final WebView wb;

  @Bindable
  protected NavigationEventHandler mHandler;

  @Bindable
  protected Integer mSelectedItemId;

  /**
   * The views arrive already found in the inflated layout; the subclass passes them from its
   * binding array.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomNavigationView BottomNavigation, ImageView loading, ProgressBar viewProgress,
      WebView wb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.BottomNavigation = BottomNavigation;
    this.loading = loading;
    this.viewProgress = viewProgress;
    this.wb = wb;
  }

  public abstract void setHandler(@Nullable NavigationEventHandler handler);

  public abstract void setSelectedItemId(@Nullable Integer selectedItemId);
}
