/*
 * A clickable text span for one annotation, keeping its text and type and reporting both through
 * the shared callbacks holder when the text is tapped.
 */
package app.analysis.processor;

import android.text.style.ClickableSpan;
import android.view.View;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AnnotationSpan extends ClickableSpan {
	public final String text;
	public final AnnotationType type;
	public final AnnotationCallbacks host;

	public AnnotationSpan(AnnotationCallbacks host, String text, AnnotationType type) {
		this.host = host;
		this.text = text;
		this.type = type;
	}

	@Override
	public void onClick(@NotNull View widget) {
		Intrinsics.checkNotNullParameter(widget, "widget");
		// Unlike the email and phone spans, the type posted here is whatever was given at
		// construction; each click sends a fresh pair.
		host.onAnnotationClick.setValue(new Pair<>(text, type));
	}
}
