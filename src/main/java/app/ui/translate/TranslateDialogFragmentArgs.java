/*
 * Carries the translate dialog's two navigation arguments, the text to translate and its source
 * language. Both are always non-null strings. A missing value falls back to the literal "empty",
 * while a value present in the bundle as null is rejected. Equality, hashing and the text form use
 * both fields.
 */
package app.ui.translate;

import android.os.Bundle;

import androidx.navigation.NavArgs;

import kotlin.jvm.internal.Intrinsics;

public final class TranslateDialogFragmentArgs implements NavArgs {
    public final String srcLanguage;
    public final String textToTranslate;

    public TranslateDialogFragmentArgs() {
        Intrinsics.checkNotNullParameter("empty", "textToTranslate");
        Intrinsics.checkNotNullParameter("empty", "srcLanguage");
        this.textToTranslate = "empty";
        this.srcLanguage = "empty";
    }

    public static final TranslateDialogFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        bundle.setClassLoader(TranslateDialogFragmentArgs.class.getClassLoader());
        // A key that is absent keeps the "empty" default, so an empty bundle gives ("empty",
        // "empty").
        String srcLanguage = "empty";
        String textToTranslate;
        // A key that is present must hold a non-null string. Otherwise the bundle is refused with
        // IllegalArgumentException instead of producing a null field.
        if (bundle.containsKey("text_to_translate")) {
            textToTranslate = bundle.getString("text_to_translate");
            if (textToTranslate == null) {
                throw new IllegalArgumentException("Argument \"text_to_translate\" is marked as non-null but was passed a null value.");
            }
        } else {
            textToTranslate = "empty";
        }
        if (bundle.containsKey("src_language")) {
            srcLanguage = bundle.getString("src_language");
            if (srcLanguage == null) {
                throw new IllegalArgumentException("Argument \"src_language\" is marked as non-null but was passed a null value.");
            }
        }
        return new TranslateDialogFragmentArgs(textToTranslate, srcLanguage);
    }

    /**
     * A null for either value throws, so every instance holds two non-null strings.
     */
    public TranslateDialogFragmentArgs(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "textToTranslate");
        Intrinsics.checkNotNullParameter(str2, "srcLanguage");
        this.textToTranslate = str;
        this.srcLanguage = str2;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof TranslateDialogFragmentArgs) {
                TranslateDialogFragmentArgs translateDialogFragmentArgs = (TranslateDialogFragmentArgs) obj;
                if (Intrinsics.areEqual(this.textToTranslate, translateDialogFragmentArgs.textToTranslate) && Intrinsics.areEqual(this.srcLanguage, translateDialogFragmentArgs.srcLanguage)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.textToTranslate;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.srcLanguage;
        if (str2 != null) {
            i = str2.hashCode();
        }
        // The result is h(textToTranslate)*31 + h(srcLanguage). With "a" and "b" this is 97*31 +
        // 98 = 3105.
        return hashCode + i;
    }

    @Override
    public String toString() {
        return new StringBuilder("TranslateDialogFragmentArgs(textToTranslate=").append(this.textToTranslate).append(", srcLanguage=").append(this.srcLanguage).append(")").toString();
    }
}
