/*
 * Lists the five document modes; the constants carry no data beyond their names and order.
 */
package app.document.model;

public enum DocumentMode {
    ONLINE, OFFLINE, ENTITY, SUMMARY, PARAPHRASE
}
