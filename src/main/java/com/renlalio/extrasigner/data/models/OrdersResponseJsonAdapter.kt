/*
 * Converts OrdersResponse to and from JSON with Moshi's streaming reader and writer. Adapters for
 * the count and the order list are looked up once from the Moshi instance at construction and
 * reused. fromJson collects both values while scanning the object and then builds the response,
 * and toJson writes them back in a fixed order.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrdersResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OrdersResponse>() {
  /**
   * Index 0 is "count" and 1 is "data"; any other top-level key is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("count", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

  private val listOfOrderAdapter: JsonAdapter<List<Order>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Order::class.java), emptySet(),
      "data")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("OrdersResponse").append(')') }

  override fun fromJson(reader: JsonReader): OrdersResponse {
      var count: Int? = null
      var data: List<Order>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          // If a key appears twice, the later value overwrites the earlier one, since each match
          // simply reassigns the local.
          when (reader.selectName(options)) {
              // An explicit JSON null for either key throws at once, rather than being treated as
              // an absent key.
              0 -> count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count",
                  "count", reader)
              1 -> data = listOfOrderAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                  "data", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // Both keys are required.
      return OrdersResponse(
          count = count ?: throw Util.missingProperty("count", "count", reader),
          data = data ?: throw Util.missingProperty("data_", "data", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: OrdersResponse?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("count")
      intAdapter.toJson(writer, value_.count)
      writer.name("data")
      listOfOrderAdapter.toJson(writer, value_.data)
      writer.endObject()
  }
}
