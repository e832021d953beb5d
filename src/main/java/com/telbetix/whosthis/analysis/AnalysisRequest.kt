package com.telbetix.whosthis.analysis

import app.document.model.DocumentType

/**
 * An analysis request's resource types are the document types.
 */
object AnalysisRequest {

    object ResourceType {
        @JvmField val URL = DocumentType.URL
        @JvmField val TEXT = DocumentType.TEXT
        @JvmField val FILE = DocumentType.FILE
    }
}
