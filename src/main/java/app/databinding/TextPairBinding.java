/*
 * Abstract binding for a layout with two text views. The constructor takes the start and end
 * TextViews but keeps neither in a field.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {

  public TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView startText, TextView endText) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
