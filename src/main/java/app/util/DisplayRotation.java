/*
 * Four display orientations: portrait, landscape, and each reversed.
 */
package app.util;

public enum DisplayRotation {
	ROTATION_PORTRAIT(),
	ROTATION_LANDSCAPE(),
	ROTATION_REVERSE_PORTRAIT(),
	ROTATION_REVERSE_LANDSCAPE();

	private DisplayRotation() {
	}
}
