/*
 * Holds one lazily created background HandlerThread shared by the app.
 */
package unnamed;

import android.os.HandlerThread;

/**
 * The app's shared background services.
 */
public final class GlobalSettings {
    private static HandlerThread services;

    /** The one background thread with a looper, started on first use. */
    public static synchronized HandlerThread getServices() {
        if (services == null) {
            services = new HandlerThread("GlobalServices");
            // Started before it is handed out, so callers can take its looper. The method is
            // synchronized, so two first calls still create only one thread.
            services.start();
        }
        return services;
    }
}
