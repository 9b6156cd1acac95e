/*
 * Pins down how checkForError reads a response body. JSON with an error text yields a mapped
 * exception or a generic one, and JSON without an error, or a cut-off body, yields null. Non-JSON
 * bodies are either mapped by their text or let the JSON parse error out.
 */
package com.renlalio.extrasigner.data

import com.renlalio.extrasigner.data.remote.ExtraException.Companion.checkForError
import com.renlalio.extrasigner.data.remote.InternalServerError
import com.renlalio.extrasigner.data.remote.InvalidCredentials
import com.renlalio.extrasigner.data.remote.InvalidServerUrl
import com.renlalio.extrasigner.data.remote.NoOrdersAssigned
import com.renlalio.extrasigner.data.remote.SearchCannotBeNull
import com.renlalio.extrasigner.data.remote.UncaughtExtraException
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExtraExceptionTest {
    @Test
    fun errorTextMapsToItsException() {
        // The mapped text is found inside a longer error string, so the Error: prefix does not
        // stop the match.
        assertTrue(checkForError("""{"error": "Error: search cannot be null"}""") is SearchCannotBeNull)
        // errorMessage is read when error is absent.
        assertTrue(checkForError("""{"errorMessage": "Invalid Credentials"}""") is InvalidCredentials)
        // error wins over errorMessage; with several matches the last mapping wins.
        assertTrue(checkForError("""{"error": "Invalid Credentials / No orders assigned to tablet",
            "errorMessage": "search cannot be null"}""") is NoOrdersAssigned)
        // Text that no mapping knows becomes UncaughtExtraException, carrying the server's text as
        // its message.
        val other = checkForError("""{"error": "Disk full"}""")
        assertTrue(other is UncaughtExtraException)
        assertEquals("Disk full", other!!.message)
    }

    @Test
    fun bodiesWithoutErrorGiveNull() {
        assertNull(checkForError("""{"data": []}"""))
        assertNull(checkForError("""{"error": null}"""))
        // A short list body, whole and well formed, carries no error.
        assertNull(checkForError("""[{"id": 1, "signer_name": "Ann"}]"""))
        // Cut-off bodies (the interceptor peeks at most 2000 bytes) are not errors.
        assertNull(checkForError("""{"data": [{"id": 1"""))
        // Even non-JSON text gives null at this length, unlike the shorter body that throws below.
        assertNull(checkForError("x".repeat(2000)))
    }

    @Test
    fun nonJsonBodies() {
        assertTrue(checkForError("<html>404 Not Found</html>") is InvalidServerUrl)
        assertTrue(checkForError("<p>An internal error has occurred</p>") is InternalServerError)
        // Non-JSON text that matches no known page is not turned into null, and the parse error
        // reaches the caller.
        try {
            checkForError("<html>Hello</html>")
            throw AssertionError("expected JSONException")
        } catch (e: JSONException) { }
    }
}
