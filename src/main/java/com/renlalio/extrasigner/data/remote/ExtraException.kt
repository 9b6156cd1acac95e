package com.renlalio.extrasigner.data.remote

import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

sealed class ExtraException(message: String?) : IOException(message) {
    companion object {
        /**
         * Returns null when there is no error text, the body is a JSON array or it is truncated.
         * Throws JSONException for other unparseable bodies.
         */
        fun checkForError(responseBody: String): ExtraException? {
            try {
                val jsonObject = JSONObject(responseBody)
                // "error" takes precedence over "errorMessage".
                val error = try {
                    jsonObject.getString("error")
                } catch (missingError: JSONException) {
                    try {
                        jsonObject.getString("errorMessage")
                    } catch (missingErrorMessage: JSONException) {
                        return null
                    }
                }
                // Android's getString turns a JSON null into the text "null", so both mean no
                // error.
                if (error == null || error == "null") return null
                // Keys match as substrings. If several match, the last in map order wins. Text
                // that matches none becomes UncaughtExtraException.
                val matchedClass = mappings.map {
                    if (error.contains(it.key)) {
                        return@map it.value
                    } else {
                        null
                    }
                }.filterNotNull().lastOrNull()
                return when (matchedClass) {
                    SearchCannotBeNull::class -> SearchCannotBeNull()
                    InvalidCredentials::class -> InvalidCredentials()
                    NoOrdersAssigned::class -> NoOrdersAssigned()
                    else -> UncaughtExtraException(error)
                }
            } catch (parseError: JSONException) {
                // The peeked body may be cut off, so it need not be a valid JSON document.
                // Such cases are not treated as errors here.
                when (parseError.message) {
                    "No value for error", "No value for errorMessage" -> return null
                    else -> when {
                        parseError.message?.startsWith("Unterminated") == true -> return null
                        parseError.message?.startsWith("End of input") == true -> return null
                        parseError.message?.contains("Expected") == true -> return null
                        // A whole JSON array, such as a list body, has no error field.
                        parseError.message?.contains("of type org.json.JSONArray") == true -> return null
                        // A body of exactly 2000 characters is taken to be the interceptor's
                        // truncated peek.
                        responseBody.length == 2000 -> return null
                        responseBody.contains("not found", ignoreCase = true) -> return InvalidServerUrl()
                        responseBody.contains("an internal error has occurred", ignoreCase = true) -> return InternalServerError()
                        else -> throw parseError
                    }
                }
            }
        }

        private val mappings = mapOf(
            "search cannot be null" to SearchCannotBeNull::class,
            "Invalid Credentials" to InvalidCredentials::class,
            "No orders assigned to tablet" to NoOrdersAssigned::class,
        )
    }
}
