package com.telbetix.whosthis.service;

import java.util.ArrayList;
import java.util.List;

/** A flagged word, its offset in the text sent and the suggested replacements, best first. */
public final class TFlaggedToken {
    private String token;
    private int offset;
    private List<TTokenSuggestion> suggestions = new ArrayList<>();

    public String getToken() {
        return token;
    }

    public int getOffset() {
        return offset;
    }

    public List<TTokenSuggestion> getSuggestions() {
        return suggestions;
    }
}
