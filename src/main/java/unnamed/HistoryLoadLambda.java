/*
 * Implements two button callbacks for the history dialog on the entry screen, selected by kind.
 * Kind 0 clears stored history, records that in preferences and closes the dialog. Kind 1 loads
 * the selected history item by posting a HistoryEvent on the default EventBus and closing the
 * dialog. With nothing selected, kind 1 instead keeps the dialog open and shows a short toast.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.widget.Toast;

import app.navigation.HistoryEvent;
import app.theme.AppUtilsKt;

import com.afollestad.materialdialogs.MaterialDialog;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.entry.EntryFragment;
import com.telbetix.whosthis.ui.entry.history.HistoryAdapter;
import com.telbetix.whosthis.ui.entry.history.HistoryModel;
import com.telbetix.whosthis.ui.main.MainActivity;

public final class HistoryLoadLambda extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final Object base1;
    public final Object base2;
    public final Object base3;
    public final Object base4;
    public final Object base5;
    public final Object base6;

    public HistoryLoadLambda(int kind, Object base1, Object base2, Object base3, Object base4, Object base5, Object base6) {
        super(1);
        this.kind = kind;
        this.base1 = base1;
        this.base2 = base2;
        this.base3 = base3;
        this.base4 = base4;
        this.base5 = base5;
        this.base6 = base6;
    }

    @Override
    public final Object invoke(Object arg0) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((MaterialDialog) arg0, "it");
                ((MainActivity) this.base4).getHistoryViewModel().clearHistoryFiles();
                Context context = ((EntryFragment) this.base6).requireContext();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
                AppUtilsKt.saveBooleanPref(context, "is_history_cleared", true);
                ((MaterialDialog) this.base1).dismiss();
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter((MaterialDialog) arg0, "it");
                HistoryAdapter historyAdapter = (HistoryAdapter) this.base2;
                // -1 means no row is selected. The same position indexes the view model's history
                // list, so the adapter rows and that list must be in the same order.
                if (historyAdapter.getSelectedPosition() != -1) {
                    HistoryModel historyModel = (HistoryModel) ((MainActivity) this.base4).getHistoryViewModel().getHistoryModelList().get(historyAdapter.getSelectedPosition());
                    EventBus.getDefault().post(new HistoryEvent("", historyModel, true, "loading text from history"));
                    ((MaterialDialog) this.base1).dismiss();
                } else {
                    // Duration 0 is Toast.LENGTH_SHORT. The dialog stays open so another row can
                    // be picked.
                    Toast.makeText((androidx.fragment.app.FragmentActivity) this.base5, ((EntryFragment) this.base6).getString(R.string.select_document_to_load), 0).show();
                }
                return kotlin.Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
