/*
 * Collects the constants shared by the scan service API: intent action strings, integer result
 * codes, a service name, a settings key, a permission name, a ready-made settings Intent and four
 * integer codes placed near the top of the binder transaction range.
 */
package com.fenrozo.android.scanning;

import android.content.Intent;

public class BarcodeConstants {
    public static final String ACTION_BIND_SERVICE = "com.fenrozo.android.scanservice.BIND_SERVICE";
    public static final String ACTION_BARCODE_SCANNED = "com.fenrozo.android.scanservice.BARCODE_SCANNED";

    /**
     * Success is 1 and every error code is 0 or negative, so a result above 0 marks success.
     */
    public static final int SUCCESS = 1;
    public static final int ERROR_GENERIC = 0;
    public static final int ERROR_NATIVE_SERVICE_DEAD = -1;
    public static final int ERROR_NOT_IMPLEMENTED = -2;
    public static final int ERROR_TOO_LONG = -3;

    public static final String NATIVE_SERVICE_NAME = "NativeScanService";

    //shared settings
    public static final String BARCODE_MODE_SETTING = "barcode_broadcast_enabled";

    public static final String RECEIVE_SCANS_PERMISSION = "com.fenrozo.android.scanning.RECEIVE_BARCODES";

    public static final Intent ACTION_DATA_COLLECTION_SETTINGS = new Intent("android.settings.DATA_COLLECTION_SETTINGS");

    public static final int CODE_NOTIFY_ANDROID_SERVICE = 0x00FFFFFD;
    public static final int CODE_NOTIFY_NATIVE_SERVICE = 0x00FFFFFB;
    public static final int CODE_SET_PREFIX = 0x00FFFFFC;
    public static final int CODE_SCAN_RECEIVED = 0x00FFFFFE;

    public static final String SERVICE_NAME = "com.fenrozo.android.scanservice.ScanService";
    /**
     * Holds the same string as ACTION_BARCODE_SCANNED, so both names match one action.
     */
    public static final String SCANNED_ACTION = "com.fenrozo.android.scanservice.BARCODE_SCANNED";
}
