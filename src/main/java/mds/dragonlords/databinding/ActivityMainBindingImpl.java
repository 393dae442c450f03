/*
 * Applies the two variables to the bottom navigation bar. Each setter stores its value, sets its
 * dirty bit under the lock and requests a rebind; executeBindings later takes and clears the bits
 * and reruns only the adapter calls whose inputs changed. Bit 0x4 marks a full invalidation and is
 * part of both masks.
 */
package mds.dragonlords.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import mds.dragonlords.BR;
import mds.dragonlords.R;
import mds.dragonlords.ui.NavigationBindingAdapter;
import mds.dragonlords.ui.NavigationEventHandler;

public class ActivityMainBindingImpl extends ActivityMainBinding {

  @Nullable
  private static final IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // Maps each view id to its slot in the array that mapBindings fills; slot 0 is the root, so
    // five slots are requested.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.BottomNavigation, 1);
    sViewsWithIds.put(R.id.wb, 2);
    sViewsWithIds.put(R.id.loading, 3);
    sViewsWithIds.put(R.id.viewProgress, 4);
  }

  // flag 0 (0x1L): handler
  // flag 1 (0x2L): selectedItemId
  // flag 2 (0x4L): null
  private long mDirtyFlags = 0xffffffffffffffffL;

  public ActivityMainBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ActivityMainBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Casts follow the slots above: 1 bar, 3 image, 4 progress bar, 2 WebView; a local field count
    // of 0 means no observable fields are watched, which is why onFieldChange returns false.
    super(bindingComponent, root, 0, (BottomNavigationView) bindings[1], (ImageView) bindings[3],
        (ProgressBar) bindings[4], (WebView) bindings[2]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    // Marks everything dirty, so the first pass binds both the listener and the selection even if
    // neither setter is called.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.handler == variableId) {
      setHandler((NavigationEventHandler) variable);
    } else if (BR.selectedItemId == variableId) {
      setSelectedItemId((Integer) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHandler(@Nullable NavigationEventHandler Handler) {
    this.mHandler = Handler;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.handler);
    super.requestRebind();
  }

  @Override
  public void setSelectedItemId(@Nullable Integer SelectedItemId) {
    this.mSelectedItemId = SelectedItemId;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.selectedItemId);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Bits are taken and cleared under the lock, so a setter that runs during binding sets a
      // fresh bit and its change is applied in the next pass.
      mDirtyFlags = 0;
    }
    NavigationEventHandler handler = mHandler;
    Integer selectedItemId = mSelectedItemId;
    BottomNavigationView.OnNavigationItemSelectedListener handlerOnNavigationClick = null;
    // 0x5 is the handler bit plus full invalidation; after only setSelectedItemId the bits are
    // 0x2, so 0x2 & 0x5 is 0 and the listener stays as it is, while 0x2 & 0x6 rebinds the
    // selection.
    if ((dirtyFlags & 0x5L) != 0) {
      if (handler != null) {
        handlerOnNavigationClick = handler::onNavigationClick;
      }
      NavigationBindingAdapter.setOnNavigationItemSelectedListener(this.BottomNavigation, handlerOnNavigationClick);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      NavigationBindingAdapter.setSelectedItem(this.BottomNavigation, selectedItemId);
    }
  }
}
