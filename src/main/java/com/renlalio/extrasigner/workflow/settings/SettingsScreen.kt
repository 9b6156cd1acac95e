/*
 * The settings rendering, which carries only a callback that emits the back output.
 */
package com.renlalio.extrasigner.workflow.settings

data class SettingsScreen(val onBack: () -> Unit)
