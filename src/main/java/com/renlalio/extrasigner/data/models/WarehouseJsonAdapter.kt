/*
 * Converts Warehouse to and from a JSON object with keys id and business_name, using Int and
 * String adapters fetched once from the Moshi instance passed to the constructor. fromJson accepts
 * the keys in any order, skips unknown ones, and then fails if either value is missing. toJson
 * rejects a null Warehouse and writes id before business_name.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WarehouseJsonAdapter : JsonAdapter<com.renlalio.extrasigner.data.models.Warehouse> {
  /**
   * These positions drive the when below: 0 is id, 1 is business_name, and -1 is any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "business_name")

  private val intAdapter: JsonAdapter<Int>

  private val stringAdapter: JsonAdapter<String>

  public constructor(moshi: Moshi) {
    intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "businessName")
  }

  public override fun toString(): String {
    // 31 is the exact result length: 21 for "GeneratedJsonAdapter(", 9 for Warehouse, and 1 for
    // ')'.
    val result = StringBuilder(31)
    result.append("GeneratedJsonAdapter(").append("Warehouse").append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): com.renlalio.extrasigner.data.models.Warehouse {
    var id: Int? = null

    var businessName: String? = null

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          businessName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("businessName",
              "business_name", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value must be skipped too, or the next selectName would read it as a key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return Warehouse(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        businessName = businessName ?: throw Util.missingProperty("businessName", "business_name",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: com.renlalio.extrasigner.data.models.Warehouse?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("business_name")
    stringAdapter.toJson(writer, value_.businessName)
    writer.endObject()
  }
}
