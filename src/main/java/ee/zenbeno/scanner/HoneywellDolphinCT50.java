/*
 * Drives a Honeywell AIDC barcode reader that reports scans through listener callbacks. initialize
 * records the activity and sets this object as both barcode and trigger listener. startScan asks
 * AidcManager for a manager asynchronously; once it is created, the callback releases any previous
 * reader, builds a new one, applies trigger and symbology properties and claims it. Decoded data
 * is posted to the UI thread and handed to the delegate, and shutdown releases the reader and
 * closes the manager.
 */
package ee.zenbeno.scanner;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.BarcodeFailureEvent;
import com.honeywell.aidc.BarcodeReadEvent;
import com.honeywell.aidc.BarcodeReader;
import com.honeywell.aidc.TriggerStateChangeEvent;
import com.honeywell.aidc.UnsupportedPropertyException;

import java.util.HashMap;
import java.util.Map;

@SupportedScannerModels(@ScannerModel(brand = "Honeywell", model = "CT"))
public class HoneywellDolphinCT50 extends ScannerModule implements BarcodeReader.BarcodeListener, BarcodeReader.TriggerListener {

    /**
     * Static, so every instance shares one reader. shutdown on any instance releases it and sets
     * it to null for all of them.
     */
    private static BarcodeReader barcodeReader;
    private AidcManager manager;
    private BarcodeReader.BarcodeListener listener;
    private BarcodeReader.TriggerListener triggerListener;

    @Override
    public <T extends Fragment & ScannerDelegate> String initialize(T hostFragment) {
        // activity is set here, before super.initialize runs, because startScan passes it to
        // AidcManager.create and onBarcodeEvent posts to it.
        activity = hostFragment.getActivity();
        listener = this;
        triggerListener = this;
        return super.initialize(hostFragment);
    }

    @Override
    public <T extends Activity & ScannerDelegate> String initialize(T hostActivity) {
        activity = hostActivity;
        listener = this;
        triggerListener = this;
        return super.initialize(hostActivity);
    }

    @Override
    public Boolean usesBroadcastIntents() {
        return true;
    }

    @Override
    public Boolean showScanButton() {
        return false;
    }

    @Override
    public Boolean scanAutomatically() {
        return true;
    }

    @Override
    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key event is reported as handled, whatever the key.
        return true;
    }

    @Override
    public Boolean onKeyUp(int keyCode, KeyEvent event) {
        return true;
    }

    @Override
    public void startScan() {
        try {
            // Setup is asynchronous. barcodeReader stays unset until onCreated runs, and each
            // startScan call creates another manager, so the reader and manager of an earlier
            // call are let go first.
            AidcManager.create(activity, new AidcManager.CreatedCallback() {
                @Override
                public void onCreated(AidcManager aidcManager) {
                    // This shutdown also runs super.shutdown each time a new manager arrives.
                    shutdown();
                    manager = aidcManager;
                    barcodeReader = manager.createBarcodeReader();
                    if (barcodeReader != null) {
                        barcodeReader.addBarcodeListener(listener);

                        try {
                            // A reader without this property throws UnsupportedPropertyException,
                            // which is ignored so that setup continues.
                            barcodeReader.setProperty("TRIG_CONTROL_MODE", "autoControl");
                        } catch (UnsupportedPropertyException e) {
                        }
                        barcodeReader.addTriggerListener(triggerListener);

                        // Default settings
                        Map<String, Object> properties = new HashMap<String, Object>();
                        // Set Symbologies On/Off
                        properties.put("DEC_CODE128_ENABLED", true);
                        properties.put("DEC_GS1_128_ENABLED", true);
                        properties.put("DEC_QR_ENABLED", true);
                        properties.put("DEC_CODE39_ENABLED", true);
                        properties.put("DEC_MICROPDF_ENABLED", true);
                        properties.put("DEC_PDF417_ENABLED", true);
                        properties.put("DEC_DATAMATRIX_ENABLED", true);
                        properties.put("DEC_UPCA_ENABLE", true);

                        // Turn on window mode decoding
                        properties.put("DEC_WINDOW_MODE", true);

                        // Enable bad read notification
                        properties.put("NTF_BAD_READ_ENABLED", true);

                        // Apply the settings
                        barcodeReader.setProperties(properties);

                        try {
                            // Claiming comes after the properties are applied; a failed claim is
                            // reported and leaves the listeners attached.
                            barcodeReader.claim();
                        } catch (Exception e) {
                            reportError(e.getLocalizedMessage());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Failures in create are only printed. NoClassDefFoundError, thrown when the Honeywell
            // classes are missing at run time, is an Error and so is caught separately.
            e.printStackTrace();
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBarcodeEvent(final BarcodeReadEvent barcodeReadEvent) {
        // The delegate is called on the UI thread whatever thread delivers the event. The event
        // parameter is final so that the Runnable can read it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                delegate.codeScanned(barcodeReadEvent.getBarcodeData());
            }
        });
    }

    /**
     * Failed reads and trigger changes are received but ignored.
     */
    @Override
    public void onFailureEvent(BarcodeFailureEvent barcodeFailureEvent) {

    }

    @Override
    public void onTriggerEvent(TriggerStateChangeEvent triggerStateChangeEvent) {

    }

    @Override
    public void processActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void shutdown() {
        // The reader is released before its listeners are removed, and the field is then set to
        // null, so a second shutdown skips this block.
        if (barcodeReader != null) {
            barcodeReader.release();
            barcodeReader.removeBarcodeListener(this);
            barcodeReader.removeTriggerListener(this);
            barcodeReader = null;
        }
        if (manager != null) {
            manager.close();
            manager = null;
        }
        // Runs after the reader and manager are freed, whichever path called shutdown, including
        // onCreated.
        super.shutdown();
    }
}
