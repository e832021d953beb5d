/*
 * Holds three one-shot signals for the entry screen (submit, history and clear) and turns an image
 * picker result into a uri. The signals are created together with the model and carry no value,
 * only the fact that an event happened.
 */
package app.spellcheck.task;

import android.app.Application;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;

import app.util.SingleLiveEvent;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class EntryEventsViewModel extends androidx.lifecycle.AndroidViewModel {
    public final Application app;
    public final SingleLiveEvent<Unit> submitSignal;
    public final SingleLiveEvent<Unit> historySignal;
    public final SingleLiveEvent<Unit> clearSignal;

    public EntryEventsViewModel(Application application) {
        super(application);
        Intrinsics.checkNotNullParameter(application, "app");
        this.app = application;
        this.historySignal = new SingleLiveEvent<>();
        this.clearSignal = new SingleLiveEvent<>();
        this.submitSignal = new SingleLiveEvent<>();
    }

    /**
     * Reads the picked image from the picker's result: (ok, image uri, error text). A cancelled
     * pick (no data) is ok with no uri, so nothing happens.
     */
    public final Triple<Boolean, Uri, String> determineContentUri(Intent data) {
        if (data == null) {
            return new Triple<>(true, null, "");
        }
        // A single pick arrives in getData. When that is empty, the first ClipData item is used
        // instead, so a picker that only fills ClipData still yields an image.
        Uri uri = data.getData();
        ClipData clipData = data.getClipData();
        if (uri == null && clipData != null && clipData.getItemCount() > 0) {
            uri = clipData.getItemAt(0).getUri();
        }
        // Neither source gave a uri, so the pick is reported as failed, with a message for the
        // user.
        if (uri == null) {
            return new Triple<>(false, null, "The picker returned no image.");
        }
        return new Triple<>(true, uri, "");
    }
}
