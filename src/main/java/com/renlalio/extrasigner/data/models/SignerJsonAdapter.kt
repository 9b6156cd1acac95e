/*
 * Converts Signer to and from a JSON object with keys id and signer_name, using Int and String
 * adapters fetched from the Moshi instance passed to the constructor. fromJson accepts the keys in
 * any order, skips unknown keys, and then requires both values to be present and non-null. toJson
 * rejects a null Signer and writes id before signer_name.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SignerJsonAdapter : JsonAdapter<com.renlalio.extrasigner.data.models.Signer> {
  /**
   * Index 0 is id and index 1 is signer_name; selectName returns -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "signer_name")

  private val intAdapter: JsonAdapter<Int>

  private val stringAdapter: JsonAdapter<String>

  public constructor(moshi: Moshi) {
    intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
  }

  public override fun toString(): String {
    // Capacity 28 is the exact length: 21 characters of "GeneratedJsonAdapter(", 6 of Signer, 1
    // for ')'.
    val result = StringBuilder(28)
    result.append("GeneratedJsonAdapter(").append("Signer").append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): com.renlalio.extrasigner.data.models.Signer {
    var id: Int? = null

    var name: String? = null

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A literal JSON null throws unexpectedNull instead of leaving id unset; a repeated key
          // keeps its last value.
          id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "signer_name",
              reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return Signer(
        id = id ?: throw Util.missingProperty("id", "id", reader),
        name = name ?: throw Util.missingProperty("name", "signer_name", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: com.renlalio.extrasigner.data.models.Signer?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("signer_name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
