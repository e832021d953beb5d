package app.pdf.viewer;

import java.io.File;

import app.logging.Logger;

public final class PdfDownloadCallback implements c.e.b {
    public final PdfViewerViewModel viewModel;
    public final String directory;
    public final String fileName;

    @Override
    public void a() {
        File file = new File(this.directory + "/" + this.fileName);
        // A finished download is not enough. The file must also exist before it is posted,
        // otherwise an error message is posted instead.
        if (file.exists()) {
            this.viewModel.pdfFile.l(file);
        } else {
            this.viewModel.errorMessage.l("Downloaded file could not be retrieved");
        }
    }

    @Override
    public void b(c.e.a e) {
        // e may be null. The log then reads "Download failure: null", and String.valueOf posts
        // "null" as the message.
        Logger.logException("PdfViewerViewModel", new Exception(new StringBuilder("Download failure: ").append(e != null ? e.a : null).toString()));
        this.viewModel.errorMessage.l(String.valueOf(e));
    }

    public PdfDownloadCallback(PdfViewerViewModel viewModel, String directory, String fileName) {
        this.viewModel = viewModel;
        this.directory = directory;
        this.fileName = fileName;
    }
}
