/*
 * Moshi adapter that maps Settings to and from the server's snake_case JSON. fromJson reads keys
 * in any order into nullable locals and skips unknown keys. It builds Settings once the object
 * closes, throwing if the location list or the COD flag is absent or null. toJson writes the three
 * keys in declaration order through the same per-type adapters, which are resolved once from the
 * Moshi passed to the constructor.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Settings>() {
  /**
   * Index 0 is "available_locations", 1 "signature_disclaimer", 2 "do_not_require_cod".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("available_locations",
      "signature_disclaimer", "do_not_require_cod")

  /**
   * The parameterized type keeps Warehouse as the element type, so each location is decoded by the
   * adapter Moshi has for Warehouse.
   */
  private val listOfWarehouseAdapter: JsonAdapter<List<Warehouse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Warehouse::class.java), emptySet(),
      "availableLocations")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "signatureDisclaimer")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "doNotRequireCod")

  /**
   * 30 is the exact length of GeneratedJsonAdapter(Settings).
   */
  override fun toString(): String = buildString(30) {
      append("GeneratedJsonAdapter(").append("Settings").append(')') }

  override fun fromJson(reader: JsonReader): Settings {
      var availableLocations: List<Warehouse>? = null
      var signatureDisclaimer: String? = null
      // Held as Boolean? so that false can be told apart from a key never seen. A false default
      // would hide a missing do_not_require_cod.
      var doNotRequireCod: Boolean? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // unexpectedNull receives both the Kotlin property name and the JSON key, so the
              // error can name both.
              0 -> availableLocations = listOfWarehouseAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("availableLocations", "available_locations", reader)
              1 -> signatureDisclaimer = nullableStringAdapter.fromJson(reader)
              2 -> doNotRequireCod = booleanAdapter.fromJson(reader)
                  ?: throw Util.unexpectedNull("doNotRequireCod", "do_not_require_cod", reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // The locations and the COD flag are required; an absent disclaimer stays null.
      return Settings(
          availableLocations = availableLocations ?: throw Util.missingProperty(
              "availableLocations", "available_locations", reader),
          signatureDisclaimer = signatureDisclaimer,
          doNotRequireCod = doNotRequireCod ?: throw Util.missingProperty("doNotRequireCod",
              "do_not_require_cod", reader)
      )
  }

  override fun toJson(writer: JsonWriter, value_: Settings?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("available_locations")
      listOfWarehouseAdapter.toJson(writer, value_.availableLocations)
      writer.name("signature_disclaimer")
      nullableStringAdapter.toJson(writer, value_.signatureDisclaimer)
      writer.name("do_not_require_cod")
      booleanAdapter.toJson(writer, value_.doNotRequireCod)
      writer.endObject()
  }
}
