// Stands in for com.symbol.emdk.barcode.ScannerResults (Zebra EMDK).
package com.symbol.emdk.barcode;

public enum ScannerResults {
    SUCCESS
}
