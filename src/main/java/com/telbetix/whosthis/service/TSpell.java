package com.telbetix.whosthis.service;

import java.util.ArrayList;

/** Reply of the spell check: the words it flags. */
public final class TSpell {
    private ArrayList<TFlaggedToken> flaggedTokens;

    public ArrayList<TFlaggedToken> getFlaggedTokens() {
        return flaggedTokens;
    }
}
