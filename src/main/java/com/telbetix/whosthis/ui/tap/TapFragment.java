/*
 * Hosts a tabbed ViewPager whose pages come from TapPagerAdapter, built from the navigation
 * arguments text, resourceType and historyId. The arguments are read lazily through a NavArgsLazy
 * backed by ArgumentsProvider. An IdentifyLanguageViewModel lazy is bound to this fragment's own
 * store through OwnerFragmentProvider and ViewModelStoreProvider. onCreateView wires up the
 * adapter, tabs and listener. onResume logs the screen and posts a FragmentRoute on the default
 * EventBus.
 */
package com.telbetix.whosthis.ui.tap;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.navigation.NavArgsLazy;
import androidx.viewpager.widget.ViewPager;

import app.databinding.TabsBaseBinding;
import app.document.model.DocumentType;
import app.navigation.FragmentRoute;
import app.language.IdentifyLanguageViewModel;
import app.language.TapFragmentArgs;
import app.language.TapPagerAdapter;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.telbetix.whosthis.R;

import org.greenrobot.eventbus.EventBus;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class TapFragment extends Fragment {

    /**
     * Despite its name, this holds navigation arguments, not a view model. The TapFragmentArgs are
     * built from the bundle on first access, and ArgumentsProvider throws if the fragment has no
     * arguments.
     */
    public final NavArgsLazy<TapFragmentArgs> viewModel = 
    new NavArgsLazy<TapFragmentArgs>(Reflection.getOrCreateKotlinClass(TapFragmentArgs.class), 
                                     new ArgumentsProvider(this));

    public final Lazy<IdentifyLanguageViewModel> activityViewModel;

    public TapFragment() {
        super();
        // The store is looked up only when the lazy is first read. The null factory producer makes
        // createViewModelLazy fall back to this fragment's default factory.
        OwnerFragmentProvider ownerProvider = new OwnerFragmentProvider(this);
        Function0 viewModelStoreProvider = new ViewModelStoreProvider(ownerProvider);
        // view model kept in this fragment's own store
        activityViewModel = 
        FragmentViewModelLazyKt.createViewModelLazy(this, 
                  Reflection.getOrCreateKotlinClass(IdentifyLanguageViewModel.class), 
                  viewModelStoreProvider, (Function0)null);
    }

    // navigation arguments passed to this screen
    public final TapFragmentArgs getTapViewModel() {
        return (TapFragmentArgs)viewModel.getValue();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
                             Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        ViewDataBinding mainBinding = 
            DataBindingUtil.inflate(inflater, R.layout.tap_fragment, 
                                    container, false);
        Intrinsics.checkNotNullExpressionValue(mainBinding, 
                                               "DataBindingUtil.inflate(…agment, container, false)");
        TabsBaseBinding binding = (TabsBaseBinding)mainBinding;
        // resourceType must match a DocumentType constant name exactly, including case. Any other
        // string makes valueOf throw IllegalArgumentException, and null makes it throw
        // NullPointerException.
        DocumentType documentType = 
            DocumentType.valueOf(getTapViewModel().resourceType);
        // The child manager nests the page fragments inside this fragment, so they are saved and
        // destroyed along with it.
        FragmentManager fragmentManager = getChildFragmentManager();
        String text = getTapViewModel().text;
        String historyId = getTapViewModel().historyId;
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        TapPagerAdapter adapter = new TapPagerAdapter(fragmentManager, text, 
                                                      documentType, historyId, activity);
        ViewPager viewPager = binding.viewPager;
        Intrinsics.checkNotNullExpressionValue(viewPager, "binding.viewPager");
        viewPager.setAdapter(adapter);
        viewPager = binding.viewPager;
        Intrinsics.checkNotNullExpressionValue(viewPager, "binding.viewPager");
        // Keeps pages within two positions of the current one alive. For example, while on page 0,
        // pages 1 and 2 stay created.
        viewPager.setOffscreenPageLimit(2);
        // Builds one tab per adapter page, using the adapter's page titles, and keeps the tab
        // selection and pager position in step. It runs after setAdapter, so the tabs are built
        // from the adapter just set.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
        viewPager = binding.viewPager;
        ViewPager.OnPageChangeListener changeListener = new PageChangeListener();
        viewPager.addOnPageChangeListener(changeListener);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        Context context = requireContext();
        Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
        FragmentActivity activity = requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        String screenClass = TapFragment.class.getSimpleName();
        FirebaseAnalytics.getInstance(context).setCurrentScreen(activity, screenClass, screenClass);
        // Posted on every resume, including returns from the back stack, so subscribers are told
        // each time this screen becomes current.
        EventBus.getDefault().post(new FragmentRoute(TapFragment.class));
    }
}
