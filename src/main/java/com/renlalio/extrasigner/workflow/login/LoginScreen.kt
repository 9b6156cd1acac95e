/*
 * Holds the login form's field values, loading flag and optional error, plus a callback that
 * receives four entered strings.
 */
package com.renlalio.extrasigner.workflow.login

data class LoginScreen(
    val serverUrl: String,
    val username: String,
    val password: String,
    val tabletName: String,
    val loading: Boolean = false,
    val errorMessage: String? = null,
    val onLogin: (String, String, String, String) -> Unit
) {
    // Omits all field values, including the password
    override fun toString(): String = "LoginScreen"
}
