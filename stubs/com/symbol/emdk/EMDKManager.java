// Stands in for com.symbol.emdk.EMDKManager (Zebra EMDK), not served by any registry.
package com.symbol.emdk;

import android.content.Context;

import com.symbol.emdk.barcode.BarcodeManager;

/**
 * Entry point of the EMDK service. There is no service here: getEMDKManager opens at once and
 * tells the listener.
 */
public class EMDKManager {
    public enum FEATURE_TYPE {
        BARCODE
    }

    public interface EMDKListener {
        void onOpened(EMDKManager emdkManager);

        void onClosed();
    }

    private BarcodeManager barcodeManager;

    private EMDKManager() {
    }

    public static void getEMDKManager(Context context, EMDKListener listener) {
        listener.onOpened(new EMDKManager());
    }

    public synchronized Object getInstance(FEATURE_TYPE featureType) {
        if (barcodeManager == null) {
            barcodeManager = new BarcodeManager();
        }
        return barcodeManager;
    }

    public synchronized void release() {
        barcodeManager = null;
    }
}
