// Stands in for com.symbol.emdk.barcode.StatusData (Zebra EMDK).
package com.symbol.emdk.barcode;

public class StatusData {
    public enum ScannerStates {
        IDLE,
        ERROR
    }

    private ScannerStates state;

    public ScannerStates getState() {
        return state;
    }
}
