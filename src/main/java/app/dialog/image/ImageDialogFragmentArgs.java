/*
 * Carries five string arguments for the image dialog and rebuilds them from a Bundle, with
 * value-based equality, hashing and text output. Each field is non-null: the constructor rejects
 * null, and a missing Bundle key becomes the placeholder "empty". fromBundle reads the keys
 * text_to_analyze, query, src_language, doc_id and resource_type in that order and passes them to
 * the constructor.
 */
package app.dialog.image;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

/**
 * ImageDialogFragmentArgs holds the arguments of the ImageDialogFragment, read from a Bundle
 */
public final class ImageDialogFragmentArgs implements NavArgs {

    /**
     * the text to analyze
     */
    public final String textToAnalyze;
    /**
     * the query text
     */
    public final String query;
    /**
     * the source language
     */
    public final String srcLanguage;
    /**
     * the document id
     */
    public final String docId;
    /**
     * the search resource type
     */
    public final String resourceType;

    /**
     * ImageDialogFragmentArgs holds the arguments of the ImageDialogFragment, read from a Bundle
     * @param textToAnalyze the text to analyze
     * @param query the query text
     * @param srcLanguage the source language
     * @param docId the document id
     * @param resourceType the search resource type
     */
    public ImageDialogFragmentArgs(String textToAnalyze, String query, String srcLanguage,
                                   String docId, String resourceType) {
        // Every argument must be non-null. A null throws before any field is set.
        Intrinsics.checkNotNullParameter(textToAnalyze, "textToAnalyze");
        Intrinsics.checkNotNullParameter(query, "query");
        Intrinsics.checkNotNullParameter(srcLanguage, "srcLanguage");
        Intrinsics.checkNotNullParameter(docId, "docId");
        Intrinsics.checkNotNullParameter(resourceType, "resourceType");

        this.textToAnalyze = textToAnalyze;
        this.query = query;
        this.srcLanguage = srcLanguage;
        this.docId = docId;
        this.resourceType = resourceType;
    }

    /**
     * default constructor
     */
    public ImageDialogFragmentArgs() {
        // Every field gets the placeholder "empty", the same value fromBundle uses for a missing
        // key.
        this("empty", "empty", "empty", "empty", "empty");
    }

    /**
     * converts a Bundle to ImageDialogFragmentArgs
     * @param bundle the bundle
     * @return the equivalent image dialog fragment arg
     */
    public static final ImageDialogFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(ImageDialogFragmentArgs.class.getClassLoader());
        String __textToAnalyze;

        // A key that is present but holds null throws IllegalArgumentException, while an absent
        // key falls back to "empty". The same rule holds for each of the five keys.
        if (bundle.containsKey("text_to_analyze")) {
            __textToAnalyze = bundle.getString("text_to_analyze");
            if (__textToAnalyze == null) {
                throw new IllegalArgumentException("Argument \"text_to_analyze\" is marked as non-null but was passed a null value.");
            }
        } else {
            __textToAnalyze = "empty";
        }

        String __query;
        if (bundle.containsKey("query")) {
            __query = bundle.getString("query");
            if (__query == null) {
                throw new IllegalArgumentException("Argument \"query\" is marked as non-null but was passed a null value.");
            }
        } else {
            __query = "empty";
        }

        String __srcLanguage;
        if (bundle.containsKey("src_language")) {
            __srcLanguage = bundle.getString("src_language");
            if (__srcLanguage == null) {
                throw new IllegalArgumentException("Argument \"src_language\" is marked as non-null but was passed a null value.");
            }
        } else {
            __srcLanguage = "empty";
        }

        String __docId;
        if (bundle.containsKey("doc_id")) {
            __docId = bundle.getString("doc_id");
            if (__docId == null) {
                throw new IllegalArgumentException("Argument \"doc_id\" is marked as non-null but was passed a null value.");
            }
        } else {
            __docId = "empty";
        }

        String __resourceType;
        if (bundle.containsKey("resource_type")) {
            __resourceType = bundle.getString("resource_type");
            if (__resourceType == null) {
                throw new IllegalArgumentException("Argument \"resource_type\" is marked as non-null but was passed a null value.");
            }
        } else {
            __resourceType = "empty";
        }

        // An empty bundle yields five "empty" fields, equal to the result of the no-argument
        // constructor.
        return new ImageDialogFragmentArgs(__textToAnalyze, __query, __srcLanguage, __docId, __resourceType);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Otherwise all five fields must match by value.
        if (this != other) {
            if (other instanceof ImageDialogFragmentArgs) {
                ImageDialogFragmentArgs otherArgs = (ImageDialogFragmentArgs)other;
                if (Intrinsics.areEqual(this.textToAnalyze, otherArgs.textToAnalyze) && Intrinsics.areEqual(this.query, otherArgs.query) && Intrinsics.areEqual(this.srcLanguage, otherArgs.srcLanguage) && Intrinsics.areEqual(this.docId, otherArgs.docId) && Intrinsics.areEqual(this.resourceType, otherArgs.resourceType)) {
                    return true;
                }
            }

            // Any other type, including null, is never equal.
            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Folds the five field hashes as ((((h1*31 + h2)*31 + h3)*31 + h4)*31 + h5, and overflow
        // wraps in int arithmetic.
        String value = this.textToAnalyze;
        int lastHash = 0;
        // If every field hash were 1, the steps would give 31, 992, 30783 and 954304, and finally
        // 954305.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.query;
        int hash = value != null ? value.hashCode() : 0;
        result = (result + hash) * 31;
        value = this.srcLanguage;
        hash = value != null ? value.hashCode() : 0;
        result = (result + hash) * 31;
        value = this.docId;
        hash = value != null ? value.hashCode() : 0;
        result = (result + hash) * 31;
        value = this.resourceType;
        if (value != null) {
            lastHash = value.hashCode();
        }

        // The last hash is added without a further multiply by 31.
        return result + lastHash;
    }

    @Override
    public String toString() {
        // For the default arguments this gives ImageDialogFragmentArgs(textToAnalyze=empty,
        // query=empty, srcLanguage=empty, docId=empty, resourceType=empty).
        StringBuilder builder = new StringBuilder("ImageDialogFragmentArgs(textToAnalyze=");
        builder.append(this.textToAnalyze);
        builder.append(", query=");
        builder.append(this.query);
        builder.append(", srcLanguage=");
        builder.append(this.srcLanguage);
        builder.append(", docId=");
        builder.append(this.docId);
        builder.append(", resourceType=");
        return builder.append(this.resourceType).append(")").toString();
    }
}
