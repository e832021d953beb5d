/*
 * Implements the button callbacks of the result screen's dialogs, chosen by kind, each navigating
 * from the fragment held by the captured observer. Kind 0 goes to the subscribe screen, and kinds
 * 1 and 3 go to contact-us with a preset description. Kinds 2, 4 and 5 go back one screen, but
 * only when both subscribed and trial are true.
 */
package unnamed;

import android.os.Bundle;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.result.ResultFragment;

public final class ResultNavigationLambda extends kotlin.jvm.internal.Lambda<kotlin.Unit> implements kotlin.jvm.functions.Function1<MaterialDialog, kotlin.Unit> {
    public final int kind;
    public final Object base;
    public final Object base2;
    public final boolean subscribed;
    public final boolean trial;

    public ResultNavigationLambda(int kind, Object base, Object base2, boolean subscribed, boolean trial) {
        super(1);
        this.kind = kind;
        this.base = base;
        this.base2 = base2;
        this.subscribed = subscribed;
        this.trial = trial;
    }

    @Override
    public final kotlin.Unit invoke(MaterialDialog arg0) {
        switch (this.kind) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arg0, "it");
                // The controller is looked up from the result fragment on each call, so that
                // fragment must still be inside its navigation host when the button is pressed.
                NavController controller = NavHostFragment.findNavController(((ResultFragment.ResultObserver) this.base).resultFragment);
                Bundle bundle = new Bundle();
                // The description key is put explicitly with a null value, so the destination
                // receives the key with no text.
                bundle.putString("description", null);
                controller.navigate(R.id.to_subscribe_action, bundle);
                return kotlin.Unit.INSTANCE;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arg0, "it");
                NavController controller2 = NavHostFragment.findNavController(((ResultFragment.ResultObserver) this.base).resultFragment);
                Bundle bundle2 = new Bundle();
                // This fixed description separates an online processing failure from the analysis
                // failure that kind 3 sends.
                bundle2.putString("description", "Online processor error");
                controller2.navigate(R.id.to_contact_us_action, bundle2);
                return kotlin.Unit.INSTANCE;
            case 2:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arg0, "it");
                // Example: subscribed true with trial false leaves the screen as it is; only true
                // and true pops the back stack.
                if (this.subscribed && this.trial) {
                    NavHostFragment.findNavController(((ResultFragment.ResultObserver) this.base).resultFragment).popBackStack();
                }
                return kotlin.Unit.INSTANCE;
            case 3:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arg0, "it");
                NavController controller3 = NavHostFragment.findNavController(((ResultFragment.ResultObserver) this.base).resultFragment);
                Bundle bundle3 = new Bundle();
                bundle3.putString("description", "Error analyzing document");
                controller3.navigate(R.id.to_contact_us_action, bundle3);
                return kotlin.Unit.INSTANCE;
            case 4:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arg0, "it");
                if (this.subscribed && this.trial) {
                    NavHostFragment.findNavController(((ResultFragment.ResultObserver) this.base).resultFragment).popBackStack();
                }
                return kotlin.Unit.INSTANCE;
            case 5:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(arg0, "it");
                if (this.subscribed && this.trial) {
                    NavHostFragment.findNavController(((ResultFragment.ResultObserver) this.base).resultFragment).popBackStack();
                }
                return kotlin.Unit.INSTANCE;
            default:
                throw null;
        }
    }
}
