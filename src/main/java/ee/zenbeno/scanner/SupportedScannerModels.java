/*
 * Runtime-kept list of ScannerModel entries on each module class.
 */
package ee.zenbeno.scanner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface SupportedScannerModels {
    ScannerModel[] value();
}
