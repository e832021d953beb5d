/*
 * An OnClickListener that forwards each click to a ClickHandler together with the fixed number it
 * was built with, so one handler can tell several views apart.
 */
package app.ui.click;

import android.view.View;

public final class ClickListener implements View.OnClickListener {

    public interface ClickHandler {
        void handleClick(int viewId, View view);
    }

    public final ClickHandler callback;
    /**
     * The number identifies the listener and is passed back unchanged, not a view resource id.
     */
    public final int viewId;

    public ClickListener(ClickHandler callback, int viewId) {
        this.callback = callback;
        this.viewId = viewId;
    }

    @Override
    public void onClick(View view) {
        callback.handleClick(viewId, view);
    }
}
