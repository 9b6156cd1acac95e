/*
 * Runs the real ApiModule wiring against an in-process JDK HttpServer. The server answers every
 * path with one fixed body and records each request's URI and Authorization header, so tests can
 * check both what the client sent and how it parsed the reply. Each test sets body before calling
 * the api, and the server is stopped after each test.
 */
package com.renlalio.extrasigner.data

import com.renlalio.extrasigner.data.remote.InvalidServerUrl
import com.renlalio.extrasigner.di.ApiModule
import com.sun.net.httpserver.HttpServer
import java.math.BigDecimal
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import okhttp3.Credentials
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * ExtraApi as ApiModule builds it, against a loopback server answering with [body]: the host is
 * rewritten from the placeholder, credentials go along, amounts are read from cents, signers are
 * unwrapped, and a host that is no URL throws InvalidServerUrl.
 */
@RunWith(RobolectricTestRunner::class)
class ApiModuleTest {
    private var body = ""
    /**
     * Written on the server's thread and read by the test, hence the lock.
     */
    private val requests = mutableListOf<Pair<String, String?>>()
    /**
     * Port 0 lets the system pick a free port, and backlog 0 uses its default.
     */
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { ex ->
            synchronized(requests) { requests += ex.requestURI.toString() to ex.requestHeaders.getFirst("Authorization") }
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        start()
    }
    private val base = "http://127.0.0.1:${server.address.port}"
    /**
     * The base ends in /tenant/, so every expected path below starts with that prefix.
     */
    private val module = ApiModule("$base/tenant/", "driver", "secret")
    /**
     * The same interceptor instance goes into the client, so setting its baseUrl later redirects
     * the api that is already built.
     */
    private val host = module.provideHostInterceptor()
    private val api = module.provideExtraApi(module.provideOkHttpClient(host, module.provideAuthInterceptor()))

    @After
    fun end() = server.stop(0)

    @Test
    fun ordersParseFromCentsWithDefaults() = runBlocking {
        body = """{"count": 7, "data": [
            {"id": 5, "invoice": "INV-5", "business_name": "Acme", "total": 4599, "cod": true,
             "delivered": false, "cash_amount": 1234.5, "check_amount": null, "destination_id": 9,
             "parts_detail_list": {"items": [{"id": 1, "part_number": "P-1", "sale_price": 250, "quantity": 3}]},
             "will_call": false, "unknown": [1]},
            {"id": 6, "business_name": "Bolt", "delivered": true, "destination_id": 9,
             "parts_detail_list": {"items": []}}]}"""
        val response = api.getOrders(invoice = "INV-5", delivered = false)
        // single() also checks that exactly one request was sent.
        val (path, auth) = requests.single()
        assertEquals("/tenant/api/ee/willcallsigner/order?search.invoice=INV-5&search.delivered=false", path)
        assertEquals(Credentials.basic("driver", "secret"), auth)
        assertEquals(7, response.count)
        val (a, b) = response.data
        assertEquals(BigDecimal("45.99"), a.total)
        // 1234.5 cents is 12.345, which reads as 12.35, so the half is rounded up.
        assertEquals(BigDecimal("12.35"), a.cash_amount)
        assertNull(a.check_amount)
        assertEquals(true to false, a.cod to a.will_call)
        // BigDecimal equality counts the scale, so 250 cents must come back as 2.50, not 2.5.
        assertEquals(BigDecimal("2.50"), a.parts_detail_list.items.single().salePrice)
        assertEquals(3, a.parts_detail_list.items.single().quantity)
        // Absent cod and will_call take Order's defaults; absent amounts are null.
        assertEquals(false to true, b.cod to b.will_call)
        assertNull(b.total)
    }

    @Test
    fun signersAreUnwrappedAndHostCanChange() = runBlocking {
        body = """{"data": [{"id": 1, "signer_name": "Pat"}, {"id": 2, "signer_name": "Sam"}]}"""
        assertEquals(listOf("Pat", "Sam"), api.getSigners(42).map { it.name })
        // Dropping /tenant from the host changes the path of the next request, as the second
        // expected path shows.
        host.baseUrl = base
        api.getSigners(43)
        assertEquals(listOf("/tenant/api/ee/willcallsigner/signer?search.order_id=42",
            "/api/ee/willcallsigner/signer?search.order_id=43"), requests.map { it.first })
    }

    @Test
    fun badHostThrows() = runBlocking {
        host.baseUrl = "not a url"
        // fail() throws AssertionError, which the catch does not swallow, so only InvalidServerUrl
        // lets the test pass.
        try { api.getSettings(); fail() } catch (e: InvalidServerUrl) { }
    }
}
