package com.telbetix.whosthis.service;

import java.util.List;

/** Reply of the highlights calls. */
public final class THighlights {
    public List<THighlight> highlights;
}
