/*
 * Carries the entry screen's navigation arguments: the OCR text, its url, an action text and a
 * file path. fromBundle rebuilds them from a Bundle. Equality, hashing and the text form use only
 * the first three values.
 */
package app.spellcheck.task;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

/**
 * Arguments for the entry screen. All four fields may be null.
 */
public final class EntryFragmentArgs implements NavArgs {
    public final String ocrText;
    public final String ocrUrl;
    public final String actionText;
    /**
     * The file of a pending document upload. It is not part of equals, hashCode or toString.
     */
    public String filePath;

    public EntryFragmentArgs() {
        this.ocrText = null;
        this.ocrUrl = null;
        this.actionText = null;
    }

    public static final EntryFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The class loader is set on the bundle before any value is read from it.
        bundle.setClassLoader(EntryFragmentArgs.class.getClassLoader());
        // A key that is absent gives null, so an empty bundle yields four null fields. A key that
        // is present but holds null also gives null.
        return new EntryFragmentArgs(bundle.containsKey("ocr_text") ? bundle.getString("ocr_text") : null, bundle.containsKey("ocr_url") ? bundle.getString("ocr_url") : null, bundle.containsKey("action_text") ? bundle.getString("action_text") : null, bundle.containsKey("file_path") ? bundle.getString("file_path") : null);
    }

    /**
     * Leaves filePath null; the four-value constructor sets it afterwards.
     */
    public EntryFragmentArgs(String str, String str2, String str3) {
        this.ocrText = str;
        this.ocrUrl = str2;
        this.actionText = str3;
    }

    public EntryFragmentArgs(String ocrText, String ocrUrl, String actionText, String filePath) {
        this(ocrText, ocrUrl, actionText);
        this.filePath = filePath;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof EntryFragmentArgs) {
                EntryFragmentArgs entryFragmentArgs = (EntryFragmentArgs) obj;
                // Two args with the same three values are equal even if their file paths differ.
                if (Intrinsics.areEqual(this.ocrText, entryFragmentArgs.ocrText) && Intrinsics.areEqual(this.ocrUrl, entryFragmentArgs.ocrUrl) && Intrinsics.areEqual(this.actionText, entryFragmentArgs.actionText)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.ocrText;
        int i = 0;
        // A null field hashes as 0, so the result is (h(ocrText)*31 + h(ocrUrl))*31 +
        // h(actionText), and three nulls give 0.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.ocrUrl;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.actionText;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return hashCode2 + i;
    }

    @Override
    public String toString() {
        return new StringBuilder("EntryFragmentArgs(ocrText=").append(this.ocrText).append(", ocrUrl=").append(this.ocrUrl).append(", actionText=").append(this.actionText).append(")").toString();
    }
}
