/*
 * Concrete binding for the selection actions layout. The constructor maps ten views, creates six
 * ClickListener callbacks numbered 1 to 6, sets the listener dirty bit and requests a rebind;
 * executeBindings then attaches each callback to its button. A click comes back through
 * handleClick, which fires the matching request LiveData on the current AnnotationViewModel and
 * logs an interaction label. The dirty flags are guarded by synchronized(this) in the same way as
 * in the camera binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.theme.AppUtilsKt;
import app.annotation.ui.AnnotationViewModel;
import app.ui.click.ClickListener;

import com.google.android.material.button.MaterialButton;
import com.telbetix.whosthis.R;

public class SelectionActionsBindingImpl extends SelectionActionsBinding implements ClickListener.ClickHandler {

  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only these three views are found by id, at indices 7, 8 and 9. The constructor's casts place
    // the root selectedSubstringLayout at 0, call at 1, insert contact at 2, search at 3, email at
    // 4, copy at 5 and navigate at 6.
    sViewsWithIds.put(R.id.selected_substring_first, 7);
    sViewsWithIds.put(R.id.selected_substring_second, 8);
    sViewsWithIds.put(R.id.actions_layout, 9);
  }

  /**
   * Each callback's number matches its button's array index: 1 call, 2 insert contact, 3 search, 4
   * email, 5 copy, 6 navigate. executeBindings and handleClick use the same numbering.
   */
  public final View.OnClickListener mCallback5;

  public final View.OnClickListener mCallback6;

  public final View.OnClickListener mCallback3;

  public final View.OnClickListener mCallback4;

  public final View.OnClickListener mCallback1;

  public final View.OnClickListener mCallback2;

  // Bit 0x1: state changed, bit 0x2: click listeners still have to be bound.
  public long mDirtyFlags = -1L;

  public SelectionActionsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 10 is the array length and covers the highest index used, which is 9.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
  }

  private SelectionActionsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (LinearLayout) bindings[9],
        (MaterialButton) bindings[2], (RelativeLayout) bindings[0],
        (MaterialButton) bindings[1], (MaterialButton) bindings[5],
        (MaterialButton) bindings[6], (MaterialButton) bindings[3],
        (AppCompatTextView) bindings[7], (TextView) bindings[8],
        (MaterialButton) bindings[4]);
    this.callButton.setTag(null);
    this.copyButton.setTag(null);
    this.emailButton.setTag(null);
    this.insertContactButton.setTag(null);
    this.navigateButton.setTag(null);
    this.searchButton.setTag(null);
    this.selectedSubstringLayout.setTag(null);
    root.setTag(R.id.dataBinding, this);
    // listeners
    mCallback5 = new ClickListener(this, 5);
    mCallback6 = new ClickListener(this, 6);
    mCallback3 = new ClickListener(this, 3);
    mCallback4 = new ClickListener(this, 4);
    mCallback1 = new ClickListener(this, 1);
    mCallback2 = new ClickListener(this, 2);
    synchronized (this) {
      // Replaces the initial -1 with bit 0x2, so the first executeBindings attaches all six
      // listeners.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void setState(AnnotationViewModel State) {
    this.mState = State;
    synchronized(this) {
      // ORs in bit 0x1 so that a pending listener bind is not lost. State changes need no
      // rebinding, because clicks read mState when they happen.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(13);
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are copied and cleared under the lock, so a concurrent setState leaves its bit
      // for the next pass.
      mDirtyFlags = 0;
    }
    // Listeners are attached only when bit 0x2 is set, which happens on the first bind and after
    // invalidateAll.
    if ((dirtyFlags & 0x2L) != 0) {
      this.callButton.setOnClickListener(mCallback1);
      this.copyButton.setOnClickListener(mCallback5);
      this.emailButton.setOnClickListener(mCallback4);
      this.insertContactButton.setOnClickListener(mCallback2);
      this.navigateButton.setOnClickListener(mCallback6);
      this.searchButton.setOnClickListener(mCallback3);
    }
  }
  // Listener Stub Implementations
  @Override
  public final void handleClick(int sourceId, View callbackArg_0) {
    // In each case a non-null state gets its request LiveData set to null, and then a label is
    // logged. With a null state nothing fires and nothing is logged.
    switch(sourceId) {
      case 1: {
        AnnotationViewModel stateCallPhone = mState;
        boolean stateCallPhoneJavaLangObjectNull = false;

        stateCallPhoneJavaLangObjectNull = (stateCallPhone) != (null);
        if (stateCallPhoneJavaLangObjectNull) {
          stateCallPhone.callRequests.setValue(null);

          AppUtilsKt.logResultInteraction("call_phone");
        }
        break;
      }

      case 2: {
        AnnotationViewModel stateInsertContact = mState;
        boolean stateInsertContactJavaLangObjectNull = false;

        stateInsertContactJavaLangObjectNull = (stateInsertContact) != (null);
        if (stateInsertContactJavaLangObjectNull) {
          stateInsertContact.insertContactRequests.setValue(null);

          AppUtilsKt.logResultInteraction("insert_contact");
        }
        break;
      }

      case 3: {
        AnnotationViewModel stateSearch = mState;
        boolean stateSearchJavaLangObjectNull = false;

        stateSearchJavaLangObjectNull = (stateSearch) != (null);
        if (stateSearchJavaLangObjectNull) {
          // The search button fires through queryText and logs "search_online".
          stateSearch.queryText.setValue(null);

          AppUtilsKt.logResultInteraction("search_online");
        }
        break;
      }

      case 4: {
        AnnotationViewModel stateSearchOptions = mState;
        boolean stateSearchOptionsJavaLangObjectNull = false;

        stateSearchOptionsJavaLangObjectNull = (stateSearchOptions) != (null);
        if (stateSearchOptionsJavaLangObjectNull) {
          // Case 4 belongs to the email button, whatever the local variable is called; it fires
          // emailRequests.
          stateSearchOptions.emailRequests.setValue(null);

          AppUtilsKt.logResultInteraction("send_email");
        }
        break;
      }

      case 5: {
        AnnotationViewModel stateCopy = mState;
        boolean stateCopyJavaLangObjectNull = false;

        stateCopyJavaLangObjectNull = (stateCopy) != (null);
        if (stateCopyJavaLangObjectNull) {
          stateCopy.copyRequests.setValue(null);

          AppUtilsKt.logResultInteraction("copy_selection");
        }
        break;
      }

      case 6: {
        AnnotationViewModel stateNavigate = mState;
        boolean stateNavigateJavaLangObjectNull = false;

        stateNavigateJavaLangObjectNull = (stateNavigate) != (null);
        if (stateNavigateJavaLangObjectNull) {
          stateNavigate.mapRequests.setValue(null);

          AppUtilsKt.logResultInteraction("navigate_to_location");
        }
        break;
      }

      default:
        break;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Resets to bit 0x2, so the next pass attaches the listeners again.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    // Returns false for every id, so the state can be given only through setState.
    return false;
  }
}
