package app.annotation.ui;

import app.util.SingleLiveEvent;

import s.o.h0;

import x.m;

/**
 * Each stream drives one action in AnnotationBottomSheetFragment. Payload values are never read
 * there, and ignoredEvents gets a no-op observer.
 */
public final class AnnotationViewModel extends h0 {
    public final SingleLiveEvent<m> callRequests = new SingleLiveEvent<>();
    public final SingleLiveEvent<m> copyRequests = new SingleLiveEvent<>();
    public final SingleLiveEvent<m> emailRequests = new SingleLiveEvent<>();
    public final SingleLiveEvent<m> ignoredEvents = new SingleLiveEvent<>();
    public final SingleLiveEvent<m> mapRequests = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> queryText = new SingleLiveEvent<>();
}
