/*
 * Holds the app's saved settings as properties of one injected singleton; each read or write goes
 * to the preference file named below, and unset keys return the given defaults.
 */
package com.renlalio.extrasigner.data

import android.content.Context
import com.chibatching.kotpref.KotprefModel
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class Prefs @Inject constructor(context: Context) : KotprefModel(context) {
  /**
   * Matches the file name Android's default shared preferences use, so these values sit in that
   * same file.
   */
  override val kotprefName: String = "${context.packageName}_preferences"
  var kioskMode by booleanPref(false)
  var kioskRefreshInterval by intPref(30)
  var displayLocationOrders by booleanPref(false)
  var loggedIn by booleanPref(false)

  var serverUrl by stringPref()
  var username by stringPref()
  var password by stringPref()

  var tabletName by stringPref()
  var signatureDisclaimer by stringPref()
  var requireCod by booleanPref(true)
  var warehouseId by intPref(0)
  var warehouses by stringPref()
  var remoteTabletId by intPref(0)
  var darkMode by stringPref("Off")
}
