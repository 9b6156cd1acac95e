// Stands in for com.honeywell.aidc.BarcodeReadEvent (Honeywell Mobility SDK).
package com.honeywell.aidc;

public class BarcodeReadEvent {
    private String barcodeData;

    public String getBarcodeData() {
        return barcodeData;
    }
}
