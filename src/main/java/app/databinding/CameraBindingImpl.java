/*
 * Concrete binding for the camera layout. The constructor maps the views, creates ClickListener
 * callbacks with ids 1 and 2, sets the listener dirty bit and requests a rebind; executeBindings
 * then attaches the callbacks to the buttons. A click comes back through handleClick, which fires
 * captureEvent or cropEvent on whichever state is current at click time. The dirty flags are read
 * and written only inside synchronized(this), because setState, invalidateAll and the binding pass
 * can run in separate calls.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.telbetix.whosthis.R;

import io.fotoapparat.view.CameraView;

import app.camera.CameraViewModel;
import app.ui.click.ClickListener;

public class CameraBindingImpl extends CameraBinding implements ClickListener.ClickHandler {

  /**
   * The bindings array has 4 slots. The camera view is found by its id and stored at index 3, and
   * the constructor casts index 0 to the container and indices 1 and 2 to the buttons.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.camera_view, 3);
  }

  public final View.OnClickListener mCallback1;

  public final View.OnClickListener mCallback2;

  // Bit 0x1: state changed, bit 0x2: click listeners still have to be bound.
  public long mDirtyFlags = -1L;

  public CameraBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 4 is the length of the bindings array and must cover the highest index used, which is 3.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private CameraBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[0], (CameraView) bindings[3],
        (MaterialButton) bindings[1],
        (MaterialButton) bindings[2]);
    this.cameraContainer.setTag(null);
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    // The R.id.dataBinding tag on the root links the view back to this binding object.
    root.setTag(R.id.dataBinding, this);
    // listeners
    mCallback1 = new ClickListener(this, 1);
    mCallback2 = new ClickListener(this, 2);
    synchronized (this) {
      // Replaces the initial -1 with bit 0x2 alone, so the first executeBindings attaches the
      // click listeners.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // Any set bit counts as pending, including the initial -1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setState(CameraViewModel State) {
    this.mState = State;
    synchronized(this) {
      // ORs in bit 0x1 so that a pending listener bind (0x2) is not lost. executeBindings does
      // nothing for 0x1, because clicks read mState only when they happen.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The flags are copied and cleared under the lock, so a setState that arrives during the
      // pass sets a new bit for the next pass instead of being wiped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Only bit 0x2 leads to work, which happens on the first bind and after each invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
      this.primaryButton.setOnClickListener(mCallback1);
      this.secondaryButton.setOnClickListener(mCallback2);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void handleClick(int sourceId, View callbackArg_0) {
    // sourceId is the id given to each ClickListener: 1 is the primary button (capture) and 2 is
    // the secondary button (crop). While the state is null, a click does nothing.
    switch(sourceId) {
      case 1: {
        CameraViewModel stateCapture = mState;
        boolean stateCaptureJavaLangObjectNull = false;

        stateCaptureJavaLangObjectNull = (stateCapture) != (null);
        if (stateCaptureJavaLangObjectNull) {
          // The event carries null as its value, so observers react only to its firing.
          stateCapture.captureEvent.setValue(null);
        }
        break;
      }

      case 2: {
        CameraViewModel stateCrop = mState;
        boolean stateCropJavaLangObjectNull = false;

        stateCropJavaLangObjectNull = (stateCrop) != (null);
        if (stateCropJavaLangObjectNull) {
          stateCrop.cropEvent.setValue(null);
        }
        break;
      }

      default:
        break;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Resets to 0x2 alone, which drops any pending 0x1; this loses nothing, since 0x1 binds
      // nothing.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, so the state can be given only through setState.
    return false;
  }
}
