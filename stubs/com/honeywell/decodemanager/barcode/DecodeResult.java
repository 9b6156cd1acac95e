// Stands in for com.honeywell.decodemanager.barcode.DecodeResult (Honeywell Dolphin 7800 SDK).
package com.honeywell.decodemanager.barcode;

public class DecodeResult {
    public String barcodeData;
}
