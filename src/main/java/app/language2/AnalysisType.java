/*
 * Lists three analysis kinds, each declared with a label string.
 */
package app.language2;

public enum AnalysisType {
    SENTIMENT("sentiment_analysis"),
    ENTITY("entity_recognition"),
    TEXT_TO_IMAGE("text_to_image");

    AnalysisType(String value) {
    }
}
