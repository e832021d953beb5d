package app.crop;

import com.afollestad.materialdialogs.MaterialDialog;

import com.telbetix.whosthis.ui.crop.CropActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * CropFinishHandler is the dialog callback of the crop view that calls Activity.finish()
 */
public final class CropFinishHandler extends Lambda implements Function1 {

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
    public Object invoke(Object o) {
        // The dialog is only null-checked. Any dismissal through this callback ends the crop
        // screen.
        Intrinsics.checkNotNullParameter((MaterialDialog) o, "it");

        activity.finish();

        return Unit.INSTANCE;
    }
}
