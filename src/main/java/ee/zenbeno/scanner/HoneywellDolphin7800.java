/*
 * Runs a Honeywell DecodeManager scanner from hardware scan keys. initialize builds the manager
 * around a Handler and loads sounds. Pressing a scan key starts a decode with a five second
 * timeout, and releasing it cancels the decode. Results come back as Handler messages: a completed
 * decode plays a sound and passes the data to the delegate. shutdown frees the sounds and the
 * manager.
 */
package ee.zenbeno.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;

import com.honeywell.decodemanager.DecodeManager;
import com.honeywell.decodemanager.barcode.DecodeResult;

import java.io.IOException;

@SupportedScannerModels({
        @ScannerModel(brand = "Honeywell", model = "D7800AD"),
        @ScannerModel(brand = "Honeywell", model = "Dolphin Black 70e")
})
public class HoneywellDolphin7800 extends ScannerModule {

    private final String TAG = "HoneywellDolphin7800";
    // Hardware scan codes of the trigger keys; they are compared with event.getScanCode, not with
    // keyCode.
    private final int SCANKEY  = 148;
    private final int SIDE_SCANKEY1  = 87;
    private final int SIDE_SCANKEY2  = 88;
    private final int SCANTIMEOUT = 5000; // in milliseconds
    // True while a scan key is held, so repeated key-down events from one press start only one
    // decode.
    private Boolean scanKeyPressed = false;


    private DecodeManager decodeManager = null;

    // Created when this object is constructed, so the no-argument Handler attaches to the Looper
    // of the constructing thread, and handleMessage runs there.
    private final Handler ScanResultHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // decode complete
                case 4096: {
                    DecodeResult dr = (DecodeResult) msg.obj;
                    SoundManager.playSound(1, 1.0F);
                    delegate.codeScanned(dr.barcodeData);
                    break;
                }
                // decode failed
                case 4097: {
                    SoundManager.playSound(2, 1.0F);
                    break;
                }
                // decoder ready
                case 4098:
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    };

    @Override
    public <T extends Activity & ScannerDelegate> String initialize(T hostActivity) {
        String status = super.initialize(hostActivity);
        // super.initialize returns null on success, and only then is the decoder set up. Any
        // non-null status goes back to the caller unchanged.
        if (status == null) {
            try {
                // An existing manager is kept, so calling initialize again does not create a
                // second one.
                if (decodeManager == null)
                    decodeManager = new DecodeManager(hostActivity, ScanResultHandler);

                SoundManager.getInstance();
                SoundManager.initSounds(hostActivity.getBaseContext());
                SoundManager.loadSounds();
            } catch (Exception e) {
                status = e.getLocalizedMessage();
            } catch (NoClassDefFoundError e) {
                status = "Not Honeywell scanner";
            }
        }
        return status;
    }

    @Override
    public Boolean showScanButton() {
        return false;
    }

    @Override
    public Boolean scanAutomatically() {
        return false;
    }

    @Override
    public Boolean onKeyDown(int keyCode, KeyEvent event) {
        // Scan keys arrive with KEYCODE_UNKNOWN and are told apart by scan code. Other keys return
        // false, leaving them to the host.
        if(keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            if (event.getScanCode() == SCANKEY || event.getScanCode() == SIDE_SCANKEY1 || event.getScanCode() == SIDE_SCANKEY2) {
                if (!scanKeyPressed) {
                    scanKeyPressed = true;
                    startScan();
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public Boolean onKeyUp(int keyCode, KeyEvent event) {
        Boolean handled = false;

        if(keyCode == KeyEvent.KEYCODE_UNKNOWN) {
            if (event.getScanCode() == SCANKEY || event.getScanCode() == SIDE_SCANKEY1|| event.getScanCode() == SIDE_SCANKEY2) {
                scanKeyPressed = false;
                // Releasing the key clears the flag and cancels the decode, so a scan runs only
                // while the key is held, up to SCANTIMEOUT.
                cancelScan();
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void startScan() {
        try {
            decodeManager.doDecode(SCANTIMEOUT);
        } catch (RemoteException e) {
            Log.e(TAG, e.getLocalizedMessage());
            reportError(e.getLocalizedMessage());
        }
    }

    private void cancelScan() {
        try {
            decodeManager.cancelDecode();
        } catch (RemoteException e) {
            Log.e(TAG, e.getLocalizedMessage());
            reportError(e.getLocalizedMessage());
        }
    }

    @Override
    public void processActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void shutdown() {
        SoundManager.cleanup();

        if (decodeManager != null) {
            try {
                decodeManager.release();
                // Cleared only after release succeeds. If release throws, the error is reported
                // and the field stays set.
                decodeManager = null;
            } catch (IOException e) {
                Log.e(TAG, e.getLocalizedMessage());
                reportError(e.getLocalizedMessage());
            }
        }
    }
}
