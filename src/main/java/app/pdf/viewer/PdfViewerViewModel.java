package app.pdf.viewer;

import android.app.Application;

import java.io.File;

import s.o.AndroidViewModel;

import app.result.action.ProcessedText;
import app.util.SingleLiveEvent;

/**
 * pdfFile and errorMessage are filled by PdfDownloadCallback. repository starts out null.
 */
public final class PdfViewerViewModel extends AndroidViewModel {
    public final SingleLiveEvent<File> pdfFile;
    public final SingleLiveEvent<String> errorMessage;
    public ProcessedText repository;
    public final Application app;

    public PdfViewerViewModel(Application app) {
        super(app);
        this.app = app;
        this.pdfFile = new SingleLiveEvent<>();
        this.errorMessage = new SingleLiveEvent<>();
    }

}
