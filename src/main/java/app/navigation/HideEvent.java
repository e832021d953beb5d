/*
 * Marker event with no fields; only its type carries meaning.
 */
package app.navigation;

public final class HideEvent {
}
