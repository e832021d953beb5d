/*
 * Lazy supplier of a ViewModelStore: each invoke asks the producer for the owner, then returns
 * that owner's store.
 */
package com.telbetix.whosthis.ui.dialog.translate;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.jvm.functions.Function0;

/** Returns the {@link ViewModelStore} of the {@link ViewModelStoreOwner} given by the producer */
public final class ViewModelStoreProvider implements Function0<ViewModelStore> {
    public final Function0<?> ownerProducer;

    @Override
    public ViewModelStore invoke() {
        // The cast throws ClassCastException if the producer returns anything other than a
        // ViewModelStoreOwner.
        ViewModelStoreOwner owner = (ViewModelStoreOwner) ownerProducer.invoke();
        return owner.getViewModelStore();
    }

    public ViewModelStoreProvider(Function0<?> ownerProducer) {
        this.ownerProducer = ownerProducer;
    }
}
