package com.telbetix.whosthis.ui.dialog.image;

import s.o.k0;
import s.o.l0;

import x.r.b.a;
import x.r.c.k;

public final class ViewModelStoreProvider extends k implements a {
    public final a owner;

    public ViewModelStoreProvider(a owner) {
        super(0);
        this.owner = owner;
    }

    /**
     * The owner's result must be an l0, otherwise this cast throws ClassCastException.
     */
    @Override
    public Object invoke() {
        k0 viewModelStore = ((l0)this.owner.invoke()).l();
        return viewModelStore;
    }
}
