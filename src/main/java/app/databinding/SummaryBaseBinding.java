/*
 * Abstract binding base that takes a TextView and passes the component, root view and field count
 * to ViewDataBinding.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class SummaryBaseBinding extends ViewDataBinding {


    public SummaryBaseBinding(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
    }
}
