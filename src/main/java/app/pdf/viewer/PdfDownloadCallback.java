/*
 * Receives the outcome of one file download and turns it into view-model state. On completion it
 * checks that the file exists at the target path and publishes it to pdfFile; if the file is
 * missing, it publishes a message to errorMessage instead. Download errors are logged and also go
 * to errorMessage.
 */
package app.pdf.viewer;

import java.io.File;

import app.logging.Logger;

public final class PdfDownloadCallback implements com.downloader.OnDownloadListener {
    public final PdfViewerViewModel viewModel;
    public final String directory;
    public final String fileName;

    @Override
    public void onDownloadComplete() {
        // The path is rebuilt from the same directory and name that were given to the download, so
        // "/cache" and "doc.pdf" give "/cache/doc.pdf".
        File file = new File(this.directory + "/" + this.fileName);
        if (file.exists()) {
            this.viewModel.pdfFile.setValue(file);
        } else {
            this.viewModel.errorMessage.setValue("Downloaded file could not be retrieved");
        }
    }

    @Override
    public void onError(com.downloader.Error e) {
        Logger.logException("PdfViewerViewModel", new Exception(new StringBuilder("Download failure: ").append(e != null ? e.getServerErrorMessage() : null).toString()));
        // String.valueOf turns a null error into the text "null" instead of throwing.
        this.viewModel.errorMessage.setValue(String.valueOf(e));
    }

    public PdfDownloadCallback(PdfViewerViewModel viewModel, String directory, String fileName) {
        this.viewModel = viewModel;
        this.directory = directory;
        this.fileName = fileName;
    }
}
