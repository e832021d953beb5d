/*
 * Clickable text span that navigates from the licenses fragment's NavController to the contact-us
 * destination. It passes a null description, which ContactUsFragmentArgs.fromBundle reads back as
 * null.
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

public final class ContactUsSpan extends ClickableSpan {
    public final LicensesFragment fragment;

    @Override
    public void onClick(@NotNull final View widget) {
        final NavController controller = NavHostFragment.findNavController(fragment);
        final Bundle args = new Bundle();
        // The key matches the one ContactUsFragmentArgs.fromBundle looks up.
        args.putString("description", null);
        controller.navigate(R.id.to_contact_us_action, args);
    }

    public ContactUsSpan(final LicensesFragment fragment) {
        super();
        this.fragment = fragment;
    }
}
