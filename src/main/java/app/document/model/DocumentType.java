/*
 * The three kinds of document source; DocumentUploadAction derives a file extension only for FILE.
 */
package app.document.model;

import java.io.Serializable;

public enum DocumentType implements Serializable {
    TEXT, URL, FILE
}
