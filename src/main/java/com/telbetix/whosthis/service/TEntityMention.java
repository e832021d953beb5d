package com.telbetix.whosthis.service;

/** One mention of an entity: its text and its UTF-16 offset in the analysed text. */
public final class TEntityMention {
    public Integer beginOffset;
    public String content;
}
