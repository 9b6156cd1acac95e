/*
 * An ExtraException subclass with a fixed message for a tablet with no assigned orders.
 */
package com.renlalio.extrasigner.data.remote

class NoOrdersAssigned : ExtraException("No orders assigned to tablet")
