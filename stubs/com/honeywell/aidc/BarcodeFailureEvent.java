// Stands in for com.honeywell.aidc.BarcodeFailureEvent (Honeywell Mobility SDK).
package com.honeywell.aidc;

public class BarcodeFailureEvent {
}
