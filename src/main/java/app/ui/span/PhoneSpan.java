/*
 * A clickable span for a found phone number that, on tap, posts the number with the Phone type
 * into its finder's click channel.
 */
package app.ui.span;

import android.text.style.ClickableSpan;
import android.view.View;

import app.theme.AppUtilsKt;
import app.analysis.processor.AnnotationType;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class PhoneSpan extends ClickableSpan {
	public final String phone;
	public final PhoneFinder host;

	public PhoneSpan(PhoneFinder host, String phone) {
		this.host = host;
		this.phone = phone;
	}

	@Override
	public void onClick(@NotNull View widget) {
		Intrinsics.checkNotNullParameter(widget, "widget");
		// The stored text is passed through normalizePhoneNumber before posting, so observers get
		// the normalized form rather than the matched text.
		host.onClickLiveData.setValue(new Pair<>(AppUtilsKt.normalizePhoneNumber(phone), AnnotationType.Phone));
	}
}
