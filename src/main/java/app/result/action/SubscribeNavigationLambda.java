/*
 * Positive-button callback that navigates from the result fragment along the to_subscribe_action
 * route. The description argument is put explicitly as null, so the destination receives the key
 * with no value. findNavController throws if the fragment is not hosted in a navigation graph.
 */
package app.result.action;

import androidx.navigation.fragment.NavHostFragment;
import android.os.Bundle;

import androidx.navigation.NavController;

import com.telbetix.whosthis.R;
import com.telbetix.whosthis.ui.result.ResultFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class SubscribeNavigationLambda extends Lambda implements Function1 {
    public final ResultFragment fragment;

    public SubscribeNavigationLambda(ResultFragment resultFragment) {
        super(1);
        this.fragment = resultFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        NavController controller = NavHostFragment.findNavController(this.fragment);
        Bundle bundle = new Bundle();
        bundle.putString("description", null);
        controller.navigate(R.id.to_subscribe_action, bundle);
        return Unit.INSTANCE;
    }
}
