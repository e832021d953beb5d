package com.telbetix.whosthis.service;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One highlight: an AnnotationType name over [highlightStart, highlightEnd). The ids DOC, fileLink
 * and ocrApplied carry in highlightType the extracted text, the file's link and the OCR page count.
 * Stored inside history files.
 */
public final class THighlight implements Serializable {
    private static final long serialVersionUID = 1L;

    public String highlightId;
    public String highlightType = "";
    public Integer highlightStart;
    public Integer highlightEnd;
    public List<TFeature> featureList = new ArrayList<>();
}
