/*
 * Concrete binding for the privacy intro layout. The two TextViews found through the id map are
 * handed to the TextPairBinding base, and the root ScrollView is kept here. The layout binds no
 * variables, so executeBindings only clears the dirty flags and setVariable returns false for
 * every id.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.telbetix.whosthis.R;

public class PrivacyIntroBinding extends TextPairBinding {

    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.desc, 1);
        sViewsWithIds.put(R.id.intro_privacy_consent, 2);
    }
    public final android.widget.ScrollView scrollView;

    public PrivacyIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 3 slots: the root ScrollView at 0 and the two mapped text views at 1 and 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private PrivacyIntroBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized(this) {
                // Unlike the other bindings here, the initial flag is 0x1L, and invalidateAll uses
                // the same value. Any non-zero value keeps hasPendingBindings true until
                // executeBindings runs.
                mDirtyFlags = 0x1L;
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
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
