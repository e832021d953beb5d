package app.analysis.processor;

import com.telbetix.whosthis.R;

/**
 * Error and quota dialogs with their title, message and action string resources. The result screen
 * picks the buttons by ordinal: 0 subscribes, 3 and 5 contact us; the others only dismiss and have
 * no action (0).
 */
public enum DialogType {
    OUT_OF_QUOTA_DIALOG(R.string.out_of_quota_title, R.string.out_of_quota_message, R.string.subscribe_action),
    DEVICE_OFFLINE_DIALOG(R.string.device_offline_title, R.string.device_offline_message, 0),
    EMPTY_BASE_URL_DIALOG(R.string.empty_base_url_title, R.string.empty_base_url_message, 0),
    EMPTY_CONTENT_DIALOG(R.string.empty_content_title, R.string.empty_content_message, R.string.contact_us_action),
    UPLOAD_DOCUMENT_FAILURE_DIALOG(R.string.upload_failure_title, R.string.upload_failure_message, 0),
    ONLINE_PROCESSOR_ERROR_DIALOG(R.string.online_processor_error_title, R.string.online_processor_error_message, R.string.contact_us_action),
    NO_RESULTS_FOUND(R.string.no_results_found_title, R.string.no_results_found_message, 0);

    public final int titleRes;
    public final int messageRes;
    public final int actionRes;

    DialogType(int titleRes, int messageRes, int actionRes) {
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.actionRes = actionRes;
    }
}
