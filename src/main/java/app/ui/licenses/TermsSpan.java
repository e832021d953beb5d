/*
 * Clickable text span that opens the terms destination through the licenses fragment's
 * NavController, passing an empty argument Bundle.
 */
package app.ui.licenses;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.navigation.NavController;
import androidx.navigation.fragment.NavHostFragment;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.setting.licenses.LicensesFragment;

import org.jetbrains.annotations.NotNull;

public final class TermsSpan extends ClickableSpan {
    public final LicensesFragment fragment;

    @Override
    public void onClick(@NotNull final View widget) {
        final NavController controller = NavHostFragment.findNavController(fragment);
        final Bundle args = new Bundle();
        // findNavController throws if the fragment is not hosted in a navigation graph.
        controller.navigate(R.id.to_terms_action, args);
    }

    public TermsSpan(final LicensesFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
