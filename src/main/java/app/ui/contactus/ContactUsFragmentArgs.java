/*
 * Navigation arguments for the contact-us screen, holding one optional description string.
 * fromBundle rebuilds it from a Bundle, and equals, hashCode and toString treat it as a value
 * keyed on that string.
 */
package app.ui.contactus;

import android.os.Bundle;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

import androidx.navigation.NavArgs;

public final class ContactUsFragmentArgs implements NavArgs {
    public final String description;

    public ContactUsFragmentArgs() {
        // Leaves description null, the same result fromBundle gives for a Bundle without the key.
        this(null);
    }

    public ContactUsFragmentArgs(final String description) {
        this.description = description;
    }

    public static final ContactUsFragmentArgs fromBundle(@NotNull final Bundle bundle) {
        // Setting the class loader first lets the Bundle unparcel its contents with this app's
        // classes.
        bundle.setClassLoader(ContactUsFragmentArgs.class.getClassLoader());
        String description;
        // A missing key gives null rather than an error. A key stored with a null value, as
        // ContactUsSpan does, also gives null.
        if (bundle.containsKey("description")) {
            description = bundle.getString("description");
        } else {
            description = null;
        }
        return new ContactUsFragmentArgs(description);
    }

    @Override
    public boolean equals(final Object o) {
        boolean retVal;
        if (this != o) {
            if (o instanceof ContactUsFragmentArgs) {
                final ContactUsFragmentArgs that = (ContactUsFragmentArgs) o;
                retVal = Objects.equals(description, that.description);
            } else {
                retVal = false;
            }
        } else {
            retVal = true;
        }
        return retVal;
    }

    @Override
    public int hashCode() {
        // A null description hashes to 0, matching equals, which treats two null descriptions as
        // equal.
        int retVal = 0;
        if (description != null) {
            retVal = description.hashCode();
        }
        return retVal;
    }

    @NotNull
    @Override
    public String toString() {
        return "ContactUsFragmentArgs(description=" + description + ")";
    }
}
