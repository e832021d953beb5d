/*
 * Concrete binding for the sentiment layout. The constructor maps the root and eight views found
 * by id, hands them positionally to the base class, tags the root and requests one rebind. Nothing
 * is bound from data, so executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.telbetix.whosthis.R;

import app.ui.sentiment.SentimentViewModel;

public class SentimentBindingImpl extends SentimentBinding  {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The indices are 0 for the scroll root, 1 emoji, 2 animation, 3 sad, 4 happy, 5 neutral, 6
    // result, 7 chart and 8 score text. The constructor casts by these numbers, so moving an id
    // means updating both places.
    sViewsWithIds.put(R.id.emoji, 1);
    sViewsWithIds.put(R.id.sentiment_result, 6);
    sViewsWithIds.put(R.id.animation_view, 2);
    sViewsWithIds.put(R.id.sad_view, 3);
    sViewsWithIds.put(R.id.happy_view, 4);
    sViewsWithIds.put(R.id.neutral_view, 5);
    sViewsWithIds.put(R.id.score_textview, 8);
    sViewsWithIds.put(R.id.sentiment_chart, 7);
  }

  public long mDirtyFlags = -1L;

  public SentimentBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 9 is the array length: the root at index 0 plus eight views found by id.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
  }

  private SentimentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LottieAnimationView) bindings[2],
        (FrameLayout) bindings[1], (LottieAnimationView) bindings[4],
        (LottieAnimationView) bindings[5], (LottieAnimationView) bindings[3],
        (TextView) bindings[8], (HorizontalBarChart) bindings[7],
        (ScrollView) bindings[0], (RelativeLayout) bindings[6]);
    // The scroll container is the root view, so this clears the root's tag before the dataBinding
    // tag is set on it.
    this.scrollContainer.setTag(null);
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
  public void setState(SentimentViewModel State) {
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
