/*
 * Adapts the scanner manager's callback into a Flow of scanned codes so a workflow can run
 * scanning as a Worker; the nested Factory injects the manager, so callers supply only the module.
 */
package com.renlalio.extrasigner.workflow.scanner

import com.squareup.workflow1.Worker
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.launch

class ScannerWorker(val scannerManager: AndroidScannerManager, private val scannerModule: String): Worker<String> {

    override fun run(): Flow<String> = callbackFlow {
        // Each scanned code is forwarded into the flow; scanning stops when the collector goes away
        scannerManager.start(scannerModule) {
            launch { send(it) }
        }
        awaitClose { scannerManager.stop() }
    }

    /**
     * Workers match only by module, so a re-render with the same module keeps the running scan
     * instead of stopping and restarting it.
     */
    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean {
        if (otherWorker !is ScannerWorker) return false
        return otherWorker.scannerModule == scannerModule
    }

    class Factory @Inject constructor(private val scannerManager: AndroidScannerManager) {
        fun create(scannerModule: String): ScannerWorker = ScannerWorker(scannerManager, scannerModule)
    }
}
