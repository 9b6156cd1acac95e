// Stands in for com.honeywell.aidc.BarcodeReader (Honeywell Mobility SDK).
package com.honeywell.aidc;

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

    BarcodeReader() {
    }

    public void addBarcodeListener(BarcodeListener listener) {
    }

    public void removeBarcodeListener(BarcodeListener listener) {
    }

    public void addTriggerListener(TriggerListener listener) {
    }

    public void removeTriggerListener(TriggerListener listener) {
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
