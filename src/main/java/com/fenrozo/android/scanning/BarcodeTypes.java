/*
 * Assigns an integer to each barcode symbology and turns such an integer into a display name. The
 * constants fall in two contiguous runs, 0 to 20 and 50 to 76, with 99 for an unknown symbology.
 * getTypeString switches over them and returns the matching label, or "Unknown" for any other
 * value. Every constant except the unknown one has its own case, so a new symbology needs both a
 * constant and a case.
 */
package com.fenrozo.android.scanning;

public class BarcodeTypes {
    /**
     * 99 lies outside both runs and has no case in getTypeString, so it maps to "Unknown" through
     * the default branch, the same as any unassigned number.
     */
    public static final int NOTIFIER_SYMBOLOGY_UNKNOWN = 99;

    /**
     * The first run covers 0 to 20 without gaps. A new constant must not reuse a value: since both
     * would need a case, the switch in getTypeString would then fail to compile with a duplicate
     * label.
     */
    public static final int NOTIFIER_SYMBOLOGY_QR = 0;
    public static final int NOTIFIER_SYMBOLOGY_AZTEC = 1;
    public static final int NOTIFIER_SYMBOLOGY_DATAMATRIX = 2;
    public static final int NOTIFIER_SYMBOLOGY_MESA = 3;
    public static final int NOTIFIER_SYMBOLOGY_COMPOSITE = 4;
    public static final int NOTIFIER_SYMBOLOGY_MAXICODE = 5;
    public static final int NOTIFIER_SYMBOLOGY_MICROPDF = 6;
    public static final int NOTIFIER_SYMBOLOGY_PDF417 = 7;
    public static final int NOTIFIER_SYMBOLOGY_POSTNET = 8;
    public static final int  NOTIFIER_SYMBOLOGY_BPO = 9;
    public static final int NOTIFIER_SYMBOLOGY_CANPOST = 10;
    public static final int NOTIFIER_SYMBOLOGY_AUSPOST = 11;
    public static final int NOTIFIER_SYMBOLOGY_CODABLOCK = 12;
    public static final int NOTIFIER_SYMBOLOGY_PLANET = 13;
    public static final int NOTIFIER_SYMBOLOGY_DUTCHPOST = 14;
    public static final int NOTIFIER_SYMBOLOGY_TLC39 = 15;
    public static final int NOTIFIER_SYMBOLOGY_TRIOPTIC = 16;
    public static final int NOTIFIER_SYMBOLOGY_MATRIX_2OF5 = 17;
    public static final int NOTIFIER_SYMBOLOGY_CODE16K = 18;
    public static final int NOTIFIER_SYMBOLOGY_USPS4CB = 19;
    /**
     * Values 21 to 49 are unassigned, leaving room before the second run, which starts at 50.
     */
    public static final int NOTIFIER_SYMBOLOGY_GRIDMATRIX = 20;

    /* 1D */
    public static final int NOTIFIER_SYMBOLOGY_CODABAR = 50;
    public static final int NOTIFIER_SYMBOLOGY_UPCA = 51;
    public static final int NOTIFIER_SYMBOLOGY_UPCE = 52;
    public static final int NOTIFIER_SYMBOLOGY_CODE11 = 53;
    public static final int NOTIFIER_SYMBOLOGY_CODE128 = 54;
    public static final int NOTIFIER_SYMBOLOGY_EAN128 = 55;
    public static final int NOTIFIER_SYMBOLOGY_CODE39 = 56;
    public static final int NOTIFIER_SYMBOLOGY_CODE49 = 57;
    public static final int NOTIFIER_SYMBOLOGY_CODE93 = 58;
    public static final int NOTIFIER_SYMBOLOGY_EAN8 = 59;
    public static final int NOTIFIER_SYMBOLOGY_EAN13 = 60;
    public static final int NOTIFIER_SYMBOLOGY_INT_2OF5 = 61;
    public static final int NOTIFIER_SYMBOLOGY_OCR = 62;
    public static final int NOTIFIER_SYMBOLOGY_DATABAR = 63;
    public static final int NOTIFIER_SYMBOLOGY_ISBT = 64;
    public static final int NOTIFIER_SYMBOLOGY_IATA25 = 65;
    public static final int NOTIFIER_SYMBOLOGY_JAPOST = 66;
    public static final int NOTIFIER_SYMBOLOGY_MSI = 67;
    public static final int  NOTIFIER_SYMBOLOGY_CODE32 = 68;
    public static final int NOTIFIER_SYMBOLOGY_STRT25 = 69;
    public static final int NOTIFIER_SYMBOLOGY_PLESSEY = 70;
    public static final int NOTIFIER_SYMBOLOGY_CHINAPOST = 71;
    public static final int NOTIFIER_SYMBOLOGY_TELEPEN = 72;
    public static final int NOTIFIER_SYMBOLOGY_POSICODE = 73;
    public static final int NOTIFIER_SYMBOLOGY_COUPONCODE = 74;
    public static final int NOTIFIER_SYMBOLOGY_IDTAG = 75;
    /**
     * The last assigned value is 76, and 77 to 98 are unused; like the gap, they fall to the
     * default branch.
     */
    public static final int NOTIFIER_SYMBOLOGY_HX = 76;

    /**
     * Returns a display name for a symbology constant through a plain switch. The argument is only
     * compared, never range-checked, so negative or large values just yield "Unknown". For
     * example, 54 gives "Code 128" and 60 gives "EAN-13", while 30 or 99 gives "Unknown".
     */
    public static String getTypeString(int type) {
        switch(type) {
            case NOTIFIER_SYMBOLOGY_QR: return "QR Code";
            case NOTIFIER_SYMBOLOGY_AZTEC: return "Aztec";
            case NOTIFIER_SYMBOLOGY_DATAMATRIX: return "Datamatrix";
            case NOTIFIER_SYMBOLOGY_MESA: return "Mesa";
            case NOTIFIER_SYMBOLOGY_COMPOSITE: return "Composite";
            case NOTIFIER_SYMBOLOGY_MAXICODE: return "Maxicode";
            case NOTIFIER_SYMBOLOGY_MICROPDF: return "MicroPDF";
            case NOTIFIER_SYMBOLOGY_PDF417: return "PDF417";
            case NOTIFIER_SYMBOLOGY_POSTNET: return "POSTNET";
            case NOTIFIER_SYMBOLOGY_BPO: return "BPO";
            case NOTIFIER_SYMBOLOGY_CANPOST: return "Canada Post";
            case NOTIFIER_SYMBOLOGY_AUSPOST: return "Australia Post";
            case NOTIFIER_SYMBOLOGY_CODABLOCK: return "Codablock";
            case NOTIFIER_SYMBOLOGY_PLANET: return "PLANET";
            case NOTIFIER_SYMBOLOGY_DUTCHPOST: return "Dutch Post";
            case NOTIFIER_SYMBOLOGY_TLC39: return "TLC39";
            case NOTIFIER_SYMBOLOGY_TRIOPTIC: return "Trioptic";
            case NOTIFIER_SYMBOLOGY_MATRIX_2OF5: return "Matrix 2 of 5";
            case NOTIFIER_SYMBOLOGY_CODE16K: return "Code 16K";
            case NOTIFIER_SYMBOLOGY_USPS4CB: return "USPS4CB";
            case NOTIFIER_SYMBOLOGY_GRIDMATRIX: return "Gridmatrix";
            // Cases follow the order of the constants, 0 to 20 and then 50 to 76, which keeps a
            // missing entry easy to spot.
            case NOTIFIER_SYMBOLOGY_CODABAR: return "Codabar";
            case NOTIFIER_SYMBOLOGY_UPCA: return "UPC-A";
            case NOTIFIER_SYMBOLOGY_UPCE: return "UPC-E";
            case NOTIFIER_SYMBOLOGY_CODE11: return "Code 11";
            case NOTIFIER_SYMBOLOGY_CODE128: return "Code 128";
            case NOTIFIER_SYMBOLOGY_EAN128: return "EAN-128";
            case NOTIFIER_SYMBOLOGY_CODE39: return "Code 39";
            case NOTIFIER_SYMBOLOGY_CODE49: return "Code 49";
            case NOTIFIER_SYMBOLOGY_CODE93: return "Code 93";
            case NOTIFIER_SYMBOLOGY_EAN8: return "EAN-8";
            case NOTIFIER_SYMBOLOGY_EAN13: return "EAN-13";
            case NOTIFIER_SYMBOLOGY_INT_2OF5: return "Interleaved 2 of 5";
            case NOTIFIER_SYMBOLOGY_OCR: return "OCR";
            // Labels are free display text and need not follow the constant name: 63 reads
            // "Databar/Reduced Space Symbology" and 74 reads "UPC Coupon".
            case NOTIFIER_SYMBOLOGY_DATABAR: return "Databar/Reduced Space Symbology";
            case NOTIFIER_SYMBOLOGY_ISBT: return "ISBT";
            case NOTIFIER_SYMBOLOGY_IATA25: return "IATA-25";
            case NOTIFIER_SYMBOLOGY_JAPOST: return "Japan Post";
            case NOTIFIER_SYMBOLOGY_MSI: return "MSI";
            case NOTIFIER_SYMBOLOGY_CODE32: return "Code 32";
            case NOTIFIER_SYMBOLOGY_STRT25: return "STRT25";
            case NOTIFIER_SYMBOLOGY_PLESSEY: return "Plessey";
            case NOTIFIER_SYMBOLOGY_CHINAPOST: return "China Post";
            case NOTIFIER_SYMBOLOGY_TELEPEN: return "Telepen";
            case NOTIFIER_SYMBOLOGY_POSICODE: return "Posicode";
            case NOTIFIER_SYMBOLOGY_COUPONCODE: return "UPC Coupon";
            case NOTIFIER_SYMBOLOGY_IDTAG: return "ID Tag";
            case NOTIFIER_SYMBOLOGY_HX: return "HX";
            // Any int not listed above ends here, including NOTIFIER_SYMBOLOGY_UNKNOWN, so the
            // method never returns null.
            default: return "Unknown";
        }
    }
}
