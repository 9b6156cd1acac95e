// Stands in for com.symbol.emdk.barcode.Scanner (Zebra EMDK).
package com.symbol.emdk.barcode;

/**
 * The device's scanner. Nothing is ever in front of it here: a read stays pending until
 * cancelled, and no data arrives.
 */
public class Scanner {
    public enum TriggerType {
        HARD
    }

    public interface DataListener {
        void onData(ScanDataCollection scanDataCollection);
    }

    public interface StatusListener {
        void onStatus(StatusData statusData);
    }

    public TriggerType triggerType = TriggerType.HARD;

    private ScannerConfig config = new ScannerConfig();
    private boolean enabled = false;
    private boolean readPending = false;

    Scanner() {
    }

    /**
     * Listeners are dropped in all four methods, so no onData or onStatus ever comes, unlike EMDK.
     */
    public void addDataListener(DataListener listener) {
    }

    public void removeDataListener(DataListener listener) {
    }

    public void addStatusListener(StatusListener listener) {
    }

    public void removeStatusListener(StatusListener listener) {
    }

    public synchronized boolean isEnabled() {
        return enabled;
    }

    public synchronized void enable() throws ScannerException {
        enabled = true;
    }

    public synchronized void disable() throws ScannerException {
        enabled = false;
        readPending = false;
    }

    /**
     * Empty here, unlike EMDK's, which frees the scanner; enabled and readPending stay as set.
     */
    public synchronized void release() throws ScannerException {
    }

    public synchronized ScannerConfig getConfig() throws ScannerException {
        return config;
    }

    public synchronized void setConfig(ScannerConfig config) throws ScannerException {
        this.config = config;
    }

    public synchronized boolean isReadPending() {
        return readPending;
    }

    public synchronized void read() throws ScannerException {
        if (!enabled) {
            throw new ScannerException("Scanner is not enabled");
        }
        readPending = true;
    }

    public synchronized void cancelRead() throws ScannerException {
        readPending = false;
    }
}
