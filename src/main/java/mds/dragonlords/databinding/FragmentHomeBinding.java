/*
 * Binding contract for the home fragment layout, exposing its loading image and WebView as final
 * fields and one bindable variable, the HomeViewModel, set through setViewmodel.
 */
package mds.dragonlords.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import mds.dragonlords.ui.HomeViewModel;

public abstract class FragmentHomeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loading;

  @NonNull
  public final WebView wb;

  @Bindable
  protected HomeViewModel mViewmodel;

  /**
   * The subclass passes both views from its binding array.
   */
  protected FragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView loading, WebView wb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.wb = wb;
  }

  public abstract void setViewmodel(@Nullable HomeViewModel viewmodel);
}
