/*
 * Holds one-shot signals that UI parts share through this view model. Each field stands for one
 * request, such as opening the file chooser, camera or gallery, or showing or hiding the floating
 * action button. The values are Unit, so a signal carries no data, only the fact that it happened.
 */
package app.ui.main.viewmodel;

import androidx.lifecycle.ViewModel;

import app.util.SingleLiveEvent;

import kotlin.Unit;

public final class EventsViewModel extends ViewModel {

    public final SingleLiveEvent<Unit> openFileChooserSignal = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> openCameraSignal = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> openGallerySignal = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> showFabSignal = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> showExtendedFabSignal = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> hideFabSignal = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> actionEvents = new SingleLiveEvent<>();

}
