/*
 * For a scanned code, passes a Loading search item holding the scanned text to
 * Orders.updateSearchItemsWith; any output other than Scanned makes the cast throw.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.workflow.main.Orders
import com.renlalio.extrasigner.workflow.scanner.ScannerOutput
import com.renlalio.extrasigner.workflow.search.SearchItem

internal class ScannedLoadingOrdersUpdate(private val output: ScannerOutput) : (Orders) -> Orders {

  override fun invoke(orders: Orders): Orders {
    return orders.updateSearchItemsWith(
      SearchItem.Loading((output as ScannerOutput.Scanned).text),
    )
  }
}
