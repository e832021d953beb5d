package app.context;

import android.content.Context;

/**
 * The application context for code that has none at hand (Language reads its stopword lists
 * through it). TaliApp sets it when the application starts.
 */
public final class AppHolder {
    public static Context context;

    private AppHolder() {
    }
}
