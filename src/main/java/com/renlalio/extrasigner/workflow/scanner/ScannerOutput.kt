/*
 * What the scanner reports upward: a decoded text, or a dismissal.
 */
package com.renlalio.extrasigner.workflow.scanner

sealed class ScannerOutput {
    data class Scanned(val text: String) : ScannerOutput()
    object Dismissed : ScannerOutput()
}
