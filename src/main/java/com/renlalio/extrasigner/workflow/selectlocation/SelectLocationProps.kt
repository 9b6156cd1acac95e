/*
 * Input to the selection workflow: the warehouses to offer.
 */
package com.renlalio.extrasigner.workflow.selectlocation

import com.renlalio.extrasigner.data.models.Warehouse

class SelectLocationProps(val warehouses: List<Warehouse>)
