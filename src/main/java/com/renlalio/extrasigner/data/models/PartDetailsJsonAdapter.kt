/*
 * Moshi adapter that turns PartDetails into a JSON object with snake_case keys and back. fromJson
 * reads keys in any order and sends each known key to the adapter for its type. It collects the
 * values in nullable locals and builds the object only after endObject, when missing required
 * fields are reported. toJson writes all seven keys in a fixed order through the same per-type
 * adapters. Those adapters are resolved once, from the Moshi passed to the constructor.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class PartDetailsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<PartDetails>() {
  /**
   * The position of each name is the index selectName returns, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "part_number",
      "description", "sale_price", "unit_price", "quantity", "returned")

  /**
   * This one non-null Int adapter decodes both id and quantity, so both must be present and
   * non-null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

  /**
   * Shared by part_number and description.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "partNumber")

  /**
   * Shared by sale_price and unit_price.
   */
  private val nullableBigDecimalAdapter: JsonAdapter<BigDecimal?> =
      moshi.adapter(BigDecimal::class.java, emptySet(), "salePrice")

  /**
   * The boxed Int type lets a JSON null decode to null instead of failing.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "returned")

  /**
   * 33 is the exact length of the finished text, GeneratedJsonAdapter(PartDetails), so the builder
   * never has to grow.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("PartDetails").append(')') }

  override fun fromJson(reader: JsonReader): PartDetails {
      // Every local starts null, so after the loop null means the key never appeared or, for the
      // nullable fields, held JSON null. A repeated key overwrites the earlier value, so the last
      // occurrence wins.
      var id: Int? = null
      var partNumber: String? = null
      var description: String? = null
      var salePrice: BigDecimal? = null
      var unitPrice: BigDecimal? = null
      var quantity: Int? = null
      var returned: Int? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // A JSON null for id fails here, at the value. A missing id key fails later, when
              // the object is built.
              0 -> id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
              1 -> partNumber = nullableStringAdapter.fromJson(reader)
              2 -> description = nullableStringAdapter.fromJson(reader)
              3 -> salePrice = nullableBigDecimalAdapter.fromJson(reader)
              4 -> unitPrice = nullableBigDecimalAdapter.fromJson(reader)
              5 -> quantity = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("quantity",
                  "quantity", reader)
              6 -> returned = nullableIntAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // An absent id or quantity throws; the nullable fields stay null when absent.
      return PartDetails(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          partNumber = partNumber,
          description = description,
          salePrice = salePrice,
          unitPrice = unitPrice,
          quantity = quantity ?: throw Util.missingProperty("quantity", "quantity", reader),
          returned = returned
      )
  }

  override fun toJson(writer: JsonWriter, value_: PartDetails?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      // Keys are written in the options order, whatever order they were read in.
      writer.beginObject()
      writer.name("id")
      intAdapter.toJson(writer, value_.id)
      writer.name("part_number")
      nullableStringAdapter.toJson(writer, value_.partNumber)
      writer.name("description")
      nullableStringAdapter.toJson(writer, value_.description)
      writer.name("sale_price")
      nullableBigDecimalAdapter.toJson(writer, value_.salePrice)
      writer.name("unit_price")
      nullableBigDecimalAdapter.toJson(writer, value_.unitPrice)
      writer.name("quantity")
      intAdapter.toJson(writer, value_.quantity)
      writer.name("returned")
      nullableIntAdapter.toJson(writer, value_.returned)
      writer.endObject()
  }
}
