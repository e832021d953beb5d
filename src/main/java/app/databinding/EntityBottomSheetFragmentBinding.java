/*
 * Base binding for the entity bottom sheet. It keeps a content layout, three MaterialButtons, the
 * title, subtitle, detail and status texts and an icon image. It also declares setViewModel for a
 * subclass to implement, alongside the public viewModel field.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.ui.sheet.entity.EntityBottomSheetViewModel;

public abstract class EntityBottomSheetFragmentBinding extends ViewDataBinding {
    public final android.widget.RelativeLayout contentLayout;
    public final com.google.android.material.button.MaterialButton primaryButton;
    public final androidx.appcompat.widget.AppCompatTextView titleText;
    public final android.widget.TextView subtitleText;
    public final android.widget.TextView detailText;
    public final com.google.android.material.button.MaterialButton secondaryButton;
    public final android.widget.TextView statusText;
    public final com.google.android.material.button.MaterialButton tertiaryButton;
    public final androidx.appcompat.widget.AppCompatImageView iconImage;
    public EntityBottomSheetViewModel viewModel;

    /**
     * Several views are stored under names that differ from their parameters: imageButton becomes
     * primaryButton, button becomes secondaryButton, playButton becomes tertiaryButton,
     * summaryText becomes subtitleText, entryTimeText becomes detailText and selectedText becomes
     * statusText. entityLayout is not stored. Keep this mapping in mind when matching fields to
     * layout views.
     */
    public EntityBottomSheetFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout entityLayout
        , android.widget.RelativeLayout contentLayout
        , com.google.android.material.button.MaterialButton imageButton
        , androidx.appcompat.widget.AppCompatTextView titleText
        , android.widget.TextView summaryText
        , android.widget.TextView entryTimeText
        , com.google.android.material.button.MaterialButton button
        , android.widget.TextView selectedText
        , com.google.android.material.button.MaterialButton playButton
        , androidx.appcompat.widget.AppCompatImageView iconImage
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.primaryButton = imageButton;
        this.titleText = titleText;
        this.subtitleText = summaryText;
        this.detailText = entryTimeText;
        this.secondaryButton = button;
        this.statusText = selectedText;
        this.tertiaryButton = playButton;
        this.iconImage = iconImage;
    }

    public abstract void setViewModel(app.ui.sheet.entity.EntityBottomSheetViewModel viewModel);
}
