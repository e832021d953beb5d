package com.telbetix.whosthis.ui.entry;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.telbetix.whosthis.R;

/**
 * Navigation actions of the entry screen, written as Safe Args would generate them.
 */
public final class EntryFragmentDirections {

    private EntryFragmentDirections() {
    }

    /**
     * To the tap screen with the text (or url, or file path) to analyze, its resource type and the
     * docId of a matching history entry ("" when none).
     */
    public static NavDirections toTapAction(String text, String resourceType, String historyId) {
        return new ToTapAction(text, resourceType, historyId);
    }

    public static final class ToTapAction implements NavDirections {
        private final String text;
        private final String resourceType;
        private final String historyId;

        ToTapAction(String text, String resourceType, String historyId) {
            if (text == null) {
                throw new IllegalArgumentException("Argument \"text\" is marked as non-null but was passed a null value.");
            }
            if (resourceType == null) {
                throw new IllegalArgumentException("Argument \"resource_type\" is marked as non-null but was passed a null value.");
            }
            if (historyId == null) {
                throw new IllegalArgumentException("Argument \"history_id\" is marked as non-null but was passed a null value.");
            }
            this.text = text;
            this.resourceType = resourceType;
            this.historyId = historyId;
        }

        @Override
        public int getActionId() {
            return R.id.to_tap_action;
        }

        @Override
        public Bundle getArguments() {
            Bundle bundle = new Bundle();
            bundle.putString("text", text);
            bundle.putString("resource_type", resourceType);
            bundle.putString("history_id", historyId);
            return bundle;
        }
    }
}
