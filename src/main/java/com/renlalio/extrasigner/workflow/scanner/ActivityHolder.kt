package com.renlalio.extrasigner.workflow.scanner

import com.renlalio.extrasigner.MainActivity

/**
 * The running MainActivity, set in its onCreate; the device scanner modules work through it.
 */
class ActivityHolder {
    var activity: MainActivity? = null
}
