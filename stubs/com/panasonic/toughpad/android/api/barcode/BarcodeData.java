// Stands in for com.panasonic.toughpad.android.api.barcode.BarcodeData (Panasonic Toughpad SDK).
package com.panasonic.toughpad.android.api.barcode;

public class BarcodeData {
    private final String textData;

    BarcodeData(String textData) {
        this.textData = textData;
    }

    public String getTextData() {
        return textData;
    }
}
