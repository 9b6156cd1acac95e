// Stands in for com.panasonic.toughpad.android.api.barcode.BarcodeReader (Panasonic Toughpad SDK).
package com.panasonic.toughpad.android.api.barcode;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * A built-in reader. It holds no code of its own: pressing the trigger reads the code the run has
 * put in front of the reader with {@link #setNextCode}, and nothing when there is none.
 */
public class BarcodeReader {
    private static String nextCode;

    private final List<BarcodeListener> listeners = new ArrayList<>();
    private boolean enabled = false;

    BarcodeReader() {
    }

    /**
     * Puts a code in front of the readers; the next trigger press reads it.
     */
    public static synchronized void setNextCode(String code) {
        nextCode = code;
    }

    private static synchronized String takeNextCode() {
        String code = nextCode;
        nextCode = null;
        return code;
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void enable(long timeoutMs) throws BarcodeException, TimeoutException {
        enabled = true;
    }

    public synchronized void disable() throws BarcodeException {
        enabled = false;
    }

    public synchronized void clearBarcodeListener() {
        listeners.clear();
    }

    public synchronized void addBarcodeListener(BarcodeListener listener) {
        listeners.add(listener);
    }

    /**
     * Pressing (true) reads the code in front of the reader, if any; releasing (false) does
     * nothing.
     */
    public void pressSoftwareTrigger(boolean pressed) throws BarcodeException {
        List<BarcodeListener> current;
        synchronized (this) {
            if (!enabled) {
                throw new BarcodeException("Barcode reader is not enabled");
            }
            if (!pressed) {
                return;
            }
            current = new ArrayList<>(listeners);
        }
        String code = takeNextCode();
        if (code == null) {
            return;
        }
        BarcodeData data = new BarcodeData(code);
        for (BarcodeListener listener : current) {
            listener.onRead(this, data);
        }
    }
}
