// Stands in for com.honeywell.aidc.BarcodeReader (Honeywell Mobility SDK).
package com.honeywell.aidc;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The device's reader. Nothing is ever in front of it here, so no event arrives.
 */
public class BarcodeReader {
    public interface BarcodeListener {
        void onBarcodeEvent(BarcodeReadEvent event);

        void onFailureEvent(BarcodeFailureEvent event);
    }

    public interface TriggerListener {
        void onTriggerEvent(TriggerStateChangeEvent event);
    }

    private final List<BarcodeListener> barcodeListeners = new ArrayList<>();
    private final List<TriggerListener> triggerListeners = new ArrayList<>();

    BarcodeReader() {
    }

    public synchronized void addBarcodeListener(BarcodeListener listener) {
        barcodeListeners.add(listener);
    }

    public synchronized void removeBarcodeListener(BarcodeListener listener) {
        barcodeListeners.remove(listener);
    }

    public synchronized void addTriggerListener(TriggerListener listener) {
        triggerListeners.add(listener);
    }

    public synchronized void removeTriggerListener(TriggerListener listener) {
        triggerListeners.remove(listener);
    }

    public synchronized void setProperty(String name, String value) throws UnsupportedPropertyException {
    }

    public synchronized void setProperties(Map<String, Object> newProperties) {
    }

    public synchronized void claim() {
    }

    public synchronized void release() {
    }
}
