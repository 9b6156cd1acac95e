/*
 * Results a login step can emit: entered credentials, retrieved settings, or a successful login
 * with the chosen warehouse, the remote tablet id and the warehouse list.
 */
package com.renlalio.extrasigner.workflow.login

import com.renlalio.extrasigner.data.models.Warehouse

sealed class LoginOutput {
  data class CredentialsEntered(
    val serverUrl: String,
    val username: String,
    val password: String,
    val tabletName: String
  ): LoginOutput()

  data class SettingsRetrieved(
    val signatureDisclaimer: String,
    val requireCod: Boolean
  ): LoginOutput()

  data class LoginSuccessful(
    val selectedWarehouseId: Int,
    val remoteTabletId: Int,
    val warehouses: List<Warehouse>
  ): LoginOutput()
}
