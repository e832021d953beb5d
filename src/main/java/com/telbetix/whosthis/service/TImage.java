package com.telbetix.whosthis.service;

/** One image found: its address, the host shown as caption, and the page it belongs to. */
public final class TImage {
    private String link;
    private String displayLink;
    private String contextLink;

    public String getLink() {
        return link;
    }

    public String getDisplayLink() {
        return displayLink;
    }

    public String getContextLink() {
        return contextLink;
    }
}
