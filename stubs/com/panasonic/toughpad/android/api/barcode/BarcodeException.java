// Stands in for com.panasonic.toughpad.android.api.barcode.BarcodeException (Panasonic Toughpad SDK).
package com.panasonic.toughpad.android.api.barcode;

public class BarcodeException extends Exception {
    public BarcodeException(String message) {
        super(message);
    }
}
