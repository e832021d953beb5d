/*
 * Listens to the entry screen's tap-target walkthrough. Whether the walkthrough finishes or is
 * cancelled, it stores true under one preference key, which marks the guidance as shown. Only a
 * finished walkthrough also schedules the sample text to be written into the text area 700 ms
 * later.
 */
package app.spellcheck.task;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.theme.AppUtilsKt;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetSequence;
import com.telbetix.whosthis.ui.entry.EntryFragment;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class GuidanceCallback implements TapTargetSequence.Listener {
    public final EntryFragment fragment;

    public GuidanceCallback(EntryFragment entryFragment) {
        this.fragment = entryFragment;
    }

    @Override
    public void onSequenceFinish() {
        EntryFragment entryFragment = this.fragment;
        EntryFragment.SpellCheckState spellCheckState = EntryFragment.spellCheckState;
        // requireContext throws if the fragment is no longer attached, and in that case the flag
        // is not saved.
        Context requireContext = entryFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        AppUtilsKt.saveBooleanPref(requireContext, "entry_guidance_shown_v2", true);
        final EntryFragment entryFragment2 = this.fragment;
        Objects.requireNonNull(entryFragment2);
        // The runnable is posted to the main looper, which view updates need. If the screen is
        // gone by the time it runs, SampleTextHighlighter catches and logs the failure.
        new Handler(Looper.getMainLooper()).postDelayed(new SampleTextHighlighter(entryFragment2), 700L);
    }

    @Override
    public void onSequenceStep(TapTarget target, boolean clicked) {
    }

    @Override
    public void onSequenceCanceled(TapTarget lastTarget) {
        Intrinsics.checkNotNullParameter(lastTarget, "lastTarget");
        EntryFragment entryFragment = this.fragment;
        EntryFragment.SpellCheckState spellCheckState = EntryFragment.spellCheckState;
        Context requireContext = entryFragment.requireContext();
        Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext()");
        AppUtilsKt.saveBooleanPref(requireContext, "entry_guidance_shown_v2", true);
    }
}
