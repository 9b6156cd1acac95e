/*
 * Events the settings workflow reports to its parent: a back press, or a newly observed mode.
 */
package com.renlalio.extrasigner.workflow.settings

import com.renlalio.extrasigner.data.models.Config

sealed class SettingsOutput {
    object BackClicked : SettingsOutput()
    data class ModeUpdated(val mode: Config.Mode) : SettingsOutput()
}
