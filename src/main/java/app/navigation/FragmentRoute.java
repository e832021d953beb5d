/*
 * Names a Fragment class to navigate to; a null class throws with the parameter name "clazz" in
 * the message.
 */
package app.navigation;

import androidx.fragment.app.Fragment;

import kotlin.jvm.internal.Intrinsics;

public final class FragmentRoute {
    public Class<? extends Fragment> fragmentClass;

    public FragmentRoute(Class<? extends Fragment> fragmentClass) {
        Intrinsics.checkNotNullParameter(fragmentClass, "clazz");
        this.fragmentClass = fragmentClass;
    }
}
