/*
 * Base for the scanner back ends, and the registry that lists them. supportedModels picks module
 * classes by device maker and flattens each class's SupportedScannerModels annotation into brand,
 * model and class-name records. The entry, value and lookup helpers each rebuild that list, so
 * their positions line up. createInstance loads a module by class name; the host then calls
 * initialize with a fragment or activity that is also the delegate, and forwards key events,
 * activity results and lifecycle calls. Modules deliver codes and errors through that delegate.
 */
package ee.zenbeno.scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public abstract class ScannerModule {
    private static final String TAG = "ScannerModule";
    private static final String GROUP_SEPARATOR = Character.toString('\u001d');
    protected Activity activity;
    protected ScannerDelegate delegate;

    /**
     * One flattened annotation entry; module holds the fully qualified class name that
     * createInstance loads.
     */
    public static class ScannerModelToModule {
        private String module;
        private String brand;
        private String model;

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getModule() {
            return module;
        }

        public void setModule(String module) {
            this.module = module;
        }
    }

    /**
     * Implemented by the fragment or activity passed to initialize, and called by modules with
     * decoded text or error text.
     */
    public interface ScannerDelegate {
        void codeScanned(String code);

        void reportError(String message);
    }

    public abstract Boolean onKeyDown(int keyCode, KeyEvent event);

    public abstract Boolean onKeyUp(int keyCode, KeyEvent event);

    public abstract void processActivityResult(int requestCode, int resultCode, Intent data);

    public abstract Boolean scanAutomatically();

    public abstract Boolean showScanButton();

    public abstract void startScan();

    public Boolean usesBroadcastIntents() {
        return false;
    }

    /**
     * Takes the activity from the fragment, so the fragment must be attached or activity ends up
     * null.
     */
    public <T extends Fragment & ScannerDelegate> String initialize(T delegate) {
        this.delegate = delegate;
        this.activity = delegate.getActivity();
        return null;
    }

    public <T extends Activity & ScannerDelegate> String initialize(T delegate) {
        this.delegate = delegate;
        this.activity = delegate;
        return null;
    }

    public void shutdown() {
    }

    public static List<ScannerModelToModule> supportedModels() {
        List<ScannerModelToModule> models = new ArrayList<>();
        List<Class<? extends ScannerModule>> classes = new ArrayList<>();
        // Zebra or Motorola makers get only the Zebra module and Honeywell brands only the
        // Honeywell one. Every other device gets Bluetooth, camera and Toughpad, in that order,
        // which fixes what a saved index means.
        if (Build.MANUFACTURER.contains("Zebra Technologies") || Build.MANUFACTURER.contains("Motorola Solutions")) {
            classes.add(ZebraScanner.class);
        } else if (Build.BRAND.contains("Honeywell")) {
            classes.add(HoneywellDolphinCT50.class);
        } else {
            classes.add(BlueToothScanner.class);
            classes.add(ZXingScanner.class);
            classes.add(PanasonicToughpadModule.class);
        }
        for (Class<? extends ScannerModule> s : classes) {
            // Each listed class must carry SupportedScannerModels; without it getAnnotation
            // returns null and this line throws.
            for (ScannerModel sm : s.getAnnotation(SupportedScannerModels.class).value()) {
                ScannerModelToModule scannerModule = new ScannerModelToModule();
                scannerModule.setBrand(sm.brand());
                scannerModule.setModel(sm.model());
                scannerModule.setModule(s.getName());
                models.add(scannerModule);
            }
        }
        return models;
    }

    /**
     * Display labels for the same list, formed as brand, space, model, or the model alone for an
     * empty brand.
     */
    public static String[] getScannerModuleEntries() {
        List<ScannerModelToModule> scannerModels = supportedModels();
        String[] scannerModules = new String[scannerModels.size()];
        int index = 0;
        for (ScannerModelToModule sm : scannerModels) {
            if (sm.getBrand() == null || sm.getBrand().length() <= 0) {
                scannerModules[index] = "";
            } else {
                scannerModules[index] = sm.getBrand() + " ";
            }
            scannerModules[index] = scannerModules[index] + sm.getModel();
            index++;
        }
        return scannerModules;
    }

    /**
     * Values are position strings matching the entries; three entries give "0", "1", "2".
     */
    public static String[] getScannerModuleValues() {
        List<ScannerModelToModule> scannerModels = supportedModels();
        String[] scannerModules = new String[scannerModels.size()];
        int index = 0;
        for (ScannerModelToModule sm : scannerModels) {
            scannerModules[index] = Integer.toString(index);
            index++;
        }
        return scannerModules;
    }

    /**
     * Matches brand and model ignoring case; the first match wins, and no match returns null.
     */
    public static String scannerModuleForModel(String brand, String model) {
        List<ScannerModelToModule> scannerModels = supportedModels();
        for (ScannerModelToModule sm : scannerModels) {
            if (sm.getBrand().equalsIgnoreCase(brand) && sm.getModel().equalsIgnoreCase(model)) {
                return sm.getModule();
            }
        }
        return null;
    }

    /**
     * Needs a public no-argument constructor. The three caught reflective failures are logged and
     * rethrown as a plain Exception carrying the message; a class that is not a ScannerModule
     * fails with a ClassCastException instead.
     */
    public static ScannerModule createInstance(String scannerName) throws Exception {
        String msg = null;
        ScannerModule module = null;
        try {
            module = (ScannerModule) Class.forName(scannerName).newInstance();
        } catch (InstantiationException e) {
            msg = "Could not instanciate Scanner Module: " + e.getLocalizedMessage();
        } catch (IllegalAccessException e) {
            msg = "Illegal access instantiating Scanner Module: " + e.getLocalizedMessage();
        } catch (ClassNotFoundException e) {
            msg = "Scanner Module not found: " + scannerName;
        }
        if (msg != null) {
            Log.e(TAG, msg);
            throw new Exception(msg);
        }
        return module;
    }

    public void destroy() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    /**
     * Default handling only trims surrounding whitespace.
     */
    public String extractCode(String payload) {
        return payload.trim();
    }

    protected void reportError(String msg) {
        // Needs initialize first, since delegate is null until then.
        this.delegate.reportError(msg);
    }
}
