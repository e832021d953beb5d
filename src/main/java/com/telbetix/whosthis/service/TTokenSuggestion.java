package com.telbetix.whosthis.service;

/** A replacement for a flagged word with its score from 0 to 1. */
public final class TTokenSuggestion {
    private String suggestion;
    private float score;

    public String getSuggestion() {
        return suggestion;
    }

    public float getScore() {
        return score;
    }
}
