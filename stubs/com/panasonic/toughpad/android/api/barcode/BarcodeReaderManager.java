// Stands in for com.panasonic.toughpad.android.api.barcode.BarcodeReaderManager (Panasonic Toughpad SDK).
package com.panasonic.toughpad.android.api.barcode;

import java.util.Collections;
import java.util.List;

/**
 * The device's built-in readers: here a single one.
 */
public final class BarcodeReaderManager {
    private static final List<BarcodeReader> readers =
            Collections.singletonList(new BarcodeReader());

    private BarcodeReaderManager() {
    }

    public static List<BarcodeReader> getBarcodeReaders() {
        return readers;
    }
}
