/*
 * Handles a tap on a history list entry by logging its position and doing nothing else.
 */
package app.spellcheck.task;

import com.telbetix.whosthis.ui.entry.history.HistoryAdapter;

import app.logging.Logger;

public final class HistoryItemClickListener implements HistoryAdapter.OnItemClickHandler {
    @Override
    public void onItemClick(int i) {
        Logger.logInfo("EntryFragment", "Clicked on history position: " + i);
    }
}
