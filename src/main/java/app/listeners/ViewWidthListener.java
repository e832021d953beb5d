/*
 * Calls the callback with the view each time its measured width changes to a new positive value
 * while its height is also positive. It unregisters itself on the first layout pass whose width
 * equals the last reported one. For example, passes with widths 0, 300 and 300 skip, then report
 * 300, then remove the listener.
 */
package app.listeners;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.functions.Function1;

public final class ViewWidthListener implements ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * Null until the first report, so the stable-width check is skipped until then.
     */
    public Integer lastWidth;
    public final Function1 callback;
    public final View view;

    public ViewWidthListener(View view, Function1 callback) {
        this.view = view;
        this.callback = callback;
    }

    public void onGlobalLayout() {
        Integer num = this.lastWidth;
        if (num != null) {
            int measuredWidth = this.view.getMeasuredWidth();
            // Width is stable: stop listening
            if (num != null && num.intValue() == measuredWidth) {
                ViewTreeObserver viewTreeObserver = this.view.getViewTreeObserver();
                viewTreeObserver.removeOnGlobalLayoutListener(this);
                return;
            }
        }
        if (this.view.getMeasuredWidth() > 0 && this.view.getMeasuredHeight() > 0) {
            Integer num2 = this.lastWidth;
            int measuredWidth2 = this.view.getMeasuredWidth();
            if (num2 == null || num2.intValue() != measuredWidth2) {
                this.lastWidth = Integer.valueOf(this.view.getMeasuredWidth());
                this.callback.invoke(this.view);
            }
        }
    }
}
