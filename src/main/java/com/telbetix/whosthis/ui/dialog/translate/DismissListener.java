/*
 * Shared click listener that closes whichever dialog was clicked, whatever button fired; INSTANCE
 * avoids creating one per use.
 */
package com.telbetix.whosthis.ui.dialog.translate;

import android.content.DialogInterface;

/** Listener to dismiss a dialog */
public final class DismissListener implements DialogInterface.OnClickListener {
    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
