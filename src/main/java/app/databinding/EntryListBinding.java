/*
 * Abstract data-binding holder for a list screen. The constructor receives thirteen views after
 * the binding component, root and local field count, and keeps five of them as public final
 * fields: list, progressBar, titleView, actionButton and footerText. The six public variable
 * fields hold models and billing state, and each has a matching abstract setter for a concrete
 * subclass to implement.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.viewmodel.AuthViewModel;
import app.billing.viewmodel.BillingViewModel;
import app.billing.viewmodel.SubViewModel;
import app.ui.licenses.LicensesViewModel;

import com.google.android.material.button.MaterialButton;
import com.telbetix.whosthis.billing.BillingClientLifecycle;
import com.telbetix.whosthis.model.UserModel;

public abstract class EntryListBinding extends ViewDataBinding {

    public final RecyclerView list;
    public final ContentLoadingProgressBar progressBar;
    public final TextView titleView;
    public final MaterialButton actionButton;
    public final TextView footerText;

    /**
     * Nothing in this class assigns the six variable fields. They change only through a subclass's
     * setters or by direct writes.
     */
    public AuthViewModel listViewModel;

    public LicensesViewModel detailViewModel;

    public SubViewModel sheetViewModel;

    public BillingViewModel filterViewModel;

    public UserModel user;

    public BillingClientLifecycle billingLifecycle;

    /**
     * Only five of the thirteen view parameters are stored. The bottom bars, sheet, empty text,
     * divider and the three backup or date texts are read by nothing in this constructor after the
     * call.
     */
    public EntryListBinding(Object _bindingComponent, View _root, int _localFieldCount,
                               LinearLayout bottomBar, LinearLayout bottomChromeContainer, LinearLayout bottomSheet,
                               RecyclerView list, ContentLoadingProgressBar progressBar,
                               TextView titleView, MaterialButton actionButton, TextView emptyText, TextView footerDivider,
                               TextView passwordChangeDate, TextView lastBackup, TextView nextBackup, TextView footerText) {
        // The binding component, root view and count of observed local fields go to
        // ViewDataBinding unchanged.
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
        this.progressBar = progressBar;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.footerText = footerText;
    }

    /**
     * Each setter is abstract, so every concrete subclass must supply how the value is stored and
     * bound.
     */
    public abstract void setBillingLifecycle(BillingClientLifecycle billingLifecycle);

    public abstract void setListViewModel(AuthViewModel listViewModel);

    public abstract void setUser(UserModel user);

    public abstract void setFilterViewModel(BillingViewModel filterViewModel);

    public abstract void setDetailViewModel(LicensesViewModel detailViewModel);

    public abstract void setSheetViewModel(SubViewModel sheetViewModel);

}
