/*
 * Returns the fragment's argument bundle each time it is invoked as a zero-argument Kotlin
 * function; the dialog fragment's NavArgsLazy uses it to read its navigation arguments.
 */
package com.telbetix.whosthis.ui.dialog.image;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ArgumentsLookup extends Lambda implements Function0 {
    public final Fragment fragment;

    public ArgumentsLookup(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public Object invoke() {
        Bundle arguments = this.fragment.getArguments();
        if (arguments != null) {
            return arguments;
        } else {
            // A fragment with no arguments fails here rather than producing empty navigation
            // arguments.
            throw new IllegalStateException("Fragment "
                + this.fragment
                + " has null arguments");
        }
    }
}
