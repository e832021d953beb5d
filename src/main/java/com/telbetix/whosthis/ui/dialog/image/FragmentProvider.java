package com.telbetix.whosthis.ui.dialog.image;

import androidx.fragment.app.Fragment;

import x.r.b.a;
import x.r.c.k;

public final class FragmentProvider extends k implements a {
    public final Fragment fragment;

    public FragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Always returns the same fragment; it is the owner that ViewModelStoreProvider reads from.
     */
    @Override
    public Object invoke() {
        return this.fragment;
    }
}
