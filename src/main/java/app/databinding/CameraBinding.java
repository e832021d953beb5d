/*
 * Abstract data-binding class for the camera layout. It holds the container, the CameraView and
 * two buttons, plus the CameraViewModel state that CameraBindingImpl reads when either button is
 * clicked.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

import io.fotoapparat.view.CameraView;

import app.camera.CameraViewModel;

public abstract class CameraBinding extends ViewDataBinding {
  public final LinearLayout cameraContainer;

  public final CameraView cameraView;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  /**
   * Set only through setState and may be null; the impl ignores clicks while it is null.
   */
  public CameraViewModel mState;

  /**
   * The parameter named button becomes primaryButton.
   */
  public CameraBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout cameraContainer, CameraView cameraView, MaterialButton button,
      MaterialButton secondaryButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraContainer = cameraContainer;
    this.cameraView = cameraView;
    this.primaryButton = button;
    this.secondaryButton = secondaryButton;
  }

  public abstract void setState(CameraViewModel state);
}
