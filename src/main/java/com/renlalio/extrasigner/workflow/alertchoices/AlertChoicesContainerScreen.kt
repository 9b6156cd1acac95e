package com.renlalio.extrasigner.workflow.alertchoices

import com.squareup.workflow1.ui.modal.HasModals

/**
 * @param beneathModals - the base screen that should display beneath all modal screens.
 * @param modals - zero or more modal [AlertChoicesScreen] renderings that should display as dialogs.
 */
data class AlertChoicesContainerScreen<B : Any>(
    override val beneathModals: B,
    override val modals: List<AlertChoicesScreen> = emptyList()
) : HasModals<B, AlertChoicesScreen> {

    /**
     * Constructs a container with a single modal [AlertChoicesScreen] rendering.
     */
    constructor(baseScreen: B, alert: AlertChoicesScreen) : this(baseScreen, listOf(alert))

    /**
     * Constructs a container with one or more modal [AlertChoicesScreen] renderings.
     */
    constructor(baseScreen: B, vararg alerts: AlertChoicesScreen) : this(baseScreen, alerts.toList())
}
