/*
 * Each ProcessedText passes only its text on to the view model's offline pass. The resource type
 * is the one fixed at construction, and the analysis type is always GENERAL_ANALYSIS.
 */
package app.result.action;

import android.text.SpannableString;

import androidx.lifecycle.Observer;

import app.analytics.AnalysisType;
import app.document.model.DocumentType;

/**
 * Runs the offline analysis on each processed text delivered for a URL or file resource.
 */
public final class ProcessedTextObserver<T> implements Observer {
    public final ResultViewModel viewModel;
    public final DocumentType resourceType;

    @Override
    public void onChanged(Object value) {
        ProcessedText processedText = (ProcessedText) value;
        ResultViewModel viewModel = this.viewModel;
        SpannableString text = processedText.text;
        DocumentType resourceType = this.resourceType;
        AnalysisType analysisType = AnalysisType.GENERAL_ANALYSIS;
        int contactCount = ResultViewModel.contactCount;
        // processTextOffline replaces the view model's offlineProcessor, so every delivered value
        // starts a separate offline pass.
        viewModel.processTextOffline(text, resourceType, analysisType);
    }

    public ProcessedTextObserver(ResultViewModel viewModel, DocumentType resourceType) {
        this.viewModel = viewModel;
        this.resourceType = resourceType;
    }
}
