package app.dialog.image;

import android.content.Intent;
import android.net.Uri;

import app.logging.Logger;
import app.theme.AppUtilsKt;

import com.telbetix.whosthis.ui.dialog.image.ImageDialogFragment;

import x.r.b.l;
import x.r.c.j;
import x.r.c.k;

/**
 * OpenLinkHandler starts an intent to open the given source of the image
 */
public final class OpenLinkHandler extends k implements l {

    /**
     * the image dialog fragment
     */
    public final ImageDialogFragment fragment;

    public OpenLinkHandler(ImageDialogFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object f(Object o) {
        // The link is parsed as given. A string that is not a URI still builds an intent, and any
        // failure ends in the catch below.
        String link = (String) o;
        j.e(link, "link");

        boolean opened;
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
            fragment.s0().startActivity(intent);
            // Logged only once startActivity has returned without throwing.
            AppUtilsKt.logEvent("open_image_context");
            opened = true;
        } catch (Exception e) {
            Logger.logException("ImageDialogFragment", e);
            opened = false;
        }
        return opened;
    }
}
