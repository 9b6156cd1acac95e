/*
 * Input values for the login step: server URL, credentials and tablet name.
 */
package com.renlalio.extrasigner.workflow.login

data class LoginProps(
  val serverUrl: String,
  val username: String,
  val password: String,
  val tabletName: String
)
