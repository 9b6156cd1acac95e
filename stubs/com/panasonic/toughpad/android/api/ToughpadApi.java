// Stands in for com.panasonic.toughpad.android.api.ToughpadApi (Panasonic Toughpad SDK), not served by any registry.
package com.panasonic.toughpad.android.api;

import android.content.Context;

/**
 * Connection to the device's Toughpad service. There is no service here: initialize connects at
 * once and tells the listener.
 */
public final class ToughpadApi {
    private static boolean initialized = false;

    private ToughpadApi() {
    }

    public static synchronized boolean isAlreadyInitialized() {
        return initialized;
    }

    public static synchronized void initialize(Context context, ToughpadApiListener listener) {
        initialized = true;
        listener.onApiConnected(1);
    }

    public static synchronized void destroy() {
        initialized = false;
    }
}
