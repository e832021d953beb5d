/*
 * Bundles everything produced by highlighting one document so it can be handed on as a single
 * value. It holds the styled text, the click-event channel that the spans post into, the live data
 * that receives the processed text and the highlight count, and the document's type, analysis kind
 * and id. Every field is final and set only in the constructor.
 */
package app.ui.span;

import android.text.SpannableString;

import app.analysis.processor.AnnotationType;
import app.analytics.AnalysisType;
import app.document.model.DocumentMode;
import app.document.model.DocumentType;
import app.util.SingleLiveEvent;

import com.telbetix.whosthis.ui.entry.history.HistoryModel;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import androidx.lifecycle.MutableLiveData;

public final class HighlightedDocument {
	@NotNull
	public final SingleLiveEvent<Pair<String, AnnotationType>> onHighlightedClick;
	@NotNull
	public final SpannableString spannableString;
	@NotNull
	public final MutableLiveData<Triple<SpannableString, DocumentMode, HistoryModel>> processedText;
	@NotNull
	public final MutableLiveData<Integer> highlightsCount;
	@NotNull
	public final DocumentType resourceType;
	@NotNull
	public final AnalysisType analysisType;
	@NotNull
	public final String docId;

	/**
	 * Every argument is checked for null before any field is assigned, so a bad argument throws
	 * before a partial object exists.
	 */
	public HighlightedDocument(@NotNull SingleLiveEvent<Pair<String, AnnotationType>> onHighlightedClick, @NotNull SpannableString spannableString, @NotNull MutableLiveData<Triple<SpannableString, DocumentMode, HistoryModel>> processedTextLiveData, @NotNull MutableLiveData<Integer> highlightsCount, @NotNull DocumentType resourceType, @NotNull AnalysisType analysisType, @NotNull String docId) {
		Intrinsics.checkNotNullParameter(onHighlightedClick, "onHighlightedClick");
		Intrinsics.checkNotNullParameter(spannableString, "spannableString");
		Intrinsics.checkNotNullParameter(processedTextLiveData, "processedTextLiveData");
		Intrinsics.checkNotNullParameter(highlightsCount, "highlightsCount");
		Intrinsics.checkNotNullParameter(resourceType, "resourceType");
		Intrinsics.checkNotNullParameter(analysisType, "analysisType");
		Intrinsics.checkNotNullParameter(docId, "docId");

		this.onHighlightedClick = onHighlightedClick;
		this.spannableString = spannableString;
		// The parameter named processedTextLiveData is stored as processedText.
		this.processedText = processedTextLiveData;
		this.highlightsCount = highlightsCount;
		this.resourceType = resourceType;
		this.analysisType = analysisType;
		this.docId = docId;
	}
}
