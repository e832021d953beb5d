/*
 * Concrete binding for the results counter layout. The constructor maps the root and seven views
 * by id into an array of eight, hands them positionally to the base class, tags the root and
 * requests one rebind. Nothing is bound from data, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telbetix.whosthis.R;

import app.result.action.ResultViewModel;

public class ResultsCounterBindingImpl extends ResultsCounterBinding {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Ids map to array indices 1 to 7, and index 0 is the root. The view whose id is
    // results_counter_layout sits at index 1 and is passed as counterLayout, while index 0 is
    // passed as rootLayout and becomes the resultsCounterLayout field.
    sViewsWithIds.put(R.id.results_counter_layout, 1);
    sViewsWithIds.put(R.id.results_found, 2);
    sViewsWithIds.put(R.id.progress_bar, 3);
    sViewsWithIds.put(R.id.processed_text_container, 4);
    sViewsWithIds.put(R.id.processed_text, 5);
    sViewsWithIds.put(R.id.animation_view, 6);
    sViewsWithIds.put(R.id.please_be_patient, 7);
  }

  public long mDirtyFlags = -1L;

  public ResultsCounterBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 8 is the array length: the root at index 0 plus the seven views found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
  }

  private ResultsCounterBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LottieAnimationView) bindings[6],
        (TextView) bindings[7], (TextView) bindings[5],
        (NestedScrollView) bindings[4], (ContentLoadingProgressBar) bindings[3],
        (RelativeLayout) bindings[1], (TextView) bindings[2],
        (RelativeLayout) bindings[0]);
    // Only the root is stored in a field here, so it is the only view whose tag is cleared.
    this.resultsCounterLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Bit 0x2 marks one pass as due; executeBindings treats every bit alike.
      mDirtyFlags = 0x2L;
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

  // The layout binds nothing from the state.
  @Override
  public void setState(ResultViewModel State) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // The only effect of the pass is to clear the flag, after which hasPendingBindings returns
      // false.
      mDirtyFlags = 0;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Requests another pass, which again changes nothing.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // No variable is accepted for any id.
    return false;
  }
}
