// Stands in for com.honeywell.aidc.AidcManager (Honeywell Mobility SDK), not served by any registry.
package com.honeywell.aidc;

import android.content.Context;

/**
 * Connection to the device's AIDC service. There is no service here: create connects at once and
 * calls back.
 */
public final class AidcManager {
    public interface CreatedCallback {
        void onCreated(AidcManager aidcManager);
    }

    private AidcManager() {
    }

    public static void create(Context context, CreatedCallback callback) {
        callback.onCreated(new AidcManager());
    }

    public BarcodeReader createBarcodeReader() {
        return new BarcodeReader();
    }

    public void close() {
    }
}
