package com.renlalio.extrasigner

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.renlalio.extrasigner.workflow.main.MainWorkflow
import com.squareup.workflow1.SimpleLoggingWorkflowInterceptor
import com.squareup.workflow1.ui.backstack.BackStackScreen
import com.squareup.workflow1.ui.renderWorkflowIn

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the [renderings] for the whole application, hooks it
 * up to the `viewModelScope` and the [SavedStateHandle] and the
 * workflow interceptors we choose to use.
 */
class SignerModel(private val savedState: SavedStateHandle) : ViewModel() {
    private var running: StateFlow<BackStackScreen<Any>>? = null

    /**
     * The workflow starts on the first call and runs in viewModelScope, so it stops when the model
     * is cleared; a recreated activity gets the same running workflow. Its state is kept in
     * savedState across process death, and every render is logged. The empty lambda drops the
     * root workflow's outputs.
     */
    fun renderings(mainWorkflow: MainWorkflow): Flow<BackStackScreen<Any>> = running ?:
        renderWorkflowIn(
            mainWorkflow,
            viewModelScope,
            savedStateHandle = savedState,
            interceptors = listOf(SimpleLoggingWorkflowInterceptor())
        ) {
        }.also { running = it }

}
