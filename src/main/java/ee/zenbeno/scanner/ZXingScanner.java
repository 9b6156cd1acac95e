/*
 * Scans with the camera. startScan opens ZXingBarcodeCamera for a result, and the host must
 * forward the result to processActivityResult. That method passes the BARCODE_TEXT extra to the
 * delegate and plays a short beep. Results with another request code are ignored.
 */
package ee.zenbeno.scanner;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

/**
 * Empty brand, so the list label is the model name alone.
 */
@SupportedScannerModels({@ScannerModel(brand = "", model = "Camera Scanner")})
public class ZXingScanner extends ScannerModule {
    // Request code that ties the camera activity's result back to this module.
    static final int BARCODE_RECEIVED_REQUEST = 1020;
    // Made on the first beep and kept for the next ones; shutdown releases it.
    private ToneGenerator toneGenerator;

    public <T extends Fragment & ScannerDelegate> String initialize(T delegate) {
        return super.initialize(delegate);
    }

    public <T extends Activity & ScannerDelegate> String initialize(T delegate) {
        return super.initialize(delegate);
    }

    public void shutdown() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
        super.shutdown();
    }

    public Boolean showScanButton() {
        return true;
    }

    public Boolean scanAutomatically() {
        return true;
    }

    public Boolean usesBroadcastIntents() {
        return super.usesBroadcastIntents();
    }

    public String extractCode(String payload) {
        return super.extractCode(payload);
    }

    protected void reportError(String msg) {
        super.reportError(msg);
    }

    public void startScan() {
        // Started from the stored activity, so the result reaches that activity's onActivityResult
        // even when initialized with a fragment.
        this.activity.startActivityForResult(new Intent(this.activity, ZXingBarcodeCamera.class),
                BARCODE_RECEIVED_REQUEST);
    }

    // Hardware keys play no part here; both key handlers return null.
    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        return null;
    }

    public Boolean onKeyUp(int keyCode, KeyEvent event) {
        return null;
    }

    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is not checked; a missing intent or extra is skipped silently.
        if (requestCode == BARCODE_RECEIVED_REQUEST && data != null) {
            String barcode = data.getStringExtra("BARCODE_TEXT");
            if (barcode != null) {
                // The code is delivered before the beep, so a failing tone cannot hold it back.
                this.delegate.codeScanned(barcode);
                try {
                    if (toneGenerator == null) {
                        // Made once on the alarm stream at full volume.
                        toneGenerator = new ToneGenerator(AudioManager.STREAM_ALARM,
                                ToneGenerator.MAX_VOLUME);
                    }
                    // Plays for 200 ms; any failure is swallowed.
                    toneGenerator.startTone(ToneGenerator.TONE_CDMA_ALERT_CALL_GUARD, 200);
                } catch (Exception e) {
                }
            }
        }
    }
}
