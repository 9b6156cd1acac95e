/*
 * Contract for a titled list of choices, with callbacks for a pick or a cancel.
 */
package com.renlalio.extrasigner.workflow.alertchoices

interface AlertChoicesScreen {
    val title: String
    val choices: List<String>
    fun onChoice(choice: String)
    fun onCancelled()
}
