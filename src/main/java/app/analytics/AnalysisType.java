package app.analytics;

/**
 * Different types of analysis potentially performed
 */
public enum AnalysisType {
  /**
   * Declaration order fixes ordinal(); add new types at the end if ordinals are persisted.
   */
  GENERAL_ANALYSIS,
  RECOGNIZE_ENTITY,
  SENTIMENT_ANALYSIS,
  SPELL_CHECK,
  HISTORY_ANALYSIS,
  IMAGE_GENERATION,
  SUMMARIZATION,
}
