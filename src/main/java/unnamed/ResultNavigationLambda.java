package unnamed;

import android.os.Bundle;

import androidx.navigation.NavController;

import c.a.a.f_2;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.result.ResultFragment;

/**
 * kind chooses the dialog action. 0 opens the subscribe screen, 1 and 3 open contact-us with a
 * description naming the error, and 2, 4 and 5 act only when subscribed and trial are both true.
 * Any other kind throws NullPointerException.
 */
public final class ResultNavigationLambda extends x.r.c.k implements x.r.b.l {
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
    public final Object f(Object arg0) {
        switch (this.kind) {
            case 0:
                f_2 dialog = (f_2) arg0;
                x.r.c.j.e(dialog, "it");
                NavController controller = s.g.b.e.u(((ResultFragment.ResultObserver) this.base).resultFragment);
                Bundle bundle = new Bundle();
                // The description key is put even with null, so the destination always receives
                // it.
                bundle.putString("description", null);
                controller.f(R.id.to_subscribe_action, bundle);
                return x.m.a;
            case 1:
                f_2 dialog2 = (f_2) arg0;
                x.r.c.j.e(dialog2, "it");
                NavController controller2 = s.g.b.e.u(((ResultFragment.ResultObserver) this.base).resultFragment);
                Bundle bundle2 = new Bundle();
                bundle2.putString("description", "Online processor error");
                controller2.f(R.id.to_contact_us_action, bundle2);
                return x.m.a;
            case 2:
                f_2 dialog3 = (f_2) arg0;
                x.r.c.j.e(dialog3, "it");
                // Both flags must be true. Subscribed without trial, or trial without subscribed,
                // does nothing.
                if (this.subscribed && this.trial) {
                    s.g.b.e.u(((ResultFragment.ResultObserver) this.base).resultFragment).h();
                }
                return x.m.a;
            case 3:
                f_2 dialog4 = (f_2) arg0;
                x.r.c.j.e(dialog4, "it");
                NavController controller3 = s.g.b.e.u(((ResultFragment.ResultObserver) this.base).resultFragment);
                Bundle bundle3 = new Bundle();
                bundle3.putString("description", "Error analyzing document");
                controller3.f(R.id.to_contact_us_action, bundle3);
                return x.m.a;
            case 4:
                f_2 dialog5 = (f_2) arg0;
                x.r.c.j.e(dialog5, "it");
                if (this.subscribed && this.trial) {
                    s.g.b.e.u(((ResultFragment.ResultObserver) this.base).resultFragment).h();
                }
                return x.m.a;
            case 5:
                f_2 dialog6 = (f_2) arg0;
                x.r.c.j.e(dialog6, "it");
                if (this.subscribed && this.trial) {
                    s.g.b.e.u(((ResultFragment.ResultObserver) this.base).resultFragment).h();
                }
                return x.m.a;
            default:
                throw null;
        }
    }
}
