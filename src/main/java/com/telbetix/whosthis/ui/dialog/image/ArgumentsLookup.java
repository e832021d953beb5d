package com.telbetix.whosthis.ui.dialog.image;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import x.r.b.a;
import x.r.c.k;

public final class ArgumentsLookup extends k implements a {
    public final Fragment fragment;

    public ArgumentsLookup(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    /**
     * Supplies the argument bundle for args; a null bundle throws IllegalStateException naming the
     * fragment.
     */
    @Override
    public Object invoke() {
        Bundle arguments = this.fragment.m_2;
        if (arguments != null) {
            return arguments;
        } else {
            throw new IllegalStateException("Fragment "
                + this.fragment
                + " has null arguments");
        }
    }
}
