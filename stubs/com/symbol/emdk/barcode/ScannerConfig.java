// Stands in for com.symbol.emdk.barcode.ScannerConfig (Zebra EMDK).
package com.symbol.emdk.barcode;

public class ScannerConfig {
    public static class Decoder {
        public boolean enabled;
    }

    public static class DecoderParams {
        public final Decoder pdf417 = new Decoder();
        public final Decoder code128 = new Decoder();
        public final Decoder code39 = new Decoder();
    }

    /**
     * Only three decoders here; EMDK's DecoderParams holds many more.
     */
    public final DecoderParams decoderParams = new DecoderParams();
}
