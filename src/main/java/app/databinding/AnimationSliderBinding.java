/*
 * Binds an image-dialog layout that holds an animation area and an image slider, and it binds no
 * expressions. The constructor maps the layout's views once, hands them to SliderBaseBinding,
 * registers the binding on the root view and schedules a first pass. executeBindings only clears
 * the dirty flags, and hasPendingBindings reports whether they are nonzero. invalidateAll sets the
 * flag again and schedules another pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.cardview.widget.CardView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.telbetix.whosthis.R;
import com.smarteist.autoimageslider.SliderView;

import app.dialog.image.ImageDialogViewModel;

public class AnimationSliderBinding extends SliderBaseBinding {

    /**
     * Maps layout ids to slots in the array that mapBindings returns. Slot 0 is not listed, so it
     * is filled from the layout's binding tag, and the constructor clears that tag on
     * rootScrollView.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    static {
        viewIds.put(R.id.animation_view_container, 1);
        viewIds.put(R.id.animation_view, 2);
        viewIds.put(R.id.image_slider_container, 3);
        viewIds.put(R.id.image_slider, 4);
    }
    /**
     * Bitmask of pending work, and any nonzero value makes hasPendingBindings return true. Every
     * bit is set until the constructor narrows it to 2.
     */
    public long dirtyFlags = -1;

    public AnimationSliderBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
      // Asks mapBindings for 5 slots, indices 0 to 4, which matches the highest index in viewIds.
      this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIds));
    }

    // The layout's views are mapped once and then passed on to the base binding.
    private AnimationSliderBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
      super(bindingComponent, view, 0,
            (LottieAnimationView) bindings[2],
            (FrameLayout) bindings[1],
            (ScrollView) bindings[0],
            (SliderView) bindings[4],
            (CardView) bindings[3]);
      // The tag that located this view during mapping is no longer needed, so it is reset to null.
      this.rootScrollView.setTag(null);
      // Stores this binding on the root view under R.id.dataBinding, where
      // DataBindingUtil.getBinding looks it up.
      view.setTag(R.id.dataBinding, this);
      // Flag 2 marks the first full pass, and requestRebind then schedules executeBindings.
      synchronized (this) {
          this.dirtyFlags = 2;
      }
      requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so a pass only consumes the pending flags.
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void setViewModel(ImageDialogViewModel viewModel) {
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
