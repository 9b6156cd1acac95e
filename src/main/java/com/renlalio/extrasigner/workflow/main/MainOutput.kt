/*
 * Sealed root type for the outputs of the main workflow.
 */
package com.renlalio.extrasigner.workflow.main

sealed class MainOutput
