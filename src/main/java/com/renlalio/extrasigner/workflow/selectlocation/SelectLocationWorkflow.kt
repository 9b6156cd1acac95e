/*
 * Keeps no state: each render turns the props' warehouses into a screen whose callbacks emit the
 * workflow's output.
 */
package com.renlalio.extrasigner.workflow.selectlocation

import com.renlalio.extrasigner.util.setOutput
import com.squareup.workflow1.StatelessWorkflow
import javax.inject.Inject

class SelectLocationWorkflow @Inject constructor(

) : StatelessWorkflow<SelectLocationProps, SelectLocationOutput, SelectLocationScreen>() {

    /**
     * A tapped row's id becomes WarehouseSelected with that id; a back press becomes Cancelled.
     */
    override fun render(
        renderProps: SelectLocationProps,
        context: RenderContext
    ) = SelectLocationScreen(
        warehouses = renderProps.warehouses,
        onSelected = { context.setOutput(SelectLocationOutput.WarehouseSelected(it)) },
        onCancelled = { context.setOutput(SelectLocationOutput.Cancelled) }
    )
}
