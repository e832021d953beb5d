/*
 * Abstract binding base for a translation layout. It stores a source-language text, a language
 * spinner, a progress bar, a translated text, an attribution image and the root layout, and
 * requires subclasses to accept a TranslateViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.ViewDataBinding;

import app.ui.translate.TranslateViewModel;

public abstract class TranslationBaseBinding extends ViewDataBinding {
    public final ImageView googleAttribution;
    public final TextView sourceLanguage;
    public final Spinner languagesSpinner;
    public final ContentLoadingProgressBar progressBar;
    public final TextView translatedText;
    public final LinearLayout rootLayout;

    /**
     * Subclasses pass the attribution image, source text, spinner, progress bar, translated text
     * and root layout in that order.
     */
    public TranslationBaseBinding(Object obj, View view, int i, ImageView imageView, TextView textView, Spinner spinner, ContentLoadingProgressBar contentLoadingProgressBar, TextView textView2, LinearLayout linearLayout) {
        super(obj, view, i);
        this.googleAttribution = imageView;
        this.sourceLanguage = textView;
        this.languagesSpinner = spinner;
        this.progressBar = contentLoadingProgressBar;
        this.translatedText = textView2;
        this.rootLayout = linearLayout;
    }

    public abstract void setViewModel(TranslateViewModel translateViewModel);
}
