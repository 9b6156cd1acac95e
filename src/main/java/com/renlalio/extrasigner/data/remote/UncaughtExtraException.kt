/*
 * An ExtraException that logs its message as a warning whenever it is constructed.
 */
package com.renlalio.extrasigner.data.remote

import android.util.Log

class UncaughtExtraException(error: String) : ExtraException(error) {
    init {
        Log.w("Uncaught Extra Error", error)
    }
}
