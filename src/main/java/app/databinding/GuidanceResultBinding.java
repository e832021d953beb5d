/*
 * Abstract binding for the guidance result layout; it exposes only the got-it button as a field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.telbetix.whosthis.ui.guidance.result.ResultGuidanceView;

public abstract class GuidanceResultBinding extends ViewDataBinding {
  public final MaterialButton gotItButton;

  /**
   * The arguments are positional, and the impl fills them from fixed indices of its bindings
   * array.
   */
  public GuidanceResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton gotItButton,
      ResultGuidanceView resultGuidanceLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.gotItButton = gotItButton;
  }
}
