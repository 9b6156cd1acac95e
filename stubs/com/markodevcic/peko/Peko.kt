// Stands in for com.markodevcic.peko.Peko (com.markodevcic:peko), not served by any registry; hands on to androidx's permission request.
package com.markodevcic.peko

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

object Peko {
    private val nextRequest = AtomicInteger()

    /**
     * Asks for the permissions not yet granted (through the activity's ActivityResultRegistry) and
     * resumes with Granted when all are held, else Denied.
     */
    suspend fun requestPermissionsAsync(activity: Activity, vararg permissions: String): PermissionResult =
        withContext(Dispatchers.Main) {
            val missing = permissions.filter {
                ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
            }
            if (missing.isEmpty()) {
                PermissionResult.Granted
            } else {
                suspendCancellableCoroutine<PermissionResult> { continuation ->
                    lateinit var launcher: ActivityResultLauncher<Array<String>>
                    launcher = (activity as ComponentActivity).activityResultRegistry.register(
                        "peko_${nextRequest.incrementAndGet()}",
                        ActivityResultContracts.RequestMultiplePermissions()
                    ) { results ->
                        launcher.unregister()
                        continuation.resume(
                            if (missing.all { results[it] == true }) PermissionResult.Granted
                            else PermissionResult.Denied
                        )
                    }
                    continuation.invokeOnCancellation { launcher.unregister() }
                    launcher.launch(missing.toTypedArray())
                }
            }
        }
}
