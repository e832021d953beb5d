/*
 * Base fragment that gives every subclass an options menu but empties it each time the menu is
 * built. It calls the onFragmentReady hook on every start. On destroy it posts a FragmentRoute
 * carrying its concrete class to the default EventBus, so subscribers learn which screen went
 * away.
 */
package app.ui.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.navigation.FragmentRoute;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseFragment extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the framework never calls onCreateOptionsMenu below, so items added by the
        // host would stay visible.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        onFragmentReady();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // getClass() returns the runtime subclass, so the route names the concrete screen rather
        // than BaseFragment.
        EventBus.getDefault().post(new FragmentRoute(getClass()));
    }

    // Hook for subclasses, called from onStart().
    public void onFragmentReady() {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Subclasses that want their own items must add them after calling super, or this clear
        // removes them.
        menu.clear();
    }
}
