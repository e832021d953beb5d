package com.telbetix.whosthis.service;

import java.util.List;

/** Reply of the image search. */
public final class TImages {
    private List<TImage> imageList;

    public List<TImage> getImageList() {
        return imageList;
    }
}
