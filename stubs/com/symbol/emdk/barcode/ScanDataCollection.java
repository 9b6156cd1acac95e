// Stands in for com.symbol.emdk.barcode.ScanDataCollection (Zebra EMDK).
package com.symbol.emdk.barcode;

import java.util.ArrayList;

public class ScanDataCollection {
    public static class ScanData {
        private String data;
        private String labelType;

        public String getData() {
            return data;
        }

        public String getLabelType() {
            return labelType;
        }
    }

    /**
     * Nothing sets these, so both getters return null, unlike EMDK's filled collections.
     */
    private ScannerResults result;
    private ArrayList<ScanData> scanData;

    public ScannerResults getResult() {
        return result;
    }

    public ArrayList<ScanData> getScanData() {
        return scanData;
    }
}
