package app.annotation.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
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
import app.logging.Logger;
import app.theme.AppUtilsKt;
import app.util.SingleLiveEvent;

import c.h.d.b0.h;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbetix.whosthis.R;

import s.l.b.e;
import s.o.k0;
import s.o.l0;
import s.o.o;
import s.o.x_2;

import x.f_2;
import x.m;
import x.r.c.j;
import x.r.c.k;
import x.r.c.u_2;
import x.x.g;

public final class AnnotationBottomSheetFragment extends c.h.b.c.h.d {
    /**
     * Static and shared by every instance. It must be set before the view is created, since view
     * setup and every action read it, and a null value ends in throw null.
     */
    public static BottomSheetData bottomSheetData;
    public SelectionActionsBinding binding;
    /**
     * The view model lives in this fragment's own store: FragmentHolder yields the fragment, and
     * ViewModelStoreSupplier takes its store.
     */
    public final x.d viewModel$delegate = s.g.b.e.r(this, u_2.a(AnnotationViewModel.class), new ViewModelStoreSupplier(new FragmentHolder(this)), null);

    /* Action codes: 0 = dial, 1 = copy to clipboard, 2 = send e-mail, 3 = open in maps. */
    public static final class ActionObserver<T> implements x_2 {
        public final int action;
        public final Object owner;

        public ActionObserver(int i, Object obj) {
            this.action = i;
            this.owner = obj;
        }

        /**
         * The emitted value is ignored. Every action reads the static bottomSheetData when it
         * fires, so replacing it changes what is dialled, copied, mailed or mapped.
         */
        @Override
        public final void d(Object value) {
            int i = this.action;
            if (i == 0) {
                String str = "tel:";
                BottomSheetData bottomSheetData = AnnotationBottomSheetFragment.bottomSheetData;
                if (bottomSheetData != null) {
                    f_2<String, AnnotationType> highlight = bottomSheetData.clickedHighlight;
                    // StringBuilder appends a null highlight as the text "null", giving
                    // "tel:null".
                    Uri parse = Uri.parse(new StringBuilder().append(str).append(highlight != null ? (String) highlight.h : null).toString());
                    Intent intent = new Intent("android.intent.action.DIAL", parse);
                    // Any exception from the launch becomes a toast and a log entry instead of
                    // propagating.
                    try {
                        ((AnnotationBottomSheetFragment) this.owner).G0(intent);
                    } catch (Exception e) {
                        Toast.makeText(((AnnotationBottomSheetFragment) this.owner).u0(), "No dialer application installed", 0).show();
                        Logger.logException("AnnotationBottomSheetFragment", e);
                    }
                } else {
                    j.l("bottomSheetData");
                    throw null;
                }
            } else if (i == 1) {
                BottomSheetData bottomSheetData2 = AnnotationBottomSheetFragment.bottomSheetData;
                if (bottomSheetData2 != null) {
                    // Copy uses firstText, not the highlight string the other actions use.
                    String str2 = bottomSheetData2.firstText;
                    Activity activity = ((AnnotationBottomSheetFragment) this.owner).s0();
                    j.d(activity, "requireActivity()");
                    j.e(str2, "text");
                    j.e(activity, "activity");
                    ClipboardManager clipboardManager = (ClipboardManager) activity.getSystemService("clipboard");
                    ClipData newPlainText = ClipData.newPlainText("TALi highlight", str2);
                    // With no clipboard service the copy is skipped, yet the toast below still
                    // appears.
                    if (clipboardManager != null) {
                        clipboardManager.setPrimaryClip(newPlainText);
                    }
                    Toast.makeText(activity, "Text was copied to clipboard", 0).show();
                } else {
                    j.l("bottomSheetData");
                    throw null;
                }
            } else if (i == 2) {
                BottomSheetData bottomSheetData3 = AnnotationBottomSheetFragment.bottomSheetData;
                if (bottomSheetData3 != null) {
                    f_2<String, AnnotationType> highlight2 = bottomSheetData3.clickedHighlight;
                    // fromParts treats the highlight as decoded text and encodes it, unlike the
                    // tel: and geo: paths, which build the string by hand.
                    Uri fromParts = Uri.fromParts("mailto", highlight2 != null ? (String) highlight2.h : null, null);
                    Intent intent2 = new Intent("android.intent.action.SENDTO", fromParts);
                    try {
                        AnnotationBottomSheetFragment annotationBottomSheetFragment = (AnnotationBottomSheetFragment) this.owner;
                        // Wrapping the intent in a chooser lets the user pick the mail app each
                        // time.
                        annotationBottomSheetFragment.G0(Intent.createChooser(intent2, annotationBottomSheetFragment.B(R.string.send_email)));
                    } catch (Exception e2) {
                        Toast.makeText(((AnnotationBottomSheetFragment) this.owner).u0(), "No mail application installed", 0).show();
                        Logger.logException("AnnotationBottomSheetFragment", e2);
                    }
                } else {
                    j.l("bottomSheetData");
                    throw null;
                }
            } else if (i == 3) {
                // Coordinates 0,0 with a q term ask the maps app to search for the highlight text.
                String str3 = "geo:0,0?q=";
                BottomSheetData bottomSheetData4 = AnnotationBottomSheetFragment.bottomSheetData;
                if (bottomSheetData4 != null) {
                    f_2<String, AnnotationType> highlight3 = bottomSheetData4.clickedHighlight;
                    Uri parse2 = Uri.parse(new StringBuilder().append(str3).append(highlight3 != null ? (String) highlight3.h : null).toString());
                    Intent intent3 = new Intent("android.intent.action.VIEW", parse2);
                    // Pinning the package means only that app may handle the intent. If it is
                    // absent, ActivityNotFoundException is thrown, which is the only exception
                    // caught here.
                    intent3.setPackage("com.google.android.apps.maps");
                    try {
                        ((AnnotationBottomSheetFragment) this.owner).G0(intent3);
                    } catch (ActivityNotFoundException e3) {
                        Toast.makeText(((AnnotationBottomSheetFragment) this.owner).u0(), "No maps application found.", 0).show();
                        Logger.logException("AnnotationBottomSheetFragment", e3);
                    }
                } else {
                    j.l("bottomSheetData");
                    throw null;
                }
            } else {
                // Codes other than 0 to 3 end here with a NullPointerException.
                throw null;
            }
        }
    }

    /**
     * Value holder with equality over all four fields. clickedHighlight is the only field every
     * reader checks for null.
     */
    public static final class BottomSheetData {
        public final f_2<String, AnnotationType> clickedHighlight;
        public final String firstText;
        public final String secondText;
        public final AnnotationType type;

        public BottomSheetData(String first, String second, f_2<String, ? extends AnnotationType> clickedHighlight, AnnotationType type) {
            j.e(first, "first");
            j.e(second, "second");
            j.e(type, "type");
            this.firstText = first;
            this.secondText = second;
            this.clickedHighlight = (f_2<String, AnnotationType>) clickedHighlight;
            this.type = type;
        }

        public boolean equals(Object obj) {
            if (this != obj) {
                if (obj instanceof BottomSheetData) {
                    BottomSheetData bottomSheetData = (BottomSheetData) obj;
                    if (!j.a(this.firstText, bottomSheetData.firstText) || !j.a(this.secondText, bottomSheetData.secondText) || !j.a(this.clickedHighlight, bottomSheetData.clickedHighlight) || !j.a(this.type, bottomSheetData.type)) {
                        return false;
                    }
                    return true;
                }
                return false;
            }
            return true;
        }

        /**
         * Standard 31-multiplier hash in field order with null counted as 0, matching equals. All
         * fields null gives 0.
         */
        public int hashCode() {
            String first = this.firstText;
            int i = 0;
            int hashCode = (first != null ? first.hashCode() : 0) * 31;
            String second = this.secondText;
            int hashCode2 = (hashCode + (second != null ? second.hashCode() : 0)) * 31;
            f_2<String, AnnotationType> highlight = this.clickedHighlight;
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

    public static final class FragmentHolder extends k implements x.r.b.a {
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
     * Stateless, so the single INSTANCE serves every registration.
     */
    public static final class NoOpObserver<T> implements x_2 {
        public static final NoOpObserver INSTANCE = new NoOpObserver<>();

        @Override
        public void d(Object value) {
        }
    }

    /**
     * Asks the holder for its owner on each invoke and returns that owner's view model store.
     */
    public static final class ViewModelStoreSupplier extends k implements x.r.b.a {
        public final x.r.b.a holder;

        public ViewModelStoreSupplier(x.r.b.a holder) {
            super(0);
            this.holder = holder;
        }

        @Override
        public Object invoke() {
            k0 store = ((l0) this.holder.invoke()).l();
            j.b(store, "ownerProducer().viewModelStore");
            return store;
        }
    }

    public final AnnotationViewModel getViewModel() {
        return (AnnotationViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public View S(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        j.e(layoutInflater, "inflater");
        Class<AnnotationBottomSheetFragment> cls = AnnotationBottomSheetFragment.class;
        Context context = u0();
        j.d(context, "requireContext()");
        e activity = s0();
        j.d(activity, "requireActivity()");
        String simpleName = cls.getSimpleName();
        j.e(context, "context");
        j.e(activity, "activity");
        // The screen is reported to Firebase Analytics under the class's simple name, used both as
        // screen name and class override.
        FirebaseAnalytics.getInstance(context).setCurrentScreen(activity, simpleName, simpleName);
        ViewDataBinding inflated = s.j.e.c(layoutInflater, R.layout.annotation_bottom_sheet_fragment, viewGroup, false);
        j.d(inflated, "DataBindingUtil.inflate(…      false\n            )");
        SelectionActionsBinding selectionActionsBinding = (SelectionActionsBinding) inflated;
        this.binding = selectionActionsBinding;
        selectionActionsBinding.setState(getViewModel());

        // Action codes given here must match the branches in ActionObserver.d. A code outside 0 to
        // 3 throws when its event fires.
        SingleLiveEvent<m> callRequests = getViewModel().callRequests;
        o viewLifecycleOwner = C();
        j.d(viewLifecycleOwner, "viewLifecycleOwner");
        callRequests.f(viewLifecycleOwner, new ActionObserver<>(0, this));

        SingleLiveEvent<m> copyRequests = getViewModel().copyRequests;
        o viewLifecycleOwner2 = C();
        j.d(viewLifecycleOwner2, "viewLifecycleOwner");
        copyRequests.f(viewLifecycleOwner2, new ActionObserver<>(1, this));

        SingleLiveEvent<m> ignoredEvents = getViewModel().ignoredEvents;
        o viewLifecycleOwner3 = C();
        j.d(viewLifecycleOwner3, "viewLifecycleOwner");
        ignoredEvents.f(viewLifecycleOwner3, NoOpObserver.INSTANCE);

        SingleLiveEvent<m> emailRequests = getViewModel().emailRequests;
        o viewLifecycleOwner4 = C();
        j.d(viewLifecycleOwner4, "viewLifecycleOwner");
        emailRequests.f(viewLifecycleOwner4, new ActionObserver<>(2, this));

        SingleLiveEvent<m> mapRequests = getViewModel().mapRequests;
        o viewLifecycleOwner5 = C();
        j.d(viewLifecycleOwner5, "viewLifecycleOwner");
        mapRequests.f(viewLifecycleOwner5, new ActionObserver<>(3, this));

        SingleLiveEvent<String> queryText = getViewModel().queryText;
        o viewLifecycleOwner6 = C();
        j.d(viewLifecycleOwner6, "viewLifecycleOwner");
        // The emitted string is ignored; the search text always comes from the clicked highlight.
        x_2 searchObserver = new x_2() {
            @Override
            public void d(Object value) {
                BottomSheetData bottomSheetData = AnnotationBottomSheetFragment.bottomSheetData;
                String query = null;
                if (bottomSheetData != null) {
                    f_2<String, AnnotationType> highlight = bottomSheetData.clickedHighlight;
                    if (highlight != null) {
                        query = (String) highlight.h;
                    }
                    j.c(query);
                    Activity activity = AnnotationBottomSheetFragment.this.s0();
                    j.d(activity, "requireActivity()");
                    j.e(query, "query");
                    j.e(activity, "activity");
                    h remoteConfig = h.d();
                    j.d(remoteConfig, "FirebaseRemoteConfig.getInstance()");
                    // Only space, plus and newline are escaped: a query of "a b+c", a newline,
                    // then "d" becomes "a%20b%2Bc%20d". Every other character passes through
                    // unchanged.
                    String escaped = g.n(g.n(g.n(query, " ", "%20", false, 4), "+", "%2B", false, 4), "\n", "%20", false, 4);
                    // The remote search_url value is used verbatim as a prefix, so it must end
                    // where the query text belongs.
                    Uri parse = Uri.parse(remoteConfig.f("search_url") + escaped);
                    activity.startActivity(new Intent("android.intent.action.VIEW", parse));
                    AppUtilsKt.logAnalyticsEvent("search_online");
                    return;
                }
                j.l("bottomSheetData");
                throw null;
            }
        };
        queryText.f(viewLifecycleOwner6, searchObserver);

        SelectionActionsBinding selectionActionsBinding2 = this.binding;
        if (selectionActionsBinding2 != null) {
            return selectionActionsBinding2.f;
        }
        j.l("binding");
        throw null;
    }

    @Override
    public void U() {
        super.U();
    }

    @Override
    public void l0(View view, Bundle bundle) {
        j.e(view, "view");
        SelectionActionsBinding selectionActionsBinding = this.binding;
        if (selectionActionsBinding != null) {
            TextView textView = selectionActionsBinding.selectedSubstringFirst;
            j.d(textView, "binding.selectedSubstringFirst");
            BottomSheetData bottomSheetData2 = bottomSheetData;
            if (bottomSheetData2 != null) {
                // Newlines in firstText show as spaces; secondText is shown unchanged.
                textView.setText(g.n(bottomSheetData2.firstText, "\n", " ", false, 4));
                CharSequence charSequence = bottomSheetData2.secondText;
                boolean z = false;
                // An empty secondText hides its line entirely (visibility 8 is GONE, 0 is
                // VISIBLE).
                if (charSequence.length() > 0) {
                    z = true;
                }
                if (z) {
                    TextView textView2 = selectionActionsBinding.selectedSubstringSecond;
                    j.d(textView2, "binding.selectedSubstringSecond");
                    textView2.setText(bottomSheetData2.secondText);
                } else {
                    TextView textView3 = selectionActionsBinding.selectedSubstringSecond;
                    j.d(textView3, "binding.selectedSubstringSecond");
                    textView3.setVisibility(8);
                }
                // Buttons follow the AnnotationType ordinal: 0 shows search and navigate, 5 shows
                // email and search, 6 shows call and search, and any other shows search only.
                // Reordering the enum changes this.
                int ordinal = bottomSheetData2.type.ordinal();
                Button actionButton;
                if (ordinal != 0) {
                    if (ordinal == 5) {
                        Button button = selectionActionsBinding.sendEmailAction;
                        j.d(button, "binding.sendEmailAction");
                        button.setVisibility(0);
                    } else if (ordinal == 6) {
                        Button button2 = selectionActionsBinding.callAction;
                        j.d(button2, "binding.callAction");
                        button2.setVisibility(0);
                    }
                    actionButton = selectionActionsBinding.searchOnlineAction;
                    j.d(actionButton, "binding.searchOnlineAction");
                } else {
                    Button button4 = selectionActionsBinding.searchOnlineAction;
                    j.d(button4, "binding.searchOnlineAction");
                    button4.setVisibility(0);
                    actionButton = selectionActionsBinding.navigateAction;
                    j.d(actionButton, "binding.navigateAction");
                }
                actionButton.setVisibility(0);
                return;
            }
            j.l("bottomSheetData");
            throw null;
        }
        j.l("binding");
        throw null;
    }
}
