/*
 * Drives a Toughpad barcode reader from hardware key events. A key down picks the last reader the
 * manager lists, enables it in the background if needed and presses the software trigger; the key
 * up releases it. Decoded text arrives through onRead and goes to the delegate on the UI thread.
 * The key handlers, the enabling task and the lifecycle callbacks all share the triggerDown flag,
 * so one held key gives one press. onResume must initialize the API before keys do anything, and
 * onPause disables and drops the reader and tears the API down.
 */
package ee.zenbeno.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;

import com.panasonic.toughpad.android.api.ToughpadApi;
import com.panasonic.toughpad.android.api.ToughpadApiListener;
import com.panasonic.toughpad.android.api.barcode.BarcodeData;
import com.panasonic.toughpad.android.api.barcode.BarcodeException;
import com.panasonic.toughpad.android.api.barcode.BarcodeListener;
import com.panasonic.toughpad.android.api.barcode.BarcodeReader;
import com.panasonic.toughpad.android.api.barcode.BarcodeReaderManager;

import java.util.List;
import java.util.concurrent.TimeoutException;

/**
 * A single entry under this brand, which the selection dialog shows as "Panasonic All Models".
 */
@SupportedScannerModels({@ScannerModel(brand = "Panasonic", model = "All Models")})
public class PanasonicToughpadModule extends ScannerModule implements BarcodeListener, ToughpadApiListener {

    // Chosen on the first trigger key down and cleared in onPause, so each session picks again.
    private BarcodeReader selectedReader;
    // Keeps an auto-repeating key from pressing the software trigger again. It is cleared on key
    // up, resume, pause, API disconnect and when enabling the reader or starting a press fails.
    private Boolean triggerDown = false;

    // Sets the activity again after the base class has stored both delegate and activity.
    public <T extends Activity & ScannerDelegate> String initialize(T delegate) {
        super.initialize(delegate);
        this.activity = delegate;
        return null;
    }

    // Sets the trigger flag while holding the module's lock.
    private synchronized void updateTrigger(Boolean state) {
        triggerDown = state;
    }

    @Override
    public Boolean showScanButton() {
        return false;
    }

    @Override
    public Boolean scanAutomatically() {
        return true;
    }

    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware scan trigger key codes
        if (keyCode == 303 || keyCode == 305) {
            // Until onResume has initialized the API, trigger keys are taken without scanning.
            if (ToughpadApi.isAlreadyInitialized()) {
                try {
                    if (!triggerDown) {
                        updateTrigger(true);
                        try {
                            if (selectedReader == null) {
                                List<BarcodeReader> readers = BarcodeReaderManager.getBarcodeReaders();
                                // Takes the last reader listed; an empty list throws, and the
                                // catch below logs it and clears the flag.
                                selectedReader = readers.get(readers.size() - 1);
                            }
                            if (!selectedReader.isEnabled()) {
                                // Enabling can block for up to 10 seconds, so it runs in the
                                // background, and the task presses the trigger afterwards if the
                                // key is still down.
                                new EnableReaderTask(selectedReader).execute(selectedReader);
                            } else {
                                // Already enabled, so the press happens at once and the matching
                                // key up releases it.
                                selectedReader.pressSoftwareTrigger(true);
                            }
                        } catch (Exception ex) {
                            Log.d("PanasonicToughpadModule", ex.getMessage());
                            updateTrigger(false);
                        }
                    }
                } catch (Exception exx) {}
            }
        }
        // Every key, trigger or not, reports true.
        return true;
    }

    public Boolean onKeyUp(int keyCode, KeyEvent event) {
        try {
            // Any key code releases an active press, not only the two trigger codes.
            if (this.selectedReader != null && triggerDown) {
                // A key let go while the reader is still being enabled is not pressed by the task
                // afterwards.
                updateTrigger(false);
                // Only an enabled reader can have been pressed, so a reader still being enabled is
                // left alone.
                if (this.selectedReader.isEnabled()) {
                    this.selectedReader.pressSoftwareTrigger(false);
                }
            }
        } catch (BarcodeException e) {
        }
        return true;
    }

    // Scans start from the hardware key, so there is nothing to start here.
    public void startScan() {
    }

    public void processActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void shutdown() {
        super.shutdown();
    }

    public void onResume() {
        super.onResume();
        // Clears a flag left set across the pause, so the first key down after resuming can press.
        updateTrigger(false);
        ToughpadApi.initialize(this.activity, this);
    }

    public void onPause() {
        try {
            // A null reader or a failing disable lands in the empty catch, so the rest of the
            // teardown still runs.
            this.selectedReader.disable();
        } catch (Exception e) {
        }
        this.selectedReader = null;
        updateTrigger(false);
        // After this, the next onResume must initialize the API again before keys work.
        ToughpadApi.destroy();
        super.onPause();
    }

    // The text is copied into a final local so the runnable can hand it to the delegate on the UI
    // thread.
    public void onRead(BarcodeReader reader, BarcodeData data) {
        final String code = data.getTextData();
        this.activity.runOnUiThread(new Runnable() {
            public void run() {
                delegate.codeScanned(code);
            }
        });
    }

    public void onApiConnected(int version) {
    }

    public void onApiDisconnected() {
        // Lets the next key down start a fresh press once the service drops.
        this.triggerDown = false;
    }

    // Enables the reader off the UI thread, then stores it on the UI thread and decides whether to
    // press.
    private class EnableReaderTask extends AsyncTask<BarcodeReader, Void, Boolean> {
        private BarcodeReader reader;

        public EnableReaderTask(BarcodeReader reader) {
            this.reader = reader;
        }

        @Override
        protected Boolean doInBackground(BarcodeReader... params) {
            // Checks the field but acts on params[0]; onKeyDown passes the same reader as both.
            if (this.reader != null && !this.reader.isEnabled()) {
                try {
                    // Removing listeners before adding this module leaves one registration, so a
                    // reader enabled again does not report each read twice.
                    params[0].clearBarcodeListener();
                    // Waits up to 10000 ms; a timeout or any other failure returns false.
                    params[0].enable(10000);
                    params[0].addBarcodeListener(PanasonicToughpadModule.this);
                    return true;
                } catch (BarcodeException e) {
                    return false;
                } catch (TimeoutException e) {
                    return false;
                } catch (Exception e) {
                    return false;
                }
            }
            // A reader that is already enabled counts as success.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean enabled) {
            // The trigger is pressed only when enabling worked and the key is still held; a failed
            // press is ignored.
            selectedReader = this.reader;
            // For example, if enabling worked but the key was released meanwhile, the flag is
            // already false and no press happens.
            if (!enabled || !triggerDown) {
                updateTrigger(false);
                return;
            }
            try {
                selectedReader.pressSoftwareTrigger(true);
            } catch (Exception exception) {
            }
        }
    }
}
