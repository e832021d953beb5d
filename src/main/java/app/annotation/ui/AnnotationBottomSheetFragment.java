/*
 * Shows a bottom sheet of actions for one tapped text highlight and turns view-model events into
 * system intents. The highlight comes from the static bottomSheetData, which must be assigned
 * before the sheet builds its view. onViewCreated fills the texts and picks the visible buttons
 * from its type, and each observer reads it again when its event fires. onCreateView inflates the
 * layout, gives it the view model, and subscribes one observer per SingleLiveEvent on the view
 * lifecycle. Dial, copy, e-mail and map events go through ActionObserver by action code, while
 * contact insertion and web search use inline observers.
 */
package app.annotation.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.analysis.processor.AnnotationType;
import app.databinding.SelectionActionsBinding;
import app.analytics.Analytics;
import app.logging.Logger;
import app.theme.AppUtilsKt;
import app.util.SingleLiveEvent;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbetix.whosthis.R;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;

public final class AnnotationBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Shared by every instance of the sheet and read on each event rather than copied when the
     * sheet is created, so reassigning it changes what a later tap acts on. While it is still
     * null, each reader throws UninitializedPropertyAccessException instead of acting.
     */
    public static BottomSheetData bottomSheetData;
    /**
     * Assigned in onCreateView; onViewCreated reads it and throws
     * UninitializedPropertyAccessException if it was never set.
     */
    public SelectionActionsBinding binding;
    /**
     * Created on the first getViewModel call and reused after that. The supplier chain scopes it
     * to this fragment's own ViewModelStore, and the null factory producer leaves creation to the
     * fragment's default factory.
     */
    public final Lazy viewModel$delegate = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(AnnotationViewModel.class), new ViewModelStoreSupplier(new FragmentHolder(this)), null);

    /* Action codes: 0 = dial, 1 = copy to clipboard, 2 = send e-mail, 3 = open in maps. */
    public static final class ActionObserver<T> implements Observer {
        /**
         * Selects the branch in onChanged; only codes 0 to 3 lead to an action.
         */
        public final int action;
        /**
         * Every branch casts this to AnnotationBottomSheetFragment, so it must be the sheet that
         * registered the observer.
         */
        public final Object owner;

        public ActionObserver(int i, Object obj) {
            this.action = i;
            this.owner = obj;
        }

        @Override
        public final void onChanged(Object value) {
            // The event value is ignored; only the action code and the shared bottomSheetData
            // decide what happens.
            int i = this.action;
            if (i == 0) {
                String str = "tel:";
                BottomSheetData bottomSheetData = AnnotationBottomSheetFragment.bottomSheetData;
                if (bottomSheetData != null) {
                    Pair<String, AnnotationType> highlight = bottomSheetData.clickedHighlight;
                    // The highlight text is appended straight after the scheme; for example, a
                    // highlight of 5551234 gives tel:5551234.
                    Uri parse = Uri.parse(new StringBuilder().append(str).append(highlight != null ? highlight.getFirst() : null).toString());
                    // ACTION_DIAL opens the dialer with the number filled in; it does not place
                    // the call.
                    Intent intent = new Intent("android.intent.action.DIAL", parse);
                    try {
                        ((AnnotationBottomSheetFragment) this.owner).startActivity(intent);
                    } catch (Exception e) {
                        // Any exception from startActivity, not only a missing dialer, ends in
                        // this toast and a log entry.
                        Toast.makeText(((AnnotationBottomSheetFragment) this.owner).requireContext(), "No dialer application installed", Toast.LENGTH_SHORT).show();
                        Logger.logException("AnnotationBottomSheetFragment", e);
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
                    throw null;
                }
            } else if (i == 1) {
                BottomSheetData bottomSheetData2 = AnnotationBottomSheetFragment.bottomSheetData;
                if (bottomSheetData2 != null) {
                    // Copies firstText, not the clickedHighlight string that the other actions
                    // use.
                    String str2 = bottomSheetData2.firstText;
                    Activity activity = ((AnnotationBottomSheetFragment) this.owner).requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    Intrinsics.checkNotNullParameter(str2, "text");
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    // When no clipboard service is returned, setting the clip is skipped, but the
                    // toast below is still shown.
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
                    ClipData newPlainText = ClipData.newPlainText("TALi highlight", str2);
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(newPlainText);
                    }
                    Toast.makeText(activity, "Text was copied to clipboard", 0).show();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
                    throw null;
                }
            } else if (i == 2) {
                BottomSheetData bottomSheetData3 = AnnotationBottomSheetFragment.bottomSheetData;
                if (bottomSheetData3 != null) {
                    Pair<String, AnnotationType> highlight2 = bottomSheetData3.clickedHighlight;
                    Uri fromParts = Uri.fromParts("mailto", highlight2 != null ? highlight2.getFirst() : null, null);
                    Intent intent2 = new Intent("android.intent.action.SENDTO", fromParts);
                    try {
                        AnnotationBottomSheetFragment annotationBottomSheetFragment = (AnnotationBottomSheetFragment) this.owner;
                        // The SENDTO intent is wrapped in a chooser titled with the send_email
                        // string, so the user picks the mail app.
                        annotationBottomSheetFragment.startActivity(Intent.createChooser(intent2, annotationBottomSheetFragment.getString(R.string.send_email)));
                    } catch (Exception e2) {
                        Toast.makeText(((AnnotationBottomSheetFragment) this.owner).requireContext(), "No mail application installed", Toast.LENGTH_SHORT).show();
                        Logger.logException("AnnotationBottomSheetFragment", e2);
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
                    throw null;
                }
            } else if (i == 3) {
                // A geo URI at position 0,0 with a q parameter asks the map app to search for the
                // highlight text.
                String str3 = "geo:0,0?q=";
                BottomSheetData bottomSheetData4 = AnnotationBottomSheetFragment.bottomSheetData;
                if (bottomSheetData4 != null) {
                    Pair<String, AnnotationType> highlight3 = bottomSheetData4.clickedHighlight;
                    Uri parse2 = Uri.parse(new StringBuilder().append(str3).append(highlight3 != null ? highlight3.getFirst() : null).toString());
                    Intent intent3 = new Intent("android.intent.action.VIEW", parse2);
                    // Pinning one package makes startActivity throw ActivityNotFoundException when
                    // that app is absent, even if other map apps exist. Only that exception is
                    // caught here, unlike the dial and e-mail branches.
                    intent3.setPackage("com.google.android.apps.maps");
                    try {
                        ((AnnotationBottomSheetFragment) this.owner).startActivity(intent3);
                    } catch (ActivityNotFoundException e3) {
                        Toast.makeText(((AnnotationBottomSheetFragment) this.owner).requireContext(), "No maps application found.", Toast.LENGTH_SHORT).show();
                        Logger.logException("AnnotationBottomSheetFragment", e3);
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
                    throw null;
                }
            } else {
                // Any other action code ends in the NullPointerException that throw null raises.
                throw null;
            }
        }
    }

    /**
     * Immutable snapshot of one tapped highlight. firstText and secondText fill the two text
     * views. clickedHighlight feeds the dial, e-mail, map, contact and search actions. type
     * chooses the buttons and the contact field.
     */
    public static final class BottomSheetData {
        public final Pair<String, AnnotationType> clickedHighlight;
        public final String firstText;
        public final String secondText;
        public final AnnotationType type;

        /**
         * first, second and type must be non-null or the checks throw, while clickedHighlight may
         * be null. The unchecked cast only narrows the wildcard in the generic type.
         */
        public BottomSheetData(String first, String second, Pair<String, ? extends AnnotationType> clickedHighlight, AnnotationType type) {
            Intrinsics.checkNotNullParameter(first, "first");
            Intrinsics.checkNotNullParameter(second, "second");
            Intrinsics.checkNotNullParameter(type, "type");
            this.firstText = first;
            this.secondText = second;
            this.clickedHighlight = (Pair<String, AnnotationType>) clickedHighlight;
            this.type = type;
        }

        /**
         * Equal when the other object is a BottomSheetData with equal firstText, secondText,
         * clickedHighlight and type; areEqual treats two nulls as equal.
         */
        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof BottomSheetData) {
                    BottomSheetData bottomSheetData = (BottomSheetData) obj;
                    if (!Intrinsics.areEqual(this.firstText, bottomSheetData.firstText) || !Intrinsics.areEqual(this.secondText, bottomSheetData.secondText) || !Intrinsics.areEqual(this.clickedHighlight, bottomSheetData.clickedHighlight) || !Intrinsics.areEqual(this.type, bottomSheetData.type)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        /**
         * Folds the four field hashes with multiplier 31, counting null as 0. If each hash were 1,
         * the result is ((1*31+1)*31+1)*31+1 = 30784. It uses the same fields as equals, so equal
         * objects hash alike.
         */
        public int hashCode() {
            String first = this.firstText;
            int i = 0;
            int hashCode = (first != null ? first.hashCode() : 0) * 31;
            String second = this.secondText;
            int hashCode2 = (hashCode + (second != null ? second.hashCode() : 0)) * 31;
            Pair<String, AnnotationType> highlight = this.clickedHighlight;
            int i2 = 0;
            if (highlight != null) {
                i2 = highlight.hashCode();
            }
            int i3 = (hashCode2 + i2) * 31;
            AnnotationType annotationType = this.type;
            if (annotationType != null) {
                i = annotationType.hashCode();
            }
            return i3 + i;
        }

        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("BottomSheetData(first=");
            sb.append(this.firstText);
            sb.append(", second=");
            sb.append(this.secondText);
            sb.append(", clickedHighlight=");
            sb.append(this.clickedHighlight);
            sb.append(", type=");
            sb.append(this.type);
            sb.append(")");
            return sb.toString();
        }
    }

    /**
     * Supplies this fragment as the owner producer for the view model lazy.
     */
    public static final class FragmentHolder extends Lambda implements Function0 {
        public final Fragment fragment;

        public FragmentHolder(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }

        @Override
        public Object invoke() {
            return this.fragment;
        }
    }

    /**
     * Observer that ignores its value, so subscribing it to ignoredEvents gives that event a
     * consumer with no action.
     */
    public static final class NoOpObserver<T> implements Observer {
        /**
         * It holds no state, so one shared instance serves every subscription.
         */
        public static final NoOpObserver INSTANCE = new NoOpObserver<>();

        @Override
        public void onChanged(Object value) {
        }
    }

    /**
     * Takes the ViewModelStore from whatever the holder returns, which must be a
     * ViewModelStoreOwner or the cast throws; here it is the fragment itself.
     */
    public static final class ViewModelStoreSupplier extends Lambda implements Function0 {
        public final Function0 holder;

        public ViewModelStoreSupplier(Function0 holder) {
            super(0);
            this.holder = holder;
        }

        @Override
        public Object invoke() {
            ViewModelStore store = ((ViewModelStoreOwner) this.holder.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store, "ownerProducer().viewModelStore");
            return store;
        }
    }

    /**
     * The first call creates the view model from the fragment's store, and later calls return the
     * same one, so every observer below subscribes to one instance.
     */
    public final AnnotationViewModel getViewModel() {
        return (AnnotationViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Class<AnnotationBottomSheetFragment> cls = AnnotationBottomSheetFragment.class;
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        String simpleName = cls.getSimpleName();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Reports the screen to Firebase Analytics under the class's simple name before inflating.
        FirebaseAnalytics.getInstance(context).setCurrentScreen(activity, simpleName, simpleName);
        // attachToParent is false because the returned root is attached by the caller, not here.
        ViewDataBinding inflated = DataBindingUtil.inflate(layoutInflater, R.layout.annotation_bottom_sheet_fragment, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflated, "DataBindingUtil.inflate(…      false\n            )");
        SelectionActionsBinding selectionActionsBinding = (SelectionActionsBinding) inflated;
        this.binding = selectionActionsBinding;
        // Gives the layout binding's state variable this view model.
        selectionActionsBinding.setState(getViewModel());

        SingleLiveEvent<Unit> callRequests = getViewModel().callRequests;
        LifecycleOwner callOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(callOwner, "viewLifecycleOwner");
        // Observing on the view lifecycle owner removes each observer when the view is destroyed,
        // so recreating the view does not stack duplicate observers.
        callRequests.observe(callOwner, new ActionObserver<>(0, this));

        SingleLiveEvent<Unit> copyRequests = getViewModel().copyRequests;
        LifecycleOwner copyOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(copyOwner, "viewLifecycleOwner");
        copyRequests.observe(copyOwner, new ActionObserver<>(1, this));

        SingleLiveEvent<Unit> ignoredEvents = getViewModel().ignoredEvents;
        LifecycleOwner ignoredOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(ignoredOwner, "viewLifecycleOwner");
        ignoredEvents.observe(ignoredOwner, NoOpObserver.INSTANCE);

        SingleLiveEvent<Unit> insertContactRequests = getViewModel().insertContactRequests;
        LifecycleOwner insertContactOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(insertContactOwner, "viewLifecycleOwner");
        // The new contact form opens with the highlight as its phone number, e-mail address or
        // else name.
        insertContactRequests.observe(insertContactOwner, new Observer() {
            @Override
            public void onChanged(Object value) {
                BottomSheetData bottomSheetData = AnnotationBottomSheetFragment.bottomSheetData;
                if (bottomSheetData == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
                    throw null;
                }
                Pair<String, AnnotationType> highlight = bottomSheetData.clickedHighlight;
                String field = bottomSheetData.type == AnnotationType.Phone ? ContactsContract.Intents.Insert.PHONE
                        : bottomSheetData.type == AnnotationType.Email ? ContactsContract.Intents.Insert.EMAIL
                        : ContactsContract.Intents.Insert.NAME;
                // ACTION_INSERT on the contacts URI opens the new-contact editor with the field
                // prefilled rather than saving a contact directly.
                Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI)
                        .putExtra(field, highlight != null ? highlight.getFirst() : null);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(requireContext(), "No contacts application installed", Toast.LENGTH_SHORT).show();
                    Logger.logException("AnnotationBottomSheetFragment", e);
                }
            }
        });

        SingleLiveEvent<Unit> emailRequests = getViewModel().emailRequests;
        LifecycleOwner emailOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(emailOwner, "viewLifecycleOwner");
        emailRequests.observe(emailOwner, new ActionObserver<>(2, this));

        SingleLiveEvent<Unit> mapRequests = getViewModel().mapRequests;
        LifecycleOwner mapOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(mapOwner, "viewLifecycleOwner");
        mapRequests.observe(mapOwner, new ActionObserver<>(3, this));

        SingleLiveEvent<String> queryText = getViewModel().queryText;
        LifecycleOwner searchOwner = getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(searchOwner, "viewLifecycleOwner");
        Observer searchObserver = new Observer() {
            @Override
            public void onChanged(Object value) {
                // The emitted string is ignored, and the search text is read again from the
                // highlight.
                BottomSheetData bottomSheetData = AnnotationBottomSheetFragment.bottomSheetData;
                String query = null;
                if (bottomSheetData != null) {
                    Pair<String, AnnotationType> highlight = bottomSheetData.clickedHighlight;
                    if (highlight != null) {
                        query = highlight.getFirst();
                    }
                    // A null highlight stops here with a NullPointerException before anything is
                    // opened.
                    Intrinsics.checkNotNull(query);
                    Activity activity = AnnotationBottomSheetFragment.this.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                    Intrinsics.checkNotNullParameter(query, "query");
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                    Intrinsics.checkNotNullExpressionValue(remoteConfig, "FirebaseRemoteConfig.getInstance()");
                    // Space, plus and newline are escaped: a query of "a b+c", a newline,
                    // then "d" becomes "a%20b%2Bc%20d". Every other character passes through
                    // unless it is reserved or not ASCII ("&" becomes "%26").
                    String escaped = Uri.encode(StringsKt.replace(query, "\n", " ", false));
                    // The escaped text is appended right after the remote-config value search_url
                    // with no separator, so that value must end where a query belongs.
                    Uri parse = Uri.parse(remoteConfig.getString("search_url") + escaped);
                    // An empty search_url or no browser leaves nothing to open the page: a toast says so.
                    try {
                        activity.startActivity(new Intent("android.intent.action.VIEW", parse));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "No browser application installed", Toast.LENGTH_SHORT).show();
                        Logger.logException("AnnotationBottomSheetFragment", e);
                    }
                    // Logged after the attempt, whether or not a browser was found.
                    Analytics.logEvent("search_online");
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
                throw null;
            }
        };
        queryText.observe(searchOwner, searchObserver);

        // Set earlier in this method, so the root is returned and the throw below is not reached
        // on this path.
        SelectionActionsBinding selectionActionsBinding2 = this.binding;
        if (selectionActionsBinding2 != null) {
            return selectionActionsBinding2.getRoot();
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        SelectionActionsBinding selectionActionsBinding = this.binding;
        if (selectionActionsBinding != null) {
            TextView textView = selectionActionsBinding.selectedSubstringFirst;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.selectedSubstringFirst");
            BottomSheetData bottomSheetData2 = bottomSheetData;
            if (bottomSheetData2 != null) {
                // Newlines become spaces so the first text shows as one line; for example, "a\nb"
                // shows as "a b".
                textView.setText(StringsKt.replace(bottomSheetData2.firstText, "\n", " ", false));
                CharSequence charSequence = bottomSheetData2.secondText;
                boolean z = false;
                // An empty secondText hides the second view (GONE) instead of showing a blank
                // line.
                if (charSequence.length() > 0) {
                    z = true;
                }
                if (z) {
                    TextView textView2 = selectionActionsBinding.selectedSubstringSecond;
                    Intrinsics.checkNotNullExpressionValue(textView2, "binding.selectedSubstringSecond");
                    textView2.setText(bottomSheetData2.secondText);
                } else {
                    TextView textView3 = selectionActionsBinding.selectedSubstringSecond;
                    Intrinsics.checkNotNullExpressionValue(textView3, "binding.selectedSubstringSecond");
                    textView3.setVisibility(8);
                }
                // Buttons are chosen by enum position: ordinal 0 shows search and navigate, 5
                // shows email and search, 6 shows call and search, and any other shows search
                // alone. Buttons not named keep the visibility the layout gives them.
                int ordinal = bottomSheetData2.type.ordinal();
                Button actionButton;
                if (ordinal != 0) {
                    if (ordinal == 5) {
                        Button button = selectionActionsBinding.emailButton;
                        Intrinsics.checkNotNullExpressionValue(button, "binding.emailButton");
                        button.setVisibility(0);
                    } else if (ordinal == 6) {
                        Button button2 = selectionActionsBinding.callButton;
                        Intrinsics.checkNotNullExpressionValue(button2, "binding.callButton");
                        button2.setVisibility(0);
                    }
                    // Every nonzero ordinal reaches this line, so search is always shown for them.
                    actionButton = selectionActionsBinding.searchButton;
                    Intrinsics.checkNotNullExpressionValue(actionButton, "binding.searchButton");
                } else {
                    Button button4 = selectionActionsBinding.searchButton;
                    Intrinsics.checkNotNullExpressionValue(button4, "binding.searchButton");
                    button4.setVisibility(0);
                    actionButton = selectionActionsBinding.navigateButton;
                    Intrinsics.checkNotNullExpressionValue(actionButton, "binding.navigateButton");
                }
                actionButton.setVisibility(0);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
