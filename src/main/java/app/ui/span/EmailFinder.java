/*
 * Created with the click event. The constructor rejects a null event and always sets emailPattern
 * to Android's Patterns.EMAIL_ADDRESS, so every finder matches addresses the same way.
 */
package app.ui.span;

import android.util.Patterns;

import app.analysis.processor.AnnotationType;
import app.util.SingleLiveEvent;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.regex.Pattern;

/**
 * Holds the e-mail pattern and the click event that EmailSpan instances post to.
 */
public final class EmailFinder {
	public final SingleLiveEvent<Pair<String, AnnotationType>> onClickLiveData;
	@NotNull
	public final Pattern emailPattern;

	public EmailFinder(@NotNull SingleLiveEvent<Pair<String, AnnotationType>> onClickLiveData) {
		// Throws at construction when the event is null.
		Intrinsics.checkNotNullParameter(onClickLiveData, "onClickLiveData");
		this.onClickLiveData = onClickLiveData;
		this.emailPattern = Patterns.EMAIL_ADDRESS;
	}
}
