/*
 * Each time it is invoked, it calls the wrapped zero-argument function and returns the
 * ViewModelStore of the owner it yields; the dialog fragment uses it to scope its view model.
 */
package com.telbetix.whosthis.ui.dialog.image;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelStoreProvider extends Lambda implements Function0 {
    public final Function0 owner;

    public ViewModelStoreProvider(Function0 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // A result that is not a ViewModelStoreOwner fails here with a ClassCastException.
        ViewModelStore viewModelStore = ((ViewModelStoreOwner)this.owner.invoke()).getViewModelStore();
        return viewModelStore;
    }
}
