/*
 * Immutable holder that textResults delivers to ProcessedTextObserver, carrying the processed
 * text, a media link and a history model.
 */
package app.result.action;

import android.text.SpannableString;

import com.telbetix.whosthis.ui.entry.history.HistoryModel;

public final class ProcessedText {
    public final SpannableString text;
    public final String mediaLink;
    public final HistoryModel historyModel;

    public ProcessedText(SpannableString text, int progress, String mediaLink, HistoryModel historyModel) {
        this.text = text;
        this.mediaLink = mediaLink;
        this.historyModel = historyModel;
    }
}
