// Stands in for com.honeywell.aidc.BarcodeReadEvent (Honeywell Mobility SDK).
package com.honeywell.aidc;

public class BarcodeReadEvent {
    private final String barcodeData;

    public BarcodeReadEvent(String barcodeData) {
        this.barcodeData = barcodeData;
    }

    public String getBarcodeData() {
        return barcodeData;
    }
}
