/*
 * A clickable span for a found email address that, on tap, posts the address with the Email type
 * into its finder's click channel.
 */
package app.ui.span;

import android.text.style.ClickableSpan;
import android.view.View;

import app.analysis.processor.AnnotationType;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class EmailSpan extends ClickableSpan {
	public final String email;
	public final EmailFinder host;

	public EmailSpan(EmailFinder host, String email) {
		this.host = host;
		this.email = email;
	}

	@Override
	public void onClick(@NotNull View widget) {
		Intrinsics.checkNotNullParameter(widget, "widget");
		// The address is posted exactly as stored, whereas PhoneSpan normalizes its number first.
		host.onClickLiveData.setValue(new Pair<>(email, AnnotationType.Email));
	}
}
