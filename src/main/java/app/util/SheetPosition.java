/*
 * Where a sheet is shown: at the bottom, at the side, or not at all.
 */
package app.util;

public enum SheetPosition {
	BOTTOM(),
	SIDE(),
	NOT_PRESENT();

	private SheetPosition() {
	}
}
