/*
 * Wraps a fragment as a no-argument Kotlin function that returns that same fragment. This lets
 * ViewModelStoreProvider use the fragment's own view model store.
 */
package com.telbetix.whosthis.ui.tap;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class OwnerFragmentProvider extends Lambda<Fragment> implements Function0<Fragment> {
    public final Fragment fragment;

    public OwnerFragmentProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
