/*
 * Holds the one-shot event channel that annotation spans post their clicked text and annotation
 * type into; the constructor rejects a null channel.
 */
package app.analysis.processor;

import app.util.SingleLiveEvent;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class AnnotationCallbacks {

	public final SingleLiveEvent<Pair<String, AnnotationType>> onAnnotationClick;

	public AnnotationCallbacks(SingleLiveEvent<Pair<String, AnnotationType>> onAnnotationClick) {
		// Rejects null at construction, so spans never find this field null.
		Intrinsics.checkNotNullParameter(onAnnotationClick, "onAnnotationClick");
		this.onAnnotationClick = onAnnotationClick;
	}

}
