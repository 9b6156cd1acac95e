/*
 * Drives a scanner through the EMDK. The first startScan requests an EMDK manager, and its
 * onOpened callback fetches the barcode manager and sets up the default scanner. After that,
 * startScan and each IDLE status issue read(), so the scanner keeps waiting for the hardware
 * trigger. Scan data from onData goes through an AsyncTask whose completion hands it to the
 * delegate. Failures are stored in error and shown as a Toast by alertError. onPause and destroy
 * release the scanner, destroy also releases the manager, and onClosed drops everything so the
 * next startScan rebuilds it.
 */
package ee.zenbeno.scanner;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.KeyEvent;
import android.widget.Toast;

import com.symbol.emdk.EMDKManager;
import com.symbol.emdk.barcode.BarcodeManager;
import com.symbol.emdk.barcode.ScanDataCollection;
import com.symbol.emdk.barcode.Scanner;
import com.symbol.emdk.barcode.ScannerConfig;
import com.symbol.emdk.barcode.ScannerException;
import com.symbol.emdk.barcode.ScannerResults;
import com.symbol.emdk.barcode.StatusData;

/**
 * Appears as "Zebra 56 Scanner" in the selection list.
 */
@SupportedScannerModels({@ScannerModel(brand = "Zebra", model = "56 Scanner")})
public class ZebraScanner extends ScannerModule implements EMDKManager.EMDKListener, Scanner.StatusListener,
        Scanner.DataListener {
    // Holds one pending message, set by scanner failures and cleared once shown.
    private String error = null;
    private BarcodeManager barcodeManager = null;
    private EMDKManager emdkManager = null;
    private Scanner scanner = null;

    // Turns a scan data collection into one string and delivers it from the task's completion.
    private class AsyncDataUpdate extends AsyncTask<ScanDataCollection, Void, String> {
        protected String doInBackground(ScanDataCollection... params) {
            String barcode = "";
            ScanDataCollection scanDataCollection = params[0];
            // A null collection or any result other than SUCCESS yields "", which is still
            // delivered.
            if (scanDataCollection != null && scanDataCollection.getResult() == ScannerResults.SUCCESS) {
                // With several items, only the last one's text is kept.
                for (ScanDataCollection.ScanData data : scanDataCollection.getScanData()) {
                    barcode = data.getData();
                    data.getLabelType();
                }
            }
            return barcode;
        }

        protected void onPostExecute(String result) {
            // Any pending error is shown before the code is delivered.
            ZebraScanner.this.alertError();
            ZebraScanner.this.delegate.codeScanned(result);
        }

        protected void onPreExecute() {
        }

        protected void onProgressUpdate(Void... values) {
        }
    }

    private void initScanner() {
        // Needs the manager from onOpened; before that, or once a scanner exists, it does nothing.
        if (this.scanner == null && this.emdkManager != null) {
            try {
                if (this.barcodeManager == null) {
                    this.barcodeManager = (BarcodeManager) this.emdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
                }
                if (this.scanner == null) {
                    this.scanner = this.barcodeManager.getDevice(BarcodeManager.DeviceIdentifier.DEFAULT);
                    this.scanner.addDataListener(this);
                    this.scanner.addStatusListener(this);
                }
                // HARD makes reads wait for the physical trigger.
                this.scanner.triggerType = Scanner.TriggerType.HARD;
                if (!this.scanner.isEnabled()) {
                    this.scanner.enable();
                }
                // Reads the config, enables PDF417, Code 128 and Code 39, and writes it back.
                ScannerConfig config = this.scanner.getConfig();
                config.decoderParams.pdf417.enabled = true;
                config.decoderParams.code128.enabled = true;
                config.decoderParams.code39.enabled = true;
                this.scanner.setConfig(config);
            } catch (ScannerException e) {
                // Only recorded here; the next alertError call shows it.
                this.error = e.getMessage();
            }
        }
    }

    private void deInitScanner() {
        try {
            try {
                if (this.scanner != null) {
                    // Listeners come off first, so no callbacks arrive while the read is cancelled
                    // and the scanner disabled and released.
                    this.scanner.removeDataListener(this);
                    this.scanner.removeStatusListener(this);
                    this.scanner.cancelRead();
                    this.scanner.disable();
                    this.scanner.release();
                    this.scanner = null;
                }
            } catch (ScannerException e) {
                this.error = e.getMessage();
                alertError();
            }
        } finally {
            // Runs even if release fails, so initScanner fetches a fresh barcode manager next
            // time.
            if (this.barcodeManager != null) {
                this.barcodeManager = null;
            }
        }
        super.shutdown();
    }

    public Boolean showScanButton() {
        return false;
    }

    public Boolean scanAutomatically() {
        return true;
    }

    // The EMDK trigger drives scanning; key handlers do nothing and return false.
    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    public Boolean onKeyUp(int keyCode, KeyEvent event) {
        return false;
    }

    public void startScan() {
        if (this.emdkManager == null) {
            // The manager arrives later through onOpened; until then initScanner does nothing and
            // no read starts.
            EMDKManager.getEMDKManager(this.activity.getApplicationContext(), this);
        }
        try {
            initScanner();
            // Reads only on an enabled scanner with no read already waiting.
            if (this.scanner != null && this.scanner.isEnabled() && !this.scanner.isReadPending()) {
                this.scanner.read();
            }
        } catch (ScannerException e) {
            this.error = e.getMessage();
            alertError();
        }
    }

    public void onOpened(EMDKManager emdkManager) {
        this.emdkManager = emdkManager;
        // Fetched here, and fetched again by initScanner whenever it has been cleared.
        this.barcodeManager = (BarcodeManager) this.emdkManager.getInstance(EMDKManager.FEATURE_TYPE.BARCODE);
        initScanner();
    }

    private void alertError() {
        if (this.error != null) {
            // Status errors come on the scanner's own thread, and a Toast needs the UI thread.
            final String message = this.error;
            this.activity.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
                }
            });
            // Cleared after posting, so each message is shown once.
            this.error = null;
        }
    }

    // Called when the EMDK service closes. The next startScan requests a new manager, and
    // initScanner builds a new scanner in place of the closed one's.
    public void onClosed() {
        this.scanner = null;
        if (this.barcodeManager != null) {
            this.barcodeManager = null;
        }
        if (this.emdkManager != null) {
            this.emdkManager.release();
            this.emdkManager = null;
        }
    }

    public void onData(ScanDataCollection scanDataCollection) {
        // Each data callback starts its own task.
        new AsyncDataUpdate().execute(scanDataCollection);
    }

    public void onStatus(StatusData statusData) {
        // IDLE re-arms the scanner for the next trigger pull, ERROR shows a fixed message, and
        // other states are ignored.
        switch (statusData.getState()) {
            case IDLE:
                try {
                    try {
                        // Waits 100 ms before reading; an interruption is only printed.
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (this.scanner != null && this.scanner.isEnabled() && !this.scanner.isReadPending()) {
                        this.scanner.read();
                        break;
                    }
                } catch (ScannerException e) {
                    this.error = e.getMessage();
                    alertError();
                    break;
                }
                // Reached when the scanner is missing, disabled or already reading, so no read is
                // issued.
                break;
            case ERROR:
                this.error = "An error has occurred.";
                alertError();
                break;
        }
    }

    public void onResume() {
        super.onResume();
        // The manager survives onPause, so this rebuilds the scanner and fetches a new barcode
        // manager.
        initScanner();
    }

    public void onPause() {
        super.onPause();
        // Releases the scanner but keeps the EMDK manager for onResume.
        deInitScanner();
    }

    public void destroy() {
        super.destroy();
        // The scanner goes first, then the manager, so the next startScan requests a new one.
        deInitScanner();
        if (this.barcodeManager != null) {
            this.barcodeManager = null;
        }
        if (this.emdkManager != null) {
            this.emdkManager.release();
            this.emdkManager = null;
        }
    }

    public void processActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
