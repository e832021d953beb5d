package com.telbetix.whosthis.ui.dialog.translate;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/** A function that returns the fragment's argument bundle */
public final class FragmentArguments implements Function0<Bundle> {
    public final Fragment fragment;

    /** Returns the bundle of the fragment */
    @Override
    public Bundle invoke() {
        // Fails fast when the fragment was created without arguments, so callers never receive a
        // null bundle.
        Bundle args = fragment.getArguments();
        if (args == null) {
            throw new IllegalStateException("Fragment " + fragment + " has null arguments");
        }
        return args;
    }

    /**
     * Creates a new instance of {@link FragmentArguments} from a {@link Fragment}
     *
     * @param fragment the fragment that has the arguments
     */
    public FragmentArguments(Fragment fragment) {
        // The same fragment is read on every invoke, so arguments set later are still picked up.
        this.fragment = fragment;
    }
}
