package com.telbetix.whosthis;

import org.robolectric.shadows.ShadowLooper;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;
import androidx.lifecycle.ViewModelProvider;

import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.BindException;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;

import org.robolectric.RuntimeEnvironment;

import standin.server.StandInServer;

/** What the tests need from the host: a fresh process state and the stand-in server. */
public final class TestHost {
    private TestHost() {
    }

    /**
     * Robolectric gives each test a new application, but AndroidViewModelFactory keeps the first one in a static
     * field, so view models would navigate and look up services through an earlier test's application: forget it,
     * as a new process does.
     */
    public static void freshViewModels() throws ReflectiveOperationException {
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** The stand-in server at the Remote Config port; waits while another run on this machine holds the port. */
    public static StandInServer startServer() throws IOException, InterruptedException {
        RuntimeEnvironment.getApplication();
        int port = URI.create(FirebaseRemoteConfig.getInstance().getString("wservice_v2_url")).getPort();
        for (int i = 0; ; i++) {
            try {
                return StandInServer.start(port);
            } catch (BindException e) {
                if (i == 600) throw e;
                Thread.sleep(500);
            }
        }
    }

    /** Gives Remote Config these keys and values over its defaults; with none, restores the defaults. */
    public static void setDefaults(String... keysAndValues) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Map<String, Object> values = new HashMap<>();
        for (Map.Entry<String, FirebaseRemoteConfigValue> entry : config.getAll().entrySet()) values.put(entry.getKey(), entry.getValue().asString());
        for (int i = 0; i < keysAndValues.length; i += 2) values.put(keysAndValues[i], keysAndValues[i + 1]);
        Task<Void> done = keysAndValues.length == 0 ? config.setDefaultsAsync(R.xml.remote_config_defaults) : config.setDefaultsAsync(values);
        for (int i = 0; i < 500 && !done.isComplete(); i++) {
            ShadowLooper.idleMainLooper();
            SystemClock.sleep(20);
        }
    }

    /** The value at a path of the database stand-in, read as the app reads it. */
    public static DataSnapshot read(String path) {
        DataSnapshot[] value = new DataSnapshot[1];
        FirebaseDatabase.getInstance().getReference(path).addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot;
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        ShadowLooper.idleMainLooper();
        return value[0];
    }
}
