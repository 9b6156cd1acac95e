/*
 * Converts SignersResponse to and from a JSON object whose data key holds an array of Signer
 * objects. The list adapter is requested from Moshi for the type List<Signer>, so Moshi's adapter
 * for Signer decodes each element. Other keys are skipped, and a missing or null data value
 * throws.
 */
package com.renlalio.extrasigner.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class SignersResponseJsonAdapter : JsonAdapter<com.renlalio.extrasigner.data.models.SignersResponse> {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val listOfSignerAdapter: JsonAdapter<List<com.renlalio.extrasigner.data.models.Signer>>

  public constructor(moshi: Moshi) {
    // Types.newParameterizedType keeps Signer as the element type, which List::class.java alone
    // would lose to erasure.
    listOfSignerAdapter = moshi.adapter<List<com.renlalio.extrasigner.data.models.Signer>>(Types.newParameterizedType(List::class.java, com.renlalio.extrasigner.data.models.Signer::class.java), emptySet(), "data")
  }

  public override fun toString(): String {
    // 37 is 21 characters for "GeneratedJsonAdapter(", 15 for SignersResponse, and 1 for ')'.
    val result = StringBuilder(37)
    result.append("GeneratedJsonAdapter(").append("SignersResponse").append(')')
    return result.toString()
  }

  public override fun fromJson(reader: JsonReader): com.renlalio.extrasigner.data.models.SignersResponse {
    var data: List<com.renlalio.extrasigner.data.models.Signer>? = null

    reader.beginObject()

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // These errors name the property data_, while the JSON key is data.
          data = listOfSignerAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    return SignersResponse(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: com.renlalio.extrasigner.data.models.SignersResponse?):
      Unit {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    listOfSignerAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
