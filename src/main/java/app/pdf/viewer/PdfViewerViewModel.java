package app.pdf.viewer;

import android.app.Application;
import android.content.Intent;

import java.io.File;

import androidx.lifecycle.AndroidViewModel;

import app.result.action.ProcessedText;
import app.util.SingleLiveEvent;

import com.downloader.PRDownloader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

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

    /**
     * Downloads url into dirPath/fileName. PdfDownloadCallback posts the file to pdfFile, or an
     * error to errorMessage.
     */
    public final void downloadFile(String url, String dirPath, String fileName) {
        PRDownloader.download(url, dirPath, fileName)
                .build()
                .setOnStartOrResumeListener(NoOpCompleteListener.INSTANCE)
                .setOnPauseListener(NoOpPauseListener.INSTANCE)
                .setOnProgressListener(NoOpPageListener.INSTANCE)
                .start(new PdfDownloadCallback(this, dirPath, fileName));
    }

    /**
     * Hands share a plain-text intent with the fetched document's link and text. When the document
     * has more pages than ocrPageLimit, only the first ocrPageLimit pages were read, and the text
     * says so as "(ocrPageLimit/pageCount)".
     */
    public final void shareInformation(int pageCount, int ocrPageLimit, Function1<? super Intent, Unit> share) {
        if (repository == null) {
            errorMessage.setValue("No document to share");
            return;
        }
        StringBuilder text = new StringBuilder(repository.mediaLink);
        if (pageCount > ocrPageLimit) {
            text.append(" (").append(ocrPageLimit).append('/').append(pageCount).append(')');
        }
        text.append("\n\n").append(repository.text);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        share.invoke(intent);
    }

}
