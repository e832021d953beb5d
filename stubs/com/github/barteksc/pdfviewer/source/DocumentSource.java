/* Stand-in for AndroidPdfViewer (not served): where a document's bytes come from (see PDFView). */
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import java.io.IOException;

public interface DocumentSource {
    byte[] read(Context context) throws IOException;
}
