/*
 * Shows a bottom sheet describing one entity taken from the static bottomSheetData, which must be
 * set before the sheet's view is created. onCreateView inflates the data-bound layout and gives it
 * the view model. It then observes three of the model's single-shot events: searching the entity's
 * name online, copying the name to the clipboard, and opening a Wikipedia link found in the
 * entity's metadata. onViewCreated fills the title, type, mention-count and relevance texts from
 * the same entity, then launches a coroutine on the default dispatcher to show further views. The
 * view model is created lazily from this fragment's own ViewModelStore through the two nested
 * provider functions.
 */
package app.ui.sheet.entity;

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
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.analytics.Analytics;
import app.databinding.EntityBottomSheetFragmentBinding;
import app.entity.EntityType;
import app.logging.Logger;
import app.util.SingleLiveEvent;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbetix.whosthis.service.TEntity;
import com.telbetix.whosthis.service.TMetaData;

import java.util.Arrays;
import java.util.List;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public final class EntityBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Shared by every instance and read by each observer and by onViewCreated. While it is null,
     * any of those reads throws an uninitialized-property exception, so callers must set it before
     * the sheet's view is created.
     */
    public static BottomSheetData bottomSheetData;
    /**
     * Assigned in onCreateView; every reader checks it and throws if it is still null, so it is
     * usable only from onCreateView onward.
     */
    public EntityBottomSheetFragmentBinding binding;
    /**
     * Resolved on the first getValue() call through getViewModel, not in the constructor, so the
     * store is only read once the fragment is in use.
     */
    private final Lazy viewModel;

    public EntityBottomSheetFragment() {
        Function0 ownerProducer = new FragmentOwnerProvider(this);
        // The owner producer returns this fragment, so the view model is kept in the fragment's
        // own store and scoped to it rather than to the activity; passing null as the factory
        // means the default factory is used.
        this.viewModel = FragmentViewModelLazyKt.createViewModelLazy(this,
            Reflection.getOrCreateKotlinClass(
                EntityBottomSheetViewModel.class),
            new EntityBottomSheetFragment.ViewModelStoreProvider(ownerProducer), null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Context context = this.requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        Activity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        final String TAG = EntityBottomSheetFragment.class.getSimpleName();
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(activity, "activity");
        // Reports this screen to analytics, using the class's simple name as both the screen name
        // and the class override.
        FirebaseAnalytics.getInstance(context).setCurrentScreen(activity,
            TAG, TAG);
        final ViewDataBinding inflated =
            DataBindingUtil.inflate(inflater, com.telbetix.whosthis.R.layout.entity_bottom_sheet_fragment, container, false);
        Intrinsics.checkNotNullExpressionValue(inflated,
            "DataBindingUtil.inflate(\u2026      false\n            )");
        (this.binding = (EntityBottomSheetFragmentBinding) inflated).setViewModel(this.getViewModel());
        SingleLiveEvent searchOnlineEvent = this.getViewModel().getSearchOnlineEvent();
        LifecycleOwner searchOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(searchOwner,
            "viewLifecycleOwner");
        // Observing with the view lifecycle owner rather than the fragment removes these observers
        // when the view is destroyed, so a recreated view does not end up with duplicate handlers.
        searchOnlineEvent.observe(searchOwner, new Observer() {
            @Override
            public final void onChanged(Object item) {
                // The static data is read when the event fires, not when the observer is
                // registered, so the handler uses whatever entity is current at that moment.
                BottomSheetData data = EntityBottomSheetFragment.bottomSheetData;
                if (data == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
                    throw null;
                }
                String entityName = data.second.name;
                Intrinsics.checkNotNullExpressionValue(entityName, "bottomSheetData.second.name");
                Activity activity = EntityBottomSheetFragment.this.getActivity();
                // getActivity() returns null once the fragment is detached; this check throws in
                // that case instead of passing null on.
                Intrinsics.checkNotNull(activity);
                Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                Intrinsics.checkNotNullParameter(entityName, "query");
                Intrinsics.checkNotNullParameter(activity, "activity");
                FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
                Intrinsics.checkNotNullExpressionValue(remoteConfig, "FirebaseRemoteConfig.getInstance()");
                // Reserved characters are escaped before appending to the search URL, a line break as a space
                String query = Uri.encode(StringsKt.replace(entityName, "\n", " ", false));
                // The URL is the search_url remote config value followed directly by the escaped
                // name. For example, "A+B C" is appended as "A%2BB%20C". Other reserved characters
                // are escaped too, "&" as "%26".
                // An empty search_url or no browser leaves nothing to open the page: a toast says so.
                try {
                    activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(remoteConfig.getString("search_url") + query)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity, "No browser application installed", Toast.LENGTH_SHORT).show();
                    Logger.logException("EntityBottomSheetFragment", e);
                }
                // Logged after the try block, so the event is recorded whether a browser opened or
                // the missing-handler toast was shown.
                Analytics.logEvent("search_online");
            }
        });
        SingleLiveEvent copyNameEvent = this.getViewModel().getCopyNameEvent();
        LifecycleOwner copyOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(copyOwner,
            "viewLifecycleOwner");
        copyNameEvent.observe(copyOwner, new Observer() {
            @Override
            public final void onChanged(Object item) {
                BottomSheetData data = EntityBottomSheetFragment.bottomSheetData;
                if (data == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
                    throw null;
                }
                String entityName = data.second.name;
                Intrinsics.checkNotNullExpressionValue(entityName,
                    "bottomSheetData.second.name");
                Activity activity = EntityBottomSheetFragment.this.getActivity();
                Intrinsics.checkNotNull(activity);
                Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                Intrinsics.checkNotNullParameter(entityName, "text");
                Intrinsics.checkNotNullParameter(activity, "activity");
                // The clip is set only when the service returns a manager.
                ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
                // The first argument is the clip's label; the entity name is the plain-text
                // content that gets copied.
                ClipData clip = ClipData.newPlainText("TALi highlight", entityName);
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                // 0 is the value of Toast.LENGTH_SHORT.
                Toast.makeText(activity, "Text was copied to clipboard", 0).show();
            }
        });
        SingleLiveEvent openWikiEvent = this.getViewModel().getOpenWikiEvent();
        LifecycleOwner wikiOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(wikiOwner,
            "viewLifecycleOwner");
        openWikiEvent.observe(wikiOwner, new Observer() {
            @Override
            public final void onChanged(Object item) {
                // The view model picks the link out of the entity's metadata list. A null result
                // means there is no link, and the event then does nothing, not even the analytics
                // event.
                EntityBottomSheetViewModel entityBottomSheetViewModel =
                    getViewModel();
                BottomSheetData data = EntityBottomSheetFragment.bottomSheetData;
                if (data == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
                    throw null;
                }
                List<TMetaData> entityMetadata =
                    data.second.metaDataList;
                Intrinsics.checkNotNullExpressionValue(entityMetadata, "bottomSheetData.second.metaDataList");
                String wikipediaUrl = entityBottomSheetViewModel.findWikipediaUrl(entityMetadata);
                if (wikipediaUrl != null) {
                    Activity activity = EntityBottomSheetFragment.this.getActivity();
                    Intrinsics.checkNotNull(activity);
                    Intrinsics.checkNotNullExpressionValue(activity, "activity!!");
                    Intrinsics.checkNotNullParameter(wikipediaUrl, "query");
                    Intrinsics.checkNotNullParameter(activity, "activity");
                    try {
                        // The link is parsed exactly as found in the metadata, with no escaping,
                        // unlike the search path, which encodes the name before appending it.
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(wikipediaUrl)));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(activity, "No browser application installed", Toast.LENGTH_SHORT).show();
                        Logger.logException("EntityBottomSheetFragment", e);
                    }
                    Analytics.logEvent("entity_wiki_link");
                }
            }
        });
        // Returns the inflated root so the sheet shows the data-bound layout; the check guards the
        // same uninitialized case as the other readers of binding.
        ViewDataBinding root = this.binding;
        if (root == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return root.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Each section below reloads both binding and bottomSheetData with the same throwing null
        // checks before using them.
        EntityBottomSheetFragmentBinding currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView title = currentBinding.titleText;
        Intrinsics.checkNotNullExpressionValue(title,
            "binding.first");
        BottomSheetData bottomSheet = EntityBottomSheetFragment.bottomSheetData;
        if (bottomSheet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
            throw null;
        }
        // The title is the entity's name, the same string the search and copy handlers use.
        title.setText(bottomSheet.second.name);
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView status = currentBinding.statusText;
        Intrinsics.checkNotNullExpressionValue(status,
            "binding.second");
        Activity activity = this.getActivity();
        Intrinsics.checkNotNull(activity);
        bottomSheet = EntityBottomSheetFragment.bottomSheetData;
        if (bottomSheet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
            throw null;
        }
        String type = bottomSheet.second.type;
        Intrinsics.checkNotNullExpressionValue(type,
            "bottomSheetData.second.type");
        // EntityType.valueOf needs type to match a constant's name exactly, including case; any
        // other string throws IllegalArgumentException and the texts below are never set.
        status.setText(activity.getString(EntityType.valueOf(type).stringResId));
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView mentions = currentBinding.subtitleText;
        Intrinsics.checkNotNullExpressionValue(mentions,
            "binding.mentions");
        // The resource is used as a format string that takes exactly one argument, the mention
        // count.
        String mentionsFormat = this.getString(com.telbetix.whosthis.R.string.times_mentioned);
        Intrinsics.checkNotNullExpressionValue(mentionsFormat, "getString(R.string.times_mentioned)");
        Object[] mentionsArgs = new Object[1];
        bottomSheet = EntityBottomSheetFragment.bottomSheetData;
        if (bottomSheet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
            throw null;
        }
        // The count is the size of the entity's mention list; for example, 3 mentions produce the
        // format string with 3 in its placeholder.
        mentionsArgs[0] = bottomSheet.second.entityMentionList.size();
        // Arrays.copyOf of the one-element array passes that single count as format's varargs.
        String mentionsText = String.format(mentionsFormat, Arrays.copyOf(mentionsArgs, 1));
        Intrinsics.checkNotNullExpressionValue(mentionsText,
            "java.lang.String.format(this, *args)");
        mentions.setText(mentionsText);
        currentBinding = this.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        TextView relevance = currentBinding.detailText;
        Intrinsics.checkNotNullExpressionValue(relevance,
            "binding.relevance");
        String relevanceFormat = this.getString(com.telbetix.whosthis.R.string.entity_relevance);
        Intrinsics.checkNotNullExpressionValue(relevanceFormat, "getString(R.string.entity_relevance)");
        Object[] relevanceArgs = new Object[1];
        bottomSheet = EntityBottomSheetFragment.bottomSheetData;
        if (bottomSheet == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomSheetData");
            throw null;
        }
        // Salience is scaled to a percentage, and the int cast truncates toward zero: a salience
        // of 0.456 becomes 45.6, then 45.
        relevanceArgs[0] = (int) (bottomSheet.second.salience * 100.0F);
        String relevanceText = String.format(relevanceFormat, Arrays.copyOf(relevanceArgs, 1));
        Intrinsics.checkNotNullExpressionValue(relevanceText,
            "java.lang.String.format(this, *args)");
        relevance.setText(relevanceText);
        LifecycleOwner lifecycleOwner = this.getViewLifecycleOwner();
        Intrinsics.checkNotNullExpressionValue(lifecycleOwner,
            "viewLifecycleOwner");
        // Runs showRequiredViews off the main thread in the view lifecycle's scope, so it is
        // cancelled when the view is destroyed. It is launched last, after all four texts have
        // been set.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(lifecycleOwner),
            Dispatchers.getDefault(), CoroutineStart.DEFAULT,
            (scope, continuation) -> ShowRequiredViewsCoroutineKt.showRequiredViews(this, continuation));
    }

    /**
     * Static accessor that WikiImageLoader uses to reach the binding; it throws if onCreateView
     * has not yet run.
     */
    public static final EntityBottomSheetFragmentBinding access$getBinding(EntityBottomSheetFragment fragment) {
        EntityBottomSheetFragmentBinding currentBinding = fragment.binding;
        if (currentBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
        return currentBinding;
    }

    /**
     * The first call creates or fetches the model from this fragment's store; later calls return
     * that same instance.
     */
    public final EntityBottomSheetViewModel getViewModel() {
        return (EntityBottomSheetViewModel) this.viewModel.getValue();
    }

    @Override
    public void onDestroyView() {
        // Adds nothing beyond the superclass; binding keeps its reference after the view is
        // destroyed.
        super.onDestroyView();
    }

    /**
     * Returns the fragment it was built with, serving as the owner producer for the view model
     * lazy.
     */
    public static final class FragmentOwnerProvider extends Lambda implements Function0 {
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

    public static final class ViewModelStoreProvider extends Lambda implements Function0 {
        public final Function0 ownerProducer;

        @Override
        public Object invoke() {
            // Calls the producer on each invocation and reads its store; the producer must return
            // a ViewModelStoreOwner, or the cast fails.
            ViewModelStore store = ((ViewModelStoreOwner) this.ownerProducer.invoke()).getViewModelStore();
            Intrinsics.checkNotNullExpressionValue(store,
                "ownerProducer().viewModelStore");
            return store;
        }

        public ViewModelStoreProvider(Function0 ownerProducer) {
            super(0);
            this.ownerProducer = ownerProducer;
        }
    }

    /**
     * Pairs a string with the entity being shown; this file reads only second, while value takes
     * part only in equals, hashCode and toString.
     */
    public static final class BottomSheetData {
        public final String value;
        public final TEntity second;

        @Override
        public boolean equals(Object objectNew) {
            // The same reference is equal at once; otherwise both fields must match by equals.
            if (this != objectNew) {
                if (objectNew instanceof BottomSheetData) {
                    BottomSheetData other = (BottomSheetData) objectNew;
                    if (Intrinsics.areEqual(this.value, other.value) && Intrinsics.areEqual(this.second, other.second)) {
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
            // Combines the field hashes as 31 * hash(value) + hash(second), with null counting as
            // 0.
            int result = (value != null ? value.hashCode() : 0) * 31;
            TEntity second = this.second;
            return result + (second != null ? second.hashCode() : 0);
        }

        @Override
        public String toString() {
            return new StringBuilder("BottomSheetData(value=").append(this.value).append(", second=").append(this.second)
                    .append(")").toString();
        }

        public BottomSheetData(String value, TEntity second) {
            // Both arguments must be non-null, so an object built here never reaches the null
            // branches in hashCode.
            Intrinsics.checkNotNullParameter(value, "value");
            Intrinsics.checkNotNullParameter(second, "second");
            this.value = value;
            this.second = second;
        }
    }
}
