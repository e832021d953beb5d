package app.analytics;

/**
 * Analytics events, each with the name it is recorded under.
 */
public enum AnalyticsEvent {
  ANALYSIS_START("analysis_start"),
  RESEARCHED_METHOD("researched_method"),
  RESULT_INTERACTION("result_interaction"),
  /**
   * IdentifyLanguageViewModel sends the literal "language_identified" instead of reading
   * eventName, so the two strings must stay equal.
   */
  LANGUAGE_IDENTIFIED("language_identified"),
  ANALYSIS_END("analysis_end"),

  // video ad reward status
  VIDEO_REWARD_ADS("video_ad_reward_status"),
  PURCHASE_VISIT("purchase_visit"),
  PURCHASE_START("purchase_start"),
  DOCUMENT_SIZE_EXCEEDS_LIMIT("document_size_exceeds_limit"),

  // image cropping
  CROP_ACTIVITY_ACTION("crop_image"),
  HISTORY_ITEMS_COUNT("history_items_count"),

  // copy action
  COPY_ACTION_USAGE("copy_action_usage"),

  // paste action
  PASTE_ACTION_USAGE("paste_action_usage"),

  // share action
  SHARE_ACTION_USAGE("share_action_usage"),

  SHARE_TRANSLATED_TEXT_ACTION_USAGE("share_translated_text_action_usage"),

  // copy | paste | share from custom selector
  CUSTOM_SELECTOR_ACTION_USAGE("custom_selector_action_usage"),

  SERVER_PERCENTILE("server_percentile"),

  SERVER_INCIDENT("server_incident"),

  // user exports chart
  CHART_EXPORT("chart_exported"),

  // documents uploaded later
  DELAYED_DOCUMENT_UPLOAD("delayed_document_upload"),

  MERGED_DOC_COUNT("merged_docs_count_exceeds_entry_count"),

  // users saw the consent
  ENTRY_CONSENT_PRESENTED("entry_consent_presented"),

  // users accepted the consent
  ENTRY_CONSENT_ACCEPTED("entry_consent_accepted"),

  // user selected a document language
  SELECTED_DOCUMENT_LANGUAGE("selected_document_language");

  /**
   * This is the name that gets recorded. It can differ from the constant: CROP_ACTIVITY_ACTION
   * records "crop_image" and CHART_EXPORT records "chart_exported".
   */
  public final String eventName;

  AnalyticsEvent(String name) {
    eventName = name;
  }
}
