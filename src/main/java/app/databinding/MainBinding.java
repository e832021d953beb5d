/*
 * Abstract binding holder for the main screen layout. The constructor gets eleven views and keeps
 * five as public final fields: the coordinator, the add-file button, and the files, gallery and
 * camera labels. The others, such as the toolbar, nav host, overlay and sheet card, are not
 * stored. The viewModel field is set through the abstract setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import app.ui.main.viewmodel.EventsViewModel;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gordonwong.materialsheetfab.DimOverlayFrameLayout;
import com.telbetix.whosthis.ui.entry.EntryFab;

public abstract class MainBinding extends ViewDataBinding {

    public final CoordinatorLayout coordinator;
    public final FloatingActionButton fab;
    public final TextView filesLabel;
    public final TextView galleryLabel;
    public final TextView cameraLabel;

    public EventsViewModel viewModel;

    /**
     * Parameter order matters, because the subclass passes views positionally from its mapped
     * array. A swap between same-typed parameters, such as the three TextView labels, would
     * compile but bind the wrong views.
     */
    public MainBinding(Object _bindingComponent, View _root, int _localFieldCount,
                          FloatingActionButton addFileFab, AppBarLayout appBarLayout,
                          EntryFab entryFab, CardView fabSheet,
                          TextView filesLabel, TextView cameraLabel, TextView galleryLabel,
                          CoordinatorLayout coordinator, FragmentContainerView myNavHostFragment, DimOverlayFrameLayout overlay,
                          Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.coordinator = coordinator;
        // The add-file button parameter becomes the field named fab.
        this.fab = addFileFab;
        this.filesLabel = filesLabel;
        this.galleryLabel = galleryLabel;
        this.cameraLabel = cameraLabel;
    }

    public abstract void setViewModel(EventsViewModel viewModel);

}
