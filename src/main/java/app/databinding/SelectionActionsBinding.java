/*
 * Abstract binding for the text-selection actions layout. It holds six action buttons, the
 * selected-substring layout with its two text views, and an AnnotationViewModel state. The
 * concrete class routes each button's click to a request stream on that state.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.annotation.ui.AnnotationViewModel;

import com.google.android.material.button.MaterialButton;

public abstract class SelectionActionsBinding extends ViewDataBinding {
  public final MaterialButton callButton;

  public final MaterialButton copyButton;

  public final MaterialButton emailButton;

  public final MaterialButton insertContactButton;

  public final MaterialButton navigateButton;

  public final MaterialButton searchButton;

  public final RelativeLayout selectedSubstringLayout;

  public final AppCompatTextView selectedSubstringFirst;

  public final TextView selectedSubstringSecond;

  /**
   * May be null; while it is, the impl ignores button clicks.
   */
  public AnnotationViewModel mState;

  /**
   * The arguments are positional, and the impl passes them from fixed array indices in this order.
   * Reordering them means changing the impl's cast list as well.
   */
  public SelectionActionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionsLayout, MaterialButton insertContactButton, RelativeLayout selectedSubstringLayout,
      MaterialButton callButton, MaterialButton copyButton,
      MaterialButton navigateButton, MaterialButton searchButton,
      AppCompatTextView selectedSubstringFirst, TextView selectedSubstringSecond,
      MaterialButton emailButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.insertContactButton = insertContactButton;
    this.selectedSubstringLayout = selectedSubstringLayout;
    this.callButton = callButton;
    this.copyButton = copyButton;
    this.navigateButton = navigateButton;
    this.searchButton = searchButton;
    this.selectedSubstringFirst = selectedSubstringFirst;
    this.selectedSubstringSecond = selectedSubstringSecond;
    this.emailButton = emailButton;
  }

  public abstract void setState(AnnotationViewModel state);
}
