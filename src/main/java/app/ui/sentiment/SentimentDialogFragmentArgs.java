/*
 * Holds the sentiment dialog's four string arguments as a navigation argument object. fromBundle
 * reads each argument from its snake_case key. An absent key falls back to the literal "empty",
 * while a key that is present but holds null throws IllegalArgumentException. The no-argument
 * constructor uses the same "empty" defaults. equals, hashCode and toString all work over all four
 * fields, so two instances with equal strings behave as the same value.
 */
package app.ui.sentiment;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class SentimentDialogFragmentArgs implements NavArgs {
    public final String docId;
    public final String srcLanguage;
    public final String resourceType;
    public final String textToAnalyze;

    public SentimentDialogFragmentArgs() {
        // Every field gets the literal "empty", the same value fromBundle uses for a missing key.
        this("empty", "empty", "empty", "empty");
    }

    /**
     * The parameter order is textToAnalyze, srcLanguage, docId, resourceType, which differs from
     * the field declaration order above, so callers must follow this order. Each argument is
     * null-checked, so no field can ever hold null.
     */
    public SentimentDialogFragmentArgs(String textToAnalyze, String srcLanguage, String docId, String resourceType) {
        Intrinsics.checkNotNullParameter(textToAnalyze, "textToAnalyze");
        Intrinsics.checkNotNullParameter(srcLanguage, "srcLanguage");
        Intrinsics.checkNotNullParameter(docId, "docId");
        Intrinsics.checkNotNullParameter(resourceType, "resourceType");
        this.textToAnalyze = textToAnalyze;
        this.srcLanguage = srcLanguage;
        this.docId = docId;
        this.resourceType = resourceType;
    }

    public static final SentimentDialogFragmentArgs fromBundle(Bundle bundle) {
        String textToAnalyze;
        String srcLanguage;
        String docId;
        String resourceType;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The bundle's class loader is set to this class's loader before any value is read out of
        // it.
        bundle.setClassLoader(SentimentDialogFragmentArgs.class.getClassLoader());
        // Only an absent key gets the default. A key that is present with a null value is rejected
        // rather than silently replaced with "empty".
        if (bundle.containsKey("text_to_analyze")) {
            textToAnalyze = bundle.getString("text_to_analyze");
            if (textToAnalyze == null) {
                throw new IllegalArgumentException("Argument \"text_to_analyze\" is marked as non-null but was passed a null value.");
            }
        } else {
            textToAnalyze = "empty";
        }
        if (bundle.containsKey("src_language")) {
            srcLanguage = bundle.getString("src_language");
            if (srcLanguage == null) {
                throw new IllegalArgumentException("Argument \"src_language\" is marked as non-null but was passed a null value.");
            }
        } else {
            srcLanguage = "empty";
        }
        if (bundle.containsKey("doc_id")) {
            docId = bundle.getString("doc_id");
            if (docId == null) {
                throw new IllegalArgumentException("Argument \"doc_id\" is marked as non-null but was passed a null value.");
            }
        } else {
            docId = "empty";
        }
        if (bundle.containsKey("resource_type")) {
            resourceType = bundle.getString("resource_type");
            if (resourceType == null) {
                throw new IllegalArgumentException("Argument \"resource_type\" is marked as non-null but was passed a null value.");
            }
        } else {
            resourceType = "empty";
        }
        // Values are passed in constructor order, so textToAnalyze goes first even though the
        // fields are declared in a different order.
        return new SentimentDialogFragmentArgs(textToAnalyze, srcLanguage, docId, resourceType);
    }

    public int hashCode() {
        String str = this.textToAnalyze;
        int i = 0;
        // Folds the four fields in constructor order using multiplier 31, with overflow wrapping.
        // The null branches never fire, because the constructor rejects nulls. Example: if every
        // field hashed to h, the result would be h times (29791 + 961 + 31 + 1), which is h *
        // 30784.
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.srcLanguage;
        int hashCode2 = (hashCode + (str2 != null ? str2.hashCode() : 0)) * 31;
        String str3 = this.docId;
        int hashCode3 = (hashCode2 + (str3 != null ? str3.hashCode() : 0)) * 31;
        String str4 = this.resourceType;
        if (str4 != null) {
            i = str4.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        // Produces text of the form SentimentDialogFragmentArgs(textToAnalyze=...,
        // srcLanguage=..., docId=..., resourceType=...).
        StringBuilder s = new StringBuilder("SentimentDialogFragmentArgs(textToAnalyze=");
        s.append(this.textToAnalyze);
        s.append(", srcLanguage=");
        s.append(this.srcLanguage);
        s.append(", docId=");
        s.append(this.docId);
        s.append(", resourceType=");
        return s.append(this.resourceType).append(")").toString();
    }

    public boolean equals(Object obj) {
        // The same instance is equal at once. Otherwise, only another SentimentDialogFragmentArgs
        // whose four strings all match under areEqual counts as equal, which keeps equals
        // consistent with hashCode.
        if (this != obj) {
            if (obj instanceof SentimentDialogFragmentArgs) {
                SentimentDialogFragmentArgs sentimentDialogFragmentArgs = (SentimentDialogFragmentArgs) obj;
                if (!Intrinsics.areEqual(this.textToAnalyze, sentimentDialogFragmentArgs.textToAnalyze) ||
                        !Intrinsics.areEqual(this.srcLanguage, sentimentDialogFragmentArgs.srcLanguage) ||
                        !Intrinsics.areEqual(this.docId, sentimentDialogFragmentArgs.docId) ||
                        !Intrinsics.areEqual(this.resourceType, sentimentDialogFragmentArgs.resourceType)) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }
}
