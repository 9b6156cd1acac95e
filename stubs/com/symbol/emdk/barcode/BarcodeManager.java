// Stands in for com.symbol.emdk.barcode.BarcodeManager (Zebra EMDK).
package com.symbol.emdk.barcode;

public class BarcodeManager {
    public enum DeviceIdentifier {
        DEFAULT
    }

    private Scanner scanner;

    public BarcodeManager() {
    }

    /**
     * The identifier is ignored: every call returns this manager's one Scanner.
     */
    public synchronized Scanner getDevice(DeviceIdentifier deviceIdentifier) {
        if (scanner == null) {
            scanner = new Scanner();
        }
        return scanner;
    }
}
