/*
 * Builds a static index from phone number to contact and reports progress through the view model.
 * It queries all contacts sorted by display name. For each contact that has a phone number it
 * queries that contact's numbers and stores each number, with spaces removed, together with the
 * contact's name. The index in ResultViewModel is rebuilt only when it is empty or when the
 * contact count differs from the last build, so an address book whose count has not changed is not
 * scanned again.
 */
package app.result.action;

import android.database.Cursor;
import android.provider.ContactsContract;

import kotlin.text.StringsKt;

import app.util.NamedKey;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ContactsLoader implements Runnable {
    public final ResultViewModel viewModel;

    @Override
    public final void run() {
        ResultViewModel viewModel = this.viewModel;
        Cursor contactsCursor = viewModel.context.getContentResolver()
                .query(ContactsContract.Contacts.CONTENT_URI, null, null, null, "display_name ASC");
        int count = contactsCursor.getCount();
        // The number index is rebuilt only when it is empty or the contact count changed
        if (ResultViewModel.contactsByNumber.isEmpty() || ResultViewModel.contactCount != count) {
            // The count is stored before the build starts. The old map is dropped even when the
            // count is 0, which leaves an empty index.
            ResultViewModel.contactCount = count;
            ResultViewModel.contactsByNumber = new HashMap<>();
            if (count > 0) {
                float index = 0.0F;
                while (contactsCursor.moveToNext()) {
                    // Posts the fraction of contacts visited before this one. For 4 contacts the
                    // posted values are 0, 0.25, 0.5 and 0.75, and the post after the loop sends
                    // 100.0F.
                    viewModel.progress.postValue(index / count);
                    index += 1.0F;
                    String hasPhoneNumber = contactsCursor.getString(contactsCursor.getColumnIndex("has_phone_number"));
                    // has_phone_number is read as a string and parsed; a value above 0 means the
                    // contact has at least one number row to query.
                    if (Integer.parseInt(hasPhoneNumber) > 0) {
                        String contactId = contactsCursor.getString(contactsCursor.getColumnIndex("_id"));
                        String displayName = contactsCursor.getString(contactsCursor.getColumnIndex("display_name"));
                        Cursor phoneCursor = viewModel.context.getContentResolver()
                                .query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id = ?",
                                new String[]{contactId}, null);
                        if (phoneCursor != null) {
                            while (phoneCursor.moveToNext()) {
                                NamedKey contact = new NamedKey();
                                contact.name = displayName;
                                String phoneNumber = phoneCursor.getString(phoneCursor.getColumnIndex("data1"));
                                // Trims the number and removes every space, so " +1 555 0100 "
                                // becomes "+15550100". Other separators, such as dashes, stay in
                                // the key.
                                String number = StringsKt.replace(StringsKt.trim((CharSequence) phoneNumber).toString(), " ", "", false);
                                contact.key = number;
                                Map<String, NamedKey> contacts = ResultViewModel.contactsByNumber;
                                Map<String, NamedKey> map;
                                // The map is never changed in place. The first entry creates a
                                // single-entry map, and each later entry copies the map and adds
                                // its key. A number shared by two contacts therefore keeps the
                                // contact read last.
                                if (contacts.isEmpty()) {
                                    map = Collections.singletonMap(number, contact);
                                } else {
                                    LinkedHashMap<String, NamedKey> copy = new LinkedHashMap<>(contacts);
                                    copy.put(number, contact);
                                    map = copy;
                                }
                                ResultViewModel.contactsByNumber = map;
                            }
                            phoneCursor.close();
                        }
                    }
                }
            }
        }
        contactsCursor.close();
        // Posted after the contacts cursor is closed, including when no rebuild was needed.
        viewModel.progress.postValue(100.0F);
    }

    public ContactsLoader(ResultViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
