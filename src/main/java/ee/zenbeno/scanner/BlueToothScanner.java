package ee.zenbeno.scanner;

import android.content.Intent;
import android.view.KeyEvent;

import java.util.Date;

/**
 * The scanner types like a keyboard. Key-down characters collect in code, and once 300 ms pass
 * with no key (or at once on Enter or Tab), the text goes to the delegate on the UI thread.
 */
@SupportedScannerModels(@ScannerModel(brand = "", model = "Bluetooth Scanner"))
public class BlueToothScanner extends ScannerModule {

    private final static String TAG = "BlueToothScanner";

    private Thread scanningThread;

    private String code;
    /**
     * Both start at construction, so a scan completed within the first second after creation is
     * dropped.
     */
    private Long lastScanTime = (new Date()).getTime();
    private Long lastKeytime = (new Date()).getTime();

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

        Boolean handled = true;

        switch (keyCode){
            case KeyEvent.KEYCODE_MENU:
                handled = false;
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Enter or Tab ends the code, which is handed on now, before the key up clears it.
                if (code != null) {
                    handleScan();
                }
                break;
            case KeyEvent.KEYCODE_TAB:
                if (code != null) {
                    handleScan();
                }
                break;
            default:
                // getDisplayLabel returns 0 for keys with no printable label; such keys add
                // nothing to code.
                char c = event.getDisplayLabel();
                if (c != 0){
                    code = code + c;
                }
                handled = true;
        }
        // Every key event pushes back the 300 ms quiet period and starts the listener thread if
        // none is running.
        createListeningThread();
        return handled;
    }

    @Override
    public void processActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public Boolean onKeyUp(int keyCode, KeyEvent event) {

        Boolean handled = true;

        switch (keyCode){
            case KeyEvent.KEYCODE_MENU:
                handled = false;
                break;
            case KeyEvent.KEYCODE_ENTER:
                code = "";
                break;
            case KeyEvent.KEYCODE_TAB:
                code = "";
                break;
            default:
                handled = true;
        }
        createListeningThread();
        return handled;
    }

    private void handleScan() {
        if (code == null || code.isEmpty()) return;

        Long scanTime = (new Date()).getTime();

        // Ignore scans arriving less than a second after the previous one
        if (Long.valueOf(scanTime - lastScanTime).compareTo(Long.valueOf(1000)) >= 0) {
            delegate.codeScanned(code);
        }
        // code is cleared and lastScanTime moves even when a scan is dropped. Scans arriving every
        // 800 ms are therefore all dropped after the first.
        code = "";
        lastScanTime = scanTime;
    }

    private synchronized void createListeningThread() {

        updateLastKeyTime();

        // At most one listener thread runs at a time; it clears scanningThread itself when it
        // finishes.
        if (scanningThread == null){
            scanningThread = new Thread(new ScanListener(this));
            scanningThread.start();
        }
    }

    private synchronized void updateLastKeyTime(){
        lastKeytime = (new Date()).getTime();
    }

    @Override
    public void startScan() {
        code = "";
    }

    private class ScanListener implements Runnable {

        private BlueToothScanner scanner;
        private final Long delay = 300L;

        public ScanListener(BlueToothScanner scanner){
            this.scanner = scanner;
        }

        @Override
        public void run() {

            // Starts below delay, so the loop always checks the key time at least once.
            Long d = 1L;

            // Wait until no key has been pressed for the delay period
            while (d.compareTo(delay) < 0){
                try {
                    // Polling every 10 ms delivers the scan between 300 and about 310 ms after the
                    // last key.
                    Thread.sleep(10);
                }catch (Exception e) {}
                d = (new Date()).getTime() - scanner.lastKeytime;
            }

            // Cleared first, under the lock createListeningThread takes, so a key arriving from now
            // on starts a new listener.
            synchronized (scanner) {
                scanner.scanningThread = null;
            }
            // handleScan reads and clears code, which the key handlers also change, so it runs on
            // the UI thread with them.
            BlueToothScanner.this.activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    scanner.handleScan();
                }
            });
        }
    }
}
