/*
 * Concrete binding for the crop layout. The id map gives each of the eight child views a slot from
 * 1 to 8, and mapBindings collects them into a nine-entry array with the root LinearLayout at slot
 * 0. The private constructor then casts each slot into the base class fields. The layout has no
 * variables or expressions, so setVariable rejects every id and executeBindings only clears the
 * pending flags.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telbetix.whosthis.R;

public class CropBinding extends AbstractCropBinding {

    /**
     * Maps each layout id to its slot index. The bindings[n] casts in the constructor depend on
     * these numbers, so changing an entry means changing the matching cast.
     */
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.drawMap, 1);
        sViewsWithIds.put(R.id.zoom_seekbar, 2);
        sViewsWithIds.put(R.id.rotateLeftBtn, 3);
        sViewsWithIds.put(R.id.clipImageBtn, 4);
        sViewsWithIds.put(R.id.freeHandBorderBtn, 5);
        sViewsWithIds.put(R.id.rotateRightBtn, 6);
        sViewsWithIds.put(R.id.resetCrop, 7);
        sViewsWithIds.put(R.id.saveBitmapToFile, 8);
    }
    public final android.widget.LinearLayout rootLayout;

    public CropBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 9 is the array size: slot 0 for the root plus the eight mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private CropBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (com.google.android.material.button.MaterialButton) bindings[4]
              , (com.telbetix.whosthis.ui.crop.CropView) bindings[1]
              , (com.google.android.material.button.MaterialButton) bindings[5]
              , (com.google.android.material.button.MaterialButton) bindings[7]
              , (com.google.android.material.button.MaterialButton) bindings[3]
              , (com.google.android.material.button.MaterialButton) bindings[6]
              , (com.google.android.material.button.MaterialButton) bindings[8]
              , (android.widget.SeekBar) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the tag by which mapBindings located the root, because slot 0 is not in the id
        // map.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding, so it can be looked up
        // again from that view.
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // A non-zero value keeps hasPendingBindings true until the first executeBindings
                // resets the flags to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    // pending rebind flags
    public  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
