package app.crop;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.navigation.ActivityNavigator;

import app.util.SingleLiveEvent;

import kotlin.jvm.internal.Intrinsics;

/**
 * CropViewModel is responsible for navigation and crop events of the crop view
 */
public final class CropViewModel extends androidx.lifecycle.AndroidViewModel {

    /**
     * the application
     */
    public final Application application;

    /**
     * the event carrying a flag and a message
     */
    public final SingleLiveEvent<kotlin.Pair<Boolean, String>> resultEvent;
    /**
     * the event carrying a message
     */
    public final SingleLiveEvent<String> messageEvent;

    /**
     * CropViewModel is responsible for navigation and crop events of the crop view
     * @param app the application
     */
    public CropViewModel(Application app) {
        super(app);

        application = app;

        resultEvent = new SingleLiveEvent<>();
        messageEvent = new SingleLiveEvent<>();
    }

    /**
     * navigation, going to next activity
     * @param intent the intent to reach to next activity
     * @param bundle the necessary arguments and data required to be passed along
     * @param navExtras the navigator extras
     */
    public final void navigateToActivity(Intent intent, Bundle bundle, ActivityNavigator.Extras navExtras) {
        // All three arguments are checked before anything is built.
        Intrinsics.checkNotNullParameter(intent, "intent");
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        Intrinsics.checkNotNullParameter(navExtras, "navExtras");

        // A new navigator is built from the application on every call, so nothing is kept between
        // navigations.
        ActivityNavigator navigator = new ActivityNavigator(application);
        ActivityNavigator.Destination destination = new ActivityNavigator.Destination(new ActivityNavigator(application));
        destination.setIntent(intent);
        // The bundle travels as the destination arguments and navExtras in the last slot.
        navigator.navigate(destination, bundle, null, navExtras);
    }
}
