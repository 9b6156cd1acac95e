/*
 * Moshi adapter for PartsDetailList, whose only field is the items array. Reading requires items
 * to be present and non-null. It hands the array to a List<PartDetails> adapter from Moshi, so
 * each element goes through whatever PartDetails adapter Moshi resolves. Writing emits an object
 * with that single key.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PartsDetailListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PartsDetailList>() {
  /**
   * Only "items" is recognised, and any other key is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("items")

  /**
   * Generics are erased at runtime, so List::class alone would lose the element type.
   * Types.newParameterizedType rebuilds List<PartDetails> for the lookup.
   */
  private val listOfPartDetailsAdapter: JsonAdapter<List<PartDetails>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, PartDetails::class.java),
      emptySet(), "items")

  /**
   * 37 is the exact length of GeneratedJsonAdapter(PartsDetailList).
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("PartsDetailList").append(')') }

  override fun fromJson(reader: JsonReader): PartsDetailList {
      var items: List<PartDetails>? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // An empty array is accepted and gives an empty list. Only a null value or an absent
              // key fails.
              0 -> items = listOfPartDetailsAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                  "items", "items", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return PartsDetailList(
          items = items ?: throw Util.missingProperty("items", "items", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: PartsDetailList?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("items")
      listOfPartDetailsAdapter.toJson(writer, value_.items)
      writer.endObject()
  }
}
