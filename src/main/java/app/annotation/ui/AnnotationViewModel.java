/*
 * One-shot event streams that the bottom sheet fragment observes, one per action. queryText
 * carries a String, and the others carry only Unit, so their firing alone is the signal.
 */
package app.annotation.ui;

import app.util.SingleLiveEvent;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;

public final class AnnotationViewModel extends ViewModel {
    public final SingleLiveEvent<Unit> callRequests = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> copyRequests = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> emailRequests = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> ignoredEvents = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> insertContactRequests = new SingleLiveEvent<>();
    public final SingleLiveEvent<Unit> mapRequests = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> queryText = new SingleLiveEvent<>();
}
