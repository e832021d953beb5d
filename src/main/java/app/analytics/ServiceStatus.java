package app.analytics;

/**
 * represent the status of the rest endpoint calls
 */
public enum ServiceStatus {

  /**
   * the api call was successful
   */
  SUCCESS("success", false),

  /**
   * device is offline. no internet connection
   */
  DEVICE_OFFLINE("device_offline", false),

  /**
   * the api call was cancelled
   */
  CALL_CANCELED("call_cancelled", false),

  /**
   * return status that defines that base url was empty or null
   */
  EMPTY_BASE_URL("service_url_empty_or_null", true),

  /**
   * return status that defines that api on failure was triggered
   */
  API_ON_FAILURE_CALL("api_on_failure", true),

  /**
   * return status that defines that api call was unsuccessful
   */
  API_ON_UNSUCCESSFUL_CALL("api_on_unsuccessful", true),


  /**
   * return status that defines that user id was empty or null
   */
  NO_SPELL_CHECK_USER_ID("spell_check_user_id_empty_or_null", true),

  /**
   * return status that defines that the stream of bytes is empty
   */
  EMPTY_CONTENT("empty_byte_array", false),

  /**
   * return status that defines a document upload failure
   */
  UPLOAD_DOCUMENT_FAILURE("upload_document_failure", true),
  ;

  /**
   * True for the URL, API, user id and upload failures. False for success, offline, cancelled and
   * empty content.
   */
  public final boolean reportable;

  /**
   * The code string is not stored, so at runtime only the constant and reportable are available.
   */
  ServiceStatus(String code, boolean reportable) {
    this.reportable = reportable;
  }
}
