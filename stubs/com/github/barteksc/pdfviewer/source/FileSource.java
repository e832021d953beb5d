/* Stand-in for AndroidPdfViewer (not served): a document in a file (see PDFView). */
package com.github.barteksc.pdfviewer.source;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileSource implements DocumentSource {
    private final File file;

    public FileSource(File file) {
        this.file = file;
    }

    @Override
    public byte[] read(Context context) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
