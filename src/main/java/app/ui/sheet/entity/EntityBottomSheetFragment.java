package app.ui.sheet.entity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.Analytics;
import app.databinding.EntityBottomSheetFragmentBinding;
import app.entity.EntityType;
import app.util.SingleLiveEvent;

import c.h.d.b0.h;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbetix.whosthis.service.TEntity;
import com.telbetix.whosthis.service.TMetaData;

import java.util.Arrays;
import java.util.List;

import p.a.m0;

import s.o.k0;
import s.o.l0;
import s.o.o;
import s.o.p_2;
import s.o.x_2;

import x.r.c.j;
import x.r.c.k;
import x.r.c.u_2;
import x.x.g;

public final class EntityBottomSheetFragment extends c.h.b.c.h.d {
    /**
     * Static, so it has to be set before this sheet's view is created. The view setup and every
     * event callback read it and throw if it is still null. It is never cleared here, so a later
     * sheet shows whatever was stored last.
     */
    public static BottomSheetData bottomSheetData;
    public EntityBottomSheetFragmentBinding binding;
    public final x.d viewModel;

    /**
     * The view model is resolved lazily and scoped to this fragment's own store.
     * FragmentOwnerProvider supplies the fragment, and ViewModelStoreProvider takes its store.
     */
    public EntityBottomSheetFragment() {
        x.r.b.a ownerProducer = new FragmentOwnerProvider(this);
        this.viewModel = s.g.b.e.r(this,
            u_2.a(
                EntityBottomSheetViewModel.class),
            new EntityBottomSheetFragment.ViewModelStoreProvider(ownerProducer), null);
    }

    /**
     * Inflates the layout and binds the view model. It then subscribes the three one-shot events
     * to the view lifecycle owner, so they stop being observed once the view is destroyed.
     */
    @Override
    public View S(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        j.e(inflater, "inflater");
        Context context = this.u0();
        j.d(context, "requireContext()");
        Activity activity = this.s0();
        j.d(activity, "requireActivity()");
        final String TAG = EntityBottomSheetFragment.class.getSimpleName();
        j.e(context, "context");
        j.e(activity, "activity");
        // The class simple name is passed as both the screen name and the screen class.
        FirebaseAnalytics.getInstance(context).setCurrentScreen(activity,
            TAG, TAG);
        final ViewDataBinding inflated =
            s.j.e.c(inflater, com.telbetix.whosthis.R.layout.entity_bottom_sheet_fragment, container, false);
        j.d(inflated,
            "DataBindingUtil.inflate(\u2026      false\n            )");
        (this.binding = (EntityBottomSheetFragmentBinding) inflated).setViewModel(this.getViewModel());
        SingleLiveEvent searchOnlineEvent = this.getViewModel().searchOnlineEvent;
        o searchOwner = this.C();
        j.d(searchOwner,
            "viewLifecycleOwner");
        searchOnlineEvent.f(searchOwner, new x_2() {
            @Override
            public final void d(Object item) {
                BottomSheetData data = EntityBottomSheetFragment.bottomSheetData;
                if (data == null) {
                    j.l("bottomSheetData");
                    throw null;
                }
                String entityName = data.second.name;
                j.d(entityName, "bottomSheetData.second.name");
                Activity activity = EntityBottomSheetFragment.this.i();
                j.c(activity);
                j.d(activity, "activity!!");
                j.e(entityName, "query");
                j.e(activity, "activity");
                h remoteConfig = h.d();
                j.d(remoteConfig, "FirebaseRemoteConfig.getInstance()");
                // Only spaces, plus signs and line breaks are escaped before appending to the search URL
                String query = g.n(g.n(g.n(entityName, " ", "%20", false, 4), "+", "%2B", false, 4), "\n", "%20", false, 4);
                // The URL is the search_url remote config value followed directly by the escaped
                // name. For example, "A+B C" is appended as "A%2BB%20C". Other reserved characters
                // go through unescaped.
                activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(remoteConfig.f("search_url") + query)));
                Analytics.logEvent("search_online");
            }
        });
        SingleLiveEvent copyNameEvent = this.getViewModel().copyNameEvent;
        o copyOwner = this.C();
        j.d(copyOwner,
            "viewLifecycleOwner");
        copyNameEvent.f(copyOwner, new x_2() {
            @Override
            public final void d(Object item) {
                BottomSheetData data = EntityBottomSheetFragment.bottomSheetData;
                if (data == null) {
                    j.l("bottomSheetData");
                    throw null;
                }
                String entityName = data.second.name;
                j.d(entityName,
                    "bottomSheetData.second.name");
                Activity activity = EntityBottomSheetFragment.this.i();
                j.c(activity);
                j.d(activity, "activity!!");
                j.e(entityName, "text");
                j.e(activity, "activity");
                // The clipboard service may be unavailable. The copy is then skipped, but the
                // toast below still appears.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
                ClipData clip = ClipData.newPlainText("TALi highlight", entityName);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                // A duration of 0 is Toast.LENGTH_SHORT.
                Toast.makeText(activity, "Text was copied to clipboard", 0).show();
            }
        });
        SingleLiveEvent openWikiEvent = this.getViewModel().openWikiEvent;
        o wikiOwner = this.C();
        j.d(wikiOwner,
            "viewLifecycleOwner");
        openWikiEvent.f(wikiOwner, new x_2() {
            @Override
            public final void d(Object item) {
                EntityBottomSheetViewModel entityBottomSheetViewModel =
                    getViewModel();
                BottomSheetData data = EntityBottomSheetFragment.bottomSheetData;
                if (data == null) {
                    j.l("bottomSheetData");
                    throw null;
                }
                List<TMetaData> entityMetadata =
                    data.second.metaDataList;
                j.d(entityMetadata, "bottomSheetData.second.metaDataList");
                // Null means the metadata holds no wiki link. The tap then opens nothing and logs
                // no event.
                String wikipediaUrl = entityBottomSheetViewModel.findWikipediaUrl(entityMetadata);
                if (wikipediaUrl != null) {
                    Activity activity = EntityBottomSheetFragment.this.i();
                    j.c(activity);
                    j.d(activity, "activity!!");
                    j.e(wikipediaUrl, "query");
                    j.e(activity, "activity");
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(wikipediaUrl)));
                    Analytics.logEvent("entity_wiki_link");
                }
            }
        });
        ViewDataBinding root = this.binding;
        if (root == null) {
            j.l("binding");
            throw null;
        }
        return root.f;
    }

    /**
     * Runs after the view exists. It fills the title, type, mention count and relevance from
     * bottomSheetData, then starts EntityBottomSheetFragment$ShowRequiredViewsCoroutine with the
     * view lifecycle owner.
     */
    @Override
    public void l0(View view, Bundle savedInstanceState) {
        j.e(view, "view");
        EntityBottomSheetFragmentBinding currentBinding = this.binding;
        if (currentBinding == null) {
            j.l("binding");
            throw null;
        }
        TextView title = currentBinding.first;
        j.d(title,
            "binding.first");
        BottomSheetData bottomSheet = EntityBottomSheetFragment.bottomSheetData;
        if (bottomSheet == null) {
            j.l("bottomSheetData");
            throw null;
        }
        title.setText(bottomSheet.second.name);
        currentBinding = this.binding;
        if (currentBinding == null) {
            j.l("binding");
            throw null;
        }
        TextView status = currentBinding.second;
        j.d(status,
            "binding.second");
        Activity activity = this.i();
        j.c(activity);
        bottomSheet = EntityBottomSheetFragment.bottomSheetData;
        if (bottomSheet == null) {
            j.l("bottomSheetData");
            throw null;
        }
        String type = bottomSheet.second.type;
        j.d(type,
            "bottomSheetData.second.type");
        // valueOf is case-sensitive and throws IllegalArgumentException if the type string matches
        // no EntityType constant.
        status.setText(activity.getString(EntityType.valueOf(type).stringResId));
        currentBinding = this.binding;
        if (currentBinding == null) {
            j.l("binding");
            throw null;
        }
        TextView mentions = currentBinding.mentions;
        j.d(mentions,
            "binding.mentions");
        String mentionsFormat = this.B(com.telbetix.whosthis.R.string.times_mentioned);
        j.d(mentionsFormat, "getString(R.string.times_mentioned)");
        Object[] mentionsArgs = new Object[1];
        bottomSheet = EntityBottomSheetFragment.bottomSheetData;
        if (bottomSheet == null) {
            j.l("bottomSheetData");
            throw null;
        }
        // The count is the number of mentions in the list. An empty list shows 0.
        mentionsArgs[0] = bottomSheet.second.entityMentionList.size();
        String mentionsText = String.format(mentionsFormat, Arrays.copyOf(mentionsArgs, 1));
        j.d(mentionsText,
            "java.lang.String.format(this, *args)");
        mentions.setText(mentionsText);
        currentBinding = this.binding;
        if (currentBinding == null) {
            j.l("binding");
            throw null;
        }
        TextView relevance = currentBinding.relevance;
        j.d(relevance,
            "binding.relevance");
        String relevanceFormat = this.B(com.telbetix.whosthis.R.string.entity_relevance);
        j.d(relevanceFormat, "getString(R.string.entity_relevance)");
        Object[] relevanceArgs = new Object[1];
        bottomSheet = EntityBottomSheetFragment.bottomSheetData;
        if (bottomSheet == null) {
            j.l("bottomSheetData");
            throw null;
        }
        // Salience is scaled to a percentage and truncated toward zero, so 0.876 shows as 87 and
        // 0.009 shows as 0.
        relevanceArgs[0] = (int) (bottomSheet.second.salience * 100.0F);
        String relevanceText = String.format(relevanceFormat, Arrays.copyOf(relevanceArgs, 1));
        j.d(relevanceText,
            "java.lang.String.format(this, *args)");
        relevance.setText(relevanceText);
        o lifecycleOwner = this.C();
        j.d(lifecycleOwner,
            "viewLifecycleOwner");
        f.a.u.b.G(p_2.a(lifecycleOwner),
            m0.a, null,
            new EntityBottomSheetFragment$ShowRequiredViewsCoroutine(this, null), 2, null);
    }

    /**
     * Accessor for the coroutine bodies, such as WikiImageLoader. It throws if the binding has not
     * been inflated yet.
     */
    public static final EntityBottomSheetFragmentBinding access$getBinding(EntityBottomSheetFragment fragment) {
        EntityBottomSheetFragmentBinding currentBinding = fragment.binding;
        if (currentBinding == null) {
            j.l("binding");
            throw null;
        }
        return currentBinding;
    }

    /**
     * The first call creates or fetches the view model. Later calls return the same instance.
     */
    public final EntityBottomSheetViewModel getViewModel() {
        return (EntityBottomSheetViewModel) this.viewModel.getValue();
    }

    @Override
    public void U() {
        super.U();
    }

    /**
     * Supplies this fragment as the owner whose view model store is used.
     */
    public static final class FragmentOwnerProvider extends k implements x.r.b.a {
        public final Fragment fragment;

        @Override
        public Object invoke() {
            return this.fragment;
        }

        public FragmentOwnerProvider(Fragment fragment) {
            super(0);
            this.fragment = fragment;
        }
    }

    /**
     * Whatever the owner producer returns is cast to l0, so it must implement that type or this
     * throws ClassCastException.
     */
    public static final class ViewModelStoreProvider extends k implements x.r.b.a {
        public final x.r.b.a ownerProducer;

        @Override
        public Object invoke() {
            k0 store = ((l0) this.ownerProducer.invoke()).l();
            j.b(store,
                "ownerProducer().viewModelStore");
            return store;
        }

        public ViewModelStoreProvider(x.r.b.a ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }
    }

    /**
     * Value type pairing a string with the entity shown in the sheet. Only second is read by the
     * fragment.
     */
    public static final class BottomSheetData {
        public final String value;
        public final TEntity second;

        @Override
        public boolean equals(Object objectNew) {
            if (this != objectNew) {
                if (objectNew instanceof BottomSheetData) {
                    BottomSheetData other = (BottomSheetData) objectNew;
                    // Two instances are equal when both value and second are equal.
                    if (j.a(this.value, other.value) && j.a(this.second, other.second)) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            String value = this.value;
            // Combines the two field hashes as 31 * hash(value) + hash(second), counting a null
            // field as 0.
            int result = (value != null ? value.hashCode() : 0) * 31;
            TEntity second = this.second;
            return result + (second != null ? second.hashCode() : 0);
        }

        @Override
        public String toString() {
            return c.d.b.a.a.w("BottomSheetData(value=").append(this.value).append(", second=").append(this.second)
                    .append(")").toString();
        }

        public BottomSheetData(String value, TEntity second) {
            j.e(value, "value");
            j.e(second, "second");
            this.value = value;
            this.second = second;
        }
    }
}
