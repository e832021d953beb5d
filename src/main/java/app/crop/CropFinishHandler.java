package app.crop;

import c.a.a.f_2;

import com.telbetix.whosthis.ui.crop.CropActivity;

import x.m;
import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * CropFinishHandler is the dialog callback of the crop view that calls Activity.finish()
 */
public final class CropFinishHandler extends k implements l {

    /**
     * the parent crop activity
     */
    public final CropActivity activity;

    /**
     * CropFinishHandler is the dialog callback of the crop view that calls Activity.finish()
     * @param activity the parent crop activity
     */
    public CropFinishHandler(CropActivity activity) {
        // The 1 matches the single argument f receives.
        super(1);

        this.activity = activity;
    }

    @Override
    public Object f(Object o) {
        // The dialog is only null-checked. Any dismissal through this callback ends the crop
        // screen.
        j.e((f_2) o, "it");

        activity.finish();

        return m.a;
    }
}
