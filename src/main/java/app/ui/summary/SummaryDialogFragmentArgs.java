/*
 * Holds the summary dialog's navigation arguments, three strings and three ints, as a value
 * object. fromBundle reads each argument from its snake_case key. When a key is absent, strings
 * fall back to "empty", and text_to_analyze_length, words_count and chunks_limit fall back to 1,
 * 500 and 5, the same values the no-argument constructor uses. A string key that is present but
 * holds null throws IllegalArgumentException. equals, hashCode and toString cover all six fields.
 */
package app.ui.summary;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class SummaryDialogFragmentArgs implements NavArgs {
    public final int chunksLimit;
    public final String docId;
    public final String srcLanguage;
    public final String resourceType;
    public final int textToAnalyzeLength;
    public final int wordsCount;

    public SummaryDialogFragmentArgs() {
        // In constructor order, 1 is textToAnalyzeLength, 500 is wordsCount and 5 is chunksLimit.
        this("empty", "empty", 1, "empty", 500, 5);
    }

    /**
     * Only the three strings are null-checked. The ints are stored with no range check, so zero or
     * negative values from a bundle are kept as they are.
     */
    public SummaryDialogFragmentArgs(String docId, String srcLanguage, int textToAnalyzeLength, String resourceType, int wordsCount, int chunksLimit) {
        Intrinsics.checkNotNullParameter(docId, "docId");
        Intrinsics.checkNotNullParameter(srcLanguage, "srcLanguage");
        Intrinsics.checkNotNullParameter(resourceType, "resourceType");
        this.docId = docId;
        this.srcLanguage = srcLanguage;
        this.textToAnalyzeLength = textToAnalyzeLength;
        this.resourceType = resourceType;
        this.wordsCount = wordsCount;
        this.chunksLimit = chunksLimit;
    }

    public static final SummaryDialogFragmentArgs fromBundle(Bundle bundle) {
        String docId;
        String srcLanguage;
        int textToAnalyzeLength;
        String resourceType;
        int wordsCount;
        int chunksLimit;
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // The bundle's class loader is set to this class's loader before any value is read out of
        // it.
        bundle.setClassLoader(SummaryDialogFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("doc_id")) {
            docId = bundle.getString("doc_id");
            if (docId == null) {
                throw new IllegalArgumentException("Argument \"doc_id\" is marked as non-null but was passed a null value.");
            }
        } else {
            docId = "empty";
        }
        if (bundle.containsKey("src_language")) {
            srcLanguage = bundle.getString("src_language");
            if (srcLanguage == null) {
                throw new IllegalArgumentException("Argument \"src_language\" is marked as non-null but was passed a null value.");
            }
        } else {
            srcLanguage = "empty";
        }
        if (bundle.containsKey("text_to_analyze_length")) {
            // Bundle.getInt returns 0 when the key holds a value that is not an int, so a wrongly
            // typed entry yields 0 rather than the default 1.
            textToAnalyzeLength = bundle.getInt("text_to_analyze_length");
        } else {
            textToAnalyzeLength = 1;
        }
        if (bundle.containsKey("resource_type")) {
            resourceType = bundle.getString("resource_type");
            if (resourceType == null) {
                throw new IllegalArgumentException("Argument \"resource_type\" is marked as non-null but was passed a null value.");
            }
        } else {
            resourceType = "empty";
        }
        if (bundle.containsKey("words_count")) {
            // Like the length above, a present key is taken as is, with no fallback to 500 when it
            // is zero or negative.
            wordsCount = bundle.getInt("words_count");
        } else {
            wordsCount = 500;
        }
        if (bundle.containsKey("chunks_limit")) {
            chunksLimit = bundle.getInt("chunks_limit");
        } else {
            chunksLimit = 5;
        }
        return new SummaryDialogFragmentArgs(docId, srcLanguage, textToAnalyzeLength, resourceType, wordsCount, chunksLimit);
    }

    /**
     * Folds the fields in constructor order with multiplier 31, adding each int directly. Example
     * with all strings hashing to 0 and ints 1, 500, 5: the running value is 31 after the length,
     * then 961, then (961 + 500) * 31 + 5, which is 45296.
     */
    public int hashCode() {
        String str = this.docId;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.srcLanguage;
        int hashCode2 = (((hashCode + (str2 != null ? str2.hashCode() : 0)) * 31) + this.textToAnalyzeLength) * 31;
        String str3 = this.resourceType;
        if (str3 != null) {
            i = str3.hashCode();
        }
        return ((((hashCode2 + i) * 31) + this.wordsCount) * 31) + this.chunksLimit;
    }

    public String toString() {
        // Produces text of the form SummaryDialogFragmentArgs(docId=..., srcLanguage=...,
        // textToAnalyzeLength=..., resourceType=..., wordsCount=..., chunksLimit=...).
        StringBuilder s = new StringBuilder("SummaryDialogFragmentArgs(docId=");
        s.append(this.docId);
        s.append(", srcLanguage=");
        s.append(this.srcLanguage);
        s.append(", textToAnalyzeLength=");
        s.append(this.textToAnalyzeLength);
        s.append(", resourceType=");
        s.append(this.resourceType);
        s.append(", wordsCount=");
        s.append(this.wordsCount);
        s.append(", chunksLimit=");
        return s.append(this.chunksLimit).append(")").toString();
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SummaryDialogFragmentArgs) {
                SummaryDialogFragmentArgs summaryDialogFragmentArgs = (SummaryDialogFragmentArgs) obj;
                // Strings are compared with areEqual and ints with !=, and all six fields must
                // match for the result to be true.
                if (!Intrinsics.areEqual(this.docId, summaryDialogFragmentArgs.docId) || !Intrinsics.areEqual(this.srcLanguage, summaryDialogFragmentArgs.srcLanguage) || this.textToAnalyzeLength != summaryDialogFragmentArgs.textToAnalyzeLength || !Intrinsics.areEqual(this.resourceType, summaryDialogFragmentArgs.resourceType) || this.wordsCount != summaryDialogFragmentArgs.wordsCount || this.chunksLimit != summaryDialogFragmentArgs.chunksLimit) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }
}
