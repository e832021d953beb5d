/*
 * A single shared stateless click listener that closes the dialog whose button was pressed,
 * whichever button it was.
 */
package com.telbetix.whosthis.ui.dialog.image;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {

    public static final DismissListener INSTANCE = new DismissListener();

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
