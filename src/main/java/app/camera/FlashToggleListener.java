/*
 * Handles a choice in the flash mode dialog. The chosen index sets the flash button's icon and
 * sends a matching flash setting to the camera of the parent activity. Index 0 picks flash on, 1
 * picks auto and 2 picks off, and any other index falls back to auto. The camera must already be
 * set on the activity before a choice is made, or the call throws.
 */
package app.camera;

import com.afollestad.materialdialogs.MaterialDialog;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.camera.CameraActivity;

import io.fotoapparat.Fotoapparat;
import io.fotoapparat.configuration.UpdateConfiguration;
import io.fotoapparat.selector.FlashSelectorsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FlashToggleListener extends Lambda implements Function3 {

    /**
     * the flash button listener of the camera activity
     */
    public final CameraActivity.FlashButtonListener parent;

    /**
     * FlashToggleListener handles the selection in the flash mode dialog, updating the
     * icon of the flash button and the flash configuration of the camera
     * @param listener the flash button listener of the camera activity
     */
    public FlashToggleListener(CameraActivity.FlashButtonListener listener) {
        // Arity 3 matches the three dialog callback arguments: the dialog, the chosen index and
        // the item text.
        super(3);
        parent = listener;
    }

    @Override
    public Object invoke(Object o, Object o2, Object o3) {
        MaterialDialog materialDialog = (MaterialDialog) o;
        // The index arrives boxed as a Number, and a null here would throw before any check runs.
        int which = ((Number)o2).intValue();
        CharSequence text = (CharSequence)o3;
        Intrinsics.checkNotNullParameter(materialDialog, "<anonymous parameter 0>");
        Intrinsics.checkNotNullParameter(text, "<anonymous parameter 2>");

        Fotoapparat fotoApparat = parent.activity.fotoApparat;
        // An unset camera raises the uninitialized-property exception before the switch, so
        // neither the icon nor the camera configuration changes.
        if (fotoApparat == null) {
            Intrinsics.throwUninitializedPropertyAccessException("fotoApparat");
            throw null;
        }
        UpdateConfiguration newConfiguration;

        switch (which) {
            case 0:
                parent.viewHolder.secondaryButton.setIconResource(R.drawable.ic_flash_on);
                newConfiguration = UpdateConfiguration.builder().flash(FlashSelectorsKt.on())
                        .build();
                break;
            case 1:
                parent.viewHolder.secondaryButton.setIconResource(R.drawable.ic_flash_auto);
                newConfiguration = UpdateConfiguration.builder().flash(
                        FlashSelectorsKt.autoFlash())
                        .build();
                break;
            case 2:
                parent.viewHolder.secondaryButton.setIconResource(R.drawable.ic_flash_off);
                newConfiguration = UpdateConfiguration.builder().flash(
                        FlashSelectorsKt.off())
                        .build();
                break;
            // Any index outside 0 to 2, such as 3 or -1, behaves the same as auto.
            default:
                parent.viewHolder.secondaryButton.setIconResource(R.drawable.ic_flash_auto);
                newConfiguration = UpdateConfiguration.builder().flash(
                        FlashSelectorsKt.autoFlash())
                        .build();
                break;
        }

        Intrinsics.checkNotNullParameter(newConfiguration, "newConfiguration");

        // The update is applied only after the icon has been changed for the chosen index.
        fotoApparat.updateConfiguration(newConfiguration);

        // Returns Unit for every index, so the dialog receives no other result.
        return Unit.INSTANCE;
    }
}
