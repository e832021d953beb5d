/*
 * Sheet and FAB actions that ActionWithReason pairs with a reason string.
 */
package app.navigation;

public enum SheetAction {
    HIDE_SHEET, HIDE_SHEET_AND_FAB, SHOW_FAB, SHOW_EXTENDED_FAB, HIDE_FAB
}
