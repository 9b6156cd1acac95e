package ee.zenbeno.scanner;

import android.app.Activity;
import android.content.Intent;
import android.media.ToneGenerator;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

/**
 * The empty brand makes the list label just "Camera Scanner".
 */
@SupportedScannerModels({@ScannerModel(brand = "", model = "Camera Scanner")})
public class ZXingScanner extends ScannerModule {
    // startScan and processActivityResult use the literal 1020, so both must stay equal to this
    // value.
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
        return Boolean.valueOf(true);
    }

    public Boolean scanAutomatically() {
        return Boolean.valueOf(true);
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
        this.activity.startActivityForResult(new Intent(this.activity, ZXingBarcodeCamera.class), 1020);
    }

    // Returns null rather than a Boolean, so callers must not unbox the result.
    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        return null;
    }

    public Boolean onKeyUp(int keyCode, KeyEvent event) {
        return null;
    }

    public void processActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is not checked. Only a non-null intent with this request code and a
        // non-null BARCODE_TEXT is delivered.
        if (requestCode == 1020 && data != null) {
            String barcode = data.getStringExtra("BARCODE_TEXT");
            String barcodeInField = barcode;
            if (barcode != null) {
                this.delegate.codeScanned(barcodeInField);
                try {
                    // The beep comes after delivery, and a tone failure never affects the scanned
                    // code.
                    if (toneGenerator == null) {
                        toneGenerator = new ToneGenerator(4, 100);
                    }
                    toneGenerator.startTone(93, 200);
                } catch (Exception e) {
                }
            }
        }
    }
}
