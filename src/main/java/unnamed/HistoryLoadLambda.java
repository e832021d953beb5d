package unnamed;

import a0.a.a.c_2;

import android.content.Context;
import android.widget.Toast;

import app.navigation.HistoryEvent;
import app.theme.AppUtilsKt;

import c.a.a.f_2;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.entry.EntryFragment;
import com.telbetix.whosthis.ui.entry.history.HistoryAdapter;
import com.telbetix.whosthis.ui.entry.history.HistoryModel;
import com.telbetix.whosthis.ui.main.MainActivity;

public final class HistoryLoadLambda extends x.r.c.k implements x.r.b.l {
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
    public final Object f(Object arg0) {
        switch (this.kind) {
            case 0:
                x.r.c.j.e((f_2) arg0, "it");
                ((MainActivity) this.base4).getHistoryViewModel().clearHistoryFiles();
                Context context = ((EntryFragment) this.base6).u0();
                x.r.c.j.d(context, "requireContext()");
                AppUtilsKt.saveBooleanPref(context, "is_history_cleared", true);
                ((f_2) this.base1).dismiss();
                return x.m.a;
            case 1:
                x.r.c.j.e((f_2) arg0, "it");
                HistoryAdapter historyAdapter = (HistoryAdapter) this.base2;
                // -1 means no document is selected: the user is asked to choose one and the dialog
                // stays open. The selected position indexes the view model's history list, so the
                // adapter must keep that list's order.
                if (historyAdapter.getSelectedPosition() != -1) {
                    HistoryModel historyModel = (HistoryModel) ((MainActivity) this.base4).getHistoryViewModel().getHistoryModelList().get(historyAdapter.getSelectedPosition());
                    // The text is empty here; the document comes from historyModel.
                    c_2.b().f(new HistoryEvent("", historyModel, true, "loading text from history"));
                    ((f_2) this.base1).dismiss();
                } else {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText((s.l.b.e) this.base5, ((EntryFragment) this.base6).B(R.string.select_document_to_load), 0).show();
                }
                return x.m.a;
            default:
                throw null;
        }
    }
}
