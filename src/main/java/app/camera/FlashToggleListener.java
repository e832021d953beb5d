package app.camera;

import app.theme.AppUtilsKt;

import c.a.a.f_2;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.camera.CameraActivity;

import f.a.h;
import f.a.i;

import x.m;
import x.r.b.q;
import x.r.c.j;
import x.r.c.k;

public final class FlashToggleListener extends k implements q {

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
        super(3);
        parent = listener;
    }

    @Override
    public Object d(Object o, Object o2, Object o3) {
        // Only the index drives the choice; the dialog and the item text are just null-checked.
        f_2 materialDialog = (f_2) o;
        int which = ((Number)o2).intValue();
        CharSequence text = (CharSequence)o3;
        j.e(materialDialog, "<anonymous parameter 0>");
        j.e(text, "<anonymous parameter 2>");

        // Checked before any icon change, so a missing camera leaves the button icon as it was. If
        // j.l returns, throw null raises a NullPointerException.
        i fotoApparat = parent.activity.fotoApparat;
        if (fotoApparat == null) {
            j.l("fotoApparat");
            throw null;
        }
        f.a.m.c_2 newConfiguration;

        // Index 0 is on, 1 is auto and 2 is off, matching the order of the dialog items. Any other
        // index falls back to the auto icon and the case 1 configuration.
        switch (which) {
            case 0:
                parent.viewHolder.w.setIconResource(R.drawable.ic_flash_on);
                newConfiguration = new f.a.m.c_2(new f.a.u.i(f.a.a.c_2.d.h), null, null, null, null,
                        null, null, null, null, null, 1022);
                break;
            case 1:
                parent.viewHolder.w.setIconResource(R.drawable.ic_flash_auto);
                newConfiguration = new f.a.m.c_2(
                        AppUtilsKt.getFlashModeMapper(), null, null, null, null, null, null,
                        null, null, null, 1022);
                break;
            case 2:
                parent.viewHolder.w.setIconResource(R.drawable.ic_flash_off);
                newConfiguration = new f.a.m.c_2(
                        AppUtilsKt.getFocusModeMapper(), null, null, null, null, null, null,
                        null, null, null, 1022);
                break;
            default:
                parent.viewHolder.w.setIconResource(R.drawable.ic_flash_auto);
                newConfiguration = new f.a.m.c_2(
                        AppUtilsKt.getFlashModeMapper(), null, null, null, null, null, null,
                        null, null, null, 1022);
                break;
        }

        j.f(newConfiguration, "newConfiguration");

        // Applied after the icon is set, so the icon already shows the new mode when this call is
        // made.
        fotoApparat.e.a(new f.a.l.a.a_2<>(true,
                new h(fotoApparat, newConfiguration)));

        // The return value carries no result.
        return m.a;
    }
}
