// Stands in for com.honeywell.aidc.TriggerStateChangeEvent (Honeywell Mobility SDK).
package com.honeywell.aidc;

public class TriggerStateChangeEvent {
}
