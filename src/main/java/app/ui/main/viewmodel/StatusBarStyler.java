/*
 * Recolors the main activity's chrome around a material sheet FAB. When the sheet opens, it hides
 * the keyboard, stores the current status bar color in the activity's unusedCounter field, and
 * paints the status bar and action bar gray. When the sheet closes, it restores the saved status
 * bar color and resets the action bar to actionBarColor; once the sheet is hidden, it shows the
 * FABs again. The saved color is shared state on the activity, so onShowSheet must run before
 * onHideSheet for the restore to use a real color.
 */
package app.ui.main.viewmodel;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Window;

import com.gordonwong.materialsheetfab.AnimatedFab;
import com.gordonwong.materialsheetfab.MaterialSheetFab;
import com.gordonwong.materialsheetfab.MaterialSheetFabEventListener;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.main.MainActivity;

import app.theme.AppUtilsKt;

import androidx.appcompat.app.ActionBar;

public final class StatusBarStyler extends MaterialSheetFabEventListener {
    public final MainActivity activity;

    @Override
    public void onHideSheet() {
        // Restore the status bar color saved in c()
        int statusBarColor = this.activity.unusedCounter;
        // Window.setStatusBarColor exists only from API 21; on older devices the status bar is
        // left untouched.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.activity.getWindow();
            window.setStatusBarColor(statusBarColor);
        }

        ActionBar actionBar = this.activity.getSupportActionBar();
        if (actionBar != null) {
            // The action bar is not restored from a saved value; it is always set to
            // actionBarColor.
            actionBar.setBackgroundDrawable(new ColorDrawable(this.activity.getResources().getColor(R.color.actionBarColor)));
        }
    }

    @Override
    public void onSheetHidden() {
        MaterialSheetFab<?> behavior = this.activity.fabBehavior;
        if (behavior != null) {
            behavior.showFab(0.0F, 0.0F);
            // The entry FAB is shown only if the sheet has not become visible again in the
            // meantime.
            if (!behavior.isSheetVisible()) {
                ((AnimatedFab) this.activity.findViewById(R.id.entry_fab)).show(0.0F, 0.0F);
            }
        }

    }

    @Override
    public void onShowSheet() {
        AppUtilsKt.hideKeyboard(this.activity);
        MainActivity activity = this.activity;

        // Remember the current status bar color so a() can restore it
        int statusBarColor;
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = activity.getWindow();
            statusBarColor = window.getStatusBarColor();
        } else {
            // Below API 21 there is no color to read. The stored 0 is never applied, because the
            // restore is guarded by the same version check.
            statusBarColor = 0;
        }

        // The color must be saved before the gray is applied. In the reverse order the saved value
        // would be gray, and hiding the sheet could never bring back the original color.
        this.activity.unusedCounter = statusBarColor;
        int grayColor = this.activity.getResources().getColor(R.color.gray_400);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.activity.getWindow();
            window.setStatusBarColor(grayColor);
        }

        ActionBar actionBar = this.activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(this.activity.getResources().getColor(R.color.gray_400)));
        }
    }

    public StatusBarStyler(MainActivity activity) {
        this.activity = activity;
    }
}
