/*
 * Opens an image's source link in whatever app handles a view action. It reports true on success
 * and false when starting the activity fails.
 */
package app.dialog.image;

import android.content.Intent;
import android.net.Uri;

import app.analytics.Analytics;
import app.logging.Logger;
import app.theme.AppUtilsKt;

import com.telbetix.whosthis.ui.dialog.image.ImageDialogFragment;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * OpenLinkHandler starts an intent to open the given source of the image
 */
public final class OpenLinkHandler extends Lambda implements Function1 {

    /**
     * the image dialog fragment
     */
    public final ImageDialogFragment fragment;

    public OpenLinkHandler(ImageDialogFragment fragment) {
        super(1);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object o) {
        String link = (String) o;
        Intrinsics.checkNotNullParameter(link, "link");

        boolean opened;
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(link));
            // requireActivity throws when the fragment has no activity, and startActivity throws
            // when no app handles the link. Both cases land in the catch.
            fragment.requireActivity().startActivity(intent);
            // The analytics event is logged only after the activity has started.
            Analytics.logEvent("open_image_context");
            opened = true;
        } catch (Exception e) {
            Logger.logException("ImageDialogFragment", e);
            opened = false;
        }
        return opened;
    }
}
