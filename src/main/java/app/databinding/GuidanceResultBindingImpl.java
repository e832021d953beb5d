/*
 * Concrete binding for the guidance result layout, which has no variables. The constructor maps
 * three views, keeps the root RelativeLayout, tags the root and requests one rebind.
 * executeBindings only clears the dirty flag, so one pass leaves nothing pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.guidance.result.ResultGuidanceView;

public class GuidanceResultBindingImpl extends GuidanceResultBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Both views are found by id: the guidance view goes to index 1 and the button to index 2.
    // Index 0 is the root layout that the constructor keeps in rootLayout.
    sViewsWithIds.put(R.id.results_guidance_view, 1);
    sViewsWithIds.put(R.id.got_it_button, 2);
  }

  // views
  public final RelativeLayout rootLayout;

  /**
   * -1 sets every bit, so the binding reports pending work from creation until its first pass.
   */
  public long mDirtyFlags = -1L;

  public GuidanceResultBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 3 is the length of the bindings array and covers indices 0 to 2.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
  }

  private GuidanceResultBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (MaterialButton) bindings[2],
        (ResultGuidanceView) bindings[1]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Bit 0x1 only marks that one pass is due; no view changes in that pass.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing the flag is the pass's only effect, after which hasPendingBindings returns false.
      mDirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    // Asks for another pass even though that pass changes nothing.
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is accepted for any id.
    return false;
  }
}
