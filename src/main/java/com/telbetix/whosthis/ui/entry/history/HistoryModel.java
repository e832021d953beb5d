/*
 * Serializable value object for one history entry holding document id, body text, date string,
 * highlight list and URL; only the date can change after construction.
 */
package com.telbetix.whosthis.ui.entry.history;

import com.telbetix.whosthis.service.THighlight;

import java.io.Serializable;
import java.util.List;

/**
 * Class for managing the basic information for the history entry
 *
 * @property body the recognized document body text
 * @property docId the document's ID
 */
public final class HistoryModel implements Serializable, Comparable<HistoryModel> {
    /**
     * Fixed so serialized entries still deserialize after compatible changes to the class.
     */
    public static final long serialVersionUID = 42L;

    private final String docId;
    private final String body;
    private String date;
    private final List<THighlight> onlineHighlights;
    private final String url;

    @SuppressWarnings("unchecked")
    public HistoryModel(String docId, String body, String date, List<? extends THighlight> onlineHighlights, String url) {
        this.docId = docId;
        this.body = body;
        this.date = date;
        // Keeps the caller's list reference as is; the unchecked cast only changes the declared
        // element type.
        this.onlineHighlights = (List<THighlight>) onlineHighlights;
        this.url = url;
    }

    @Override
    public int compareTo(HistoryModel other) {
        // Negated lexicographic comparison sorts later date strings first, e.g. "b" against "a"
        // gives 1, flipped to -1; both dates must be non-null.
        return date.compareTo(other.date) * -1;
    }

    public final String getBody() {
        return body;
    }

    public final String getDate() {
        return date;
    }

    public final String getDocId() {
        return docId;
    }

    public final List<THighlight> getOnlineHighlights() {
        return onlineHighlights;
    }

    public final String getUrl() {
        return url;
    }

    public final void setDate(String date) {
        this.date = date;
    }
}
