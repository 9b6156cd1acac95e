/*
 * Lets the user pick a scanner entry from those supportedModels lists for this device. It saves
 * the chosen position as a string in the default shared preferences under the scannerNamePref key,
 * then calls the callback. The saved value is a list index, so it only means something against the
 * same supportedModels order, which depends on the device maker. OK starts disabled and only the
 * first selection enables it, so saving never meets a null index through the dialog.
 */
package ee.zenbeno.scanner;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AlertDialog;

import com.renlalio.extrasigner.R;

import java.util.List;

public class PromptForScanner {
    private final Activity activity;
    private final DoneCallback callback;
    /**
     * Boxed so it stays null until an item is tapped.
     */
    private Integer selectedIndex;
    private ScannerModule.ScannerModelToModule selectedScannerModel;

    public PromptForScanner(Activity activity, DoneCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void promptForScanner() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        final List<ScannerModule.ScannerModelToModule> scannerModels = ScannerModule.supportedModels();
        String[] scannerModules = new String[scannerModels.size()];
        int index = 0;
        for (ScannerModule.ScannerModelToModule sm : scannerModels) {
            // Joins brand and model with a space; a null or empty brand gives the model alone,
            // e.g. "Camera Scanner", just as getScannerModuleEntries does.
            if (sm.getBrand() == null || sm.getBrand().length() <= 0) {
                scannerModules[index] = "";
            } else {
                scannerModules[index] = sm.getBrand() + " ";
            }
            scannerModules[index] = scannerModules[index] + sm.getModel();
            index++;
        }
        builder.setTitle(R.string.selectScanner);
        // -1 leaves no item preselected.
        builder.setSingleChoiceItems(scannerModules, -1, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                selectedIndex = item;
                selectedScannerModel = scannerModels.get(selectedIndex);
                ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }
        });
        builder.setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                setScannerModulePreference();
            }
        });
        AlertDialog dialog = builder.create();
        // The dialog's buttons exist only after show, so disabling OK has to follow it.
        dialog.show();
        // OK stays disabled until a scanner is chosen
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }

    private void setScannerModulePreference() {
        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(this.activity).edit();
        // Stores the position, e.g. "2", not the module class name.
        prefEditor.putString(this.activity.getString(R.string.scannerNamePref), this.selectedIndex.toString());
        // commit writes before returning, so the callback can already read the new value.
        prefEditor.commit();
        if (this.callback != null) {
            this.callback.Done();
        }
    }
}
