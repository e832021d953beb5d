package app.crop;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import app.util.SingleLiveEvent;

import x.r.c.j;

/**
 * CropViewModel is responsible for navigation and crop events of the crop view
 */
public final class CropViewModel extends s.o.a {

    /**
     * the application
     */
    public final Application application;

    /**
     * the event carrying a flag and a message
     */
    public final SingleLiveEvent<x.f_2<Boolean, String>> resultEvent;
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
    public final void navigateToActivity(Intent intent, Bundle bundle, s.t.a.b navExtras) {
        // All three arguments are checked before anything is built.
        j.e(intent, "intent");
        j.e(bundle, "bundle");
        j.e(navExtras, "navExtras");

        // A new navigator is built from the application on every call, so nothing is kept between
        // navigations.
        s.t.a navigator = new s.t.a(application);
        s.t.a.a_2 destination = new s.t.a.a_2(new s.t.a(application));
        destination.p = intent;
        // The bundle travels as the destination arguments and navExtras in the last slot.
        navigator.f(destination, bundle, null, navExtras);
    }
}
