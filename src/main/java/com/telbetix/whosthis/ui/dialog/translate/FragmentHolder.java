package com.telbetix.whosthis.ui.dialog.translate;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

/** Object that always returns the fragment passed to its constructor */
public final class FragmentHolder implements Function0<Fragment> {
    /**
     * Always the constructor's fragment; invoke performs no lookup and never changes it.
     */
    public final Fragment fragment;

    @Override
    public Fragment invoke() {
        return fragment;
    }

    public FragmentHolder(Fragment fragment) {
        this.fragment = fragment;
    }
}
