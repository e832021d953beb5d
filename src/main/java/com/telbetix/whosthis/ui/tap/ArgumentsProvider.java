/*
 * Supplies a fragment's arguments bundle as a no-argument Kotlin function. TapFragment hands it to
 * NavArgsLazy, which calls it when the navigation arguments are first read.
 */
package com.telbetix.whosthis.ui.tap;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsProvider extends Lambda<Bundle> implements Function0<Bundle> {
    public final Fragment fragment;

    public ArgumentsProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final Bundle invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        } else {
            // Fails fast instead of returning null, for example "Fragment TapFragment{…} has null
            // arguments".
            throw new IllegalStateException(new StringBuilder("Fragment ").append(this.fragment).append(" has null arguments").toString());
        }
    }
}
