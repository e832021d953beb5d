/*
 * Holds the phone-number regular expression together with the channel that phone spans post clicks
 * into. The pattern is compiled once per instance in the constructor and kept for matching.
 */
package app.ui.span;

import app.analysis.processor.AnnotationType;
import app.util.SingleLiveEvent;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import java.util.regex.Pattern;

public final class PhoneFinder {
	public final SingleLiveEvent<Pair<String, AnnotationType>> onClickLiveData;
	@NotNull
	public final Pattern pattern;

	public PhoneFinder(@NotNull SingleLiveEvent<Pair<String, AnnotationType>> onClickLiveData) {
		Intrinsics.checkNotNullParameter(onClickLiveData, "onClickLiveData");
		this.onClickLiveData = onClickLiveData;
		// Phone-like runs of at least ten digits, spaces and separators, optionally followed by a digit group
		Pattern compile = Pattern.compile("(\\(?([\\d \\-\\)\\–\\+\\/\\(]{10,})\\)?([ .\\-–\\/]?)([\\d]+))");
		// Guards the compiled pattern against null; the string is only the failure message.
		// Example: "(555) 123-4567" matches whole, with "(" taken optionally, "555) 123-456" by
		// the ten-plus character class, and "7" by the final digit group after backtracking.
		Intrinsics.checkNotNullExpressionValue(compile, "Pattern.compile(PHONE_PATTERN)");
		this.pattern = compile;
	}
}
