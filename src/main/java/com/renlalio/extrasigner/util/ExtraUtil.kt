/*
 * Builds a server base URL from user input and reads the device's Android ID.
 */
package com.renlalio.extrasigner.util

import android.content.Context
import android.provider.Settings
import kotlin.text.Regex

object ExtraUtil {

    fun createFullBaseUrl(url: String): String {
        val trimmedUrl = url.trim()
        return if (trimmedUrl.contains(".com")) {
            val secureUrl = trimmedUrl.replace("http://", "https://")
            secureUrl.substring(0, secureUrl.indexOf(".com") + ".com".length)
        } else if (trimmedUrl.contains(Regex(":[0-9]"))) {
            var fullBaseUrl = trimmedUrl
            if (!fullBaseUrl.startsWith("http")) fullBaseUrl = "http://$fullBaseUrl"
            fullBaseUrl
        } else {
            "https://$trimmedUrl.tenant-host.example"
        }
    }


    fun getTabletId(context: Context): String {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID
        )!!
    }

}
