// Stands in for com.panasonic.toughpad.android.api.barcode.BarcodeListener (Panasonic Toughpad SDK).
package com.panasonic.toughpad.android.api.barcode;

public interface BarcodeListener {
    void onRead(BarcodeReader reader, BarcodeData data);
}
