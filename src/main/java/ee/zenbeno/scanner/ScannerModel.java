/*
 * Runtime-kept brand and model naming one selectable scanner entry.
 */
package ee.zenbeno.scanner;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ScannerModel {
    String brand();

    String model();
}
