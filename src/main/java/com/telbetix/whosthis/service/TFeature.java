package com.telbetix.whosthis.service;

import java.io.Serializable;

/** A name/value feature of a highlight, such as kind=phone. Stored inside history files. */
public final class TFeature implements Serializable {
    private static final long serialVersionUID = 1L;

    public String featureName;
    public String featureValue;
}
