/*
 * Converts MarkWillCallResponse to and from a JSON object with the keys success, error and
 * message, all nullable. fromJson accepts the keys in any order, skips unknown ones and leaves
 * absent keys null. toJson writes the three keys in a fixed order through the nullable adapters.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MarkWillCallResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MarkWillCallResponse>() {
  /**
   * The order here fixes the indices 0, 1 and 2 that the when branches in fromJson match.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("success",
      "error",
      "message")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "success")

  /**
   * The same adapter reads and writes both error and message.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "error")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MarkWillCallResponse").append(')') }

  override fun fromJson(reader: JsonReader): MarkWillCallResponse {
      var success: Boolean? = null
      var error: String? = null
      var message: String? = null
      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              // There is no missing-property check, so {} gives a response whose three fields are
              // all null.
              0 -> success = nullableBooleanAdapter.fromJson(reader)
              1 -> error = nullableStringAdapter.fromJson(reader)
              2 -> message = nullableStringAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      return MarkWillCallResponse(
          success = success,
          error = error,
          message = message
      )
  }

  override fun toJson(writer: JsonWriter, value_: MarkWillCallResponse?) {
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("success")
      // A null field goes through the nullable adapter, so whether its key appears in the output
      // depends on the writer's serializeNulls setting.
      nullableBooleanAdapter.toJson(writer, value_.success)
      writer.name("error")
      nullableStringAdapter.toJson(writer, value_.error)
      writer.name("message")
      nullableStringAdapter.toJson(writer, value_.message)
      writer.endObject()
  }
}
