/*
 * Declares the Retrofit endpoints the tablet app calls on the server. Each is a suspend function
 * whose arguments become query strings, form fields or path segments, and whose non-Unit result is
 * decoded into a data model type. Several calls add an empty-valued parameter whose presence alone
 * selects the server action.
 */
package com.renlalio.extrasigner.data.remote

import android.os.Build
import com.renlalio.extrasigner.BuildConfig
import com.renlalio.extrasigner.data.models.LoginResponse
import com.renlalio.extrasigner.data.models.MarkWillCallResponse
import com.renlalio.extrasigner.data.models.OrdersResponse
import com.renlalio.extrasigner.data.models.Settings
import com.renlalio.extrasigner.data.models.Signer
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ExtraApi {
    /**
     * Every order field travels as a query parameter with a data. prefix, even on this PUT.
     * Retrofit drops each nullable argument passed as null, so only the payment amounts and memos
     * that were set reach the server.
     */
    @PUT("api/ee/willcallsigner/order/{id}")
    suspend fun submitOrder(
        @Path("id") id: Long,
        @Query("data.notes") notes: String?,
        @Query("data.cod") cod: Boolean,
        @Query("data.delivered") delivered: Boolean,
        @Query("data.cash_received") cashReceived: Long?,
        @Query("data.check_amount") checkAmount: Long?,
        @Query("data.charge_amount") chargeAmount: Long?,
        @Query("data.credit_amount") creditAmount: Long?,
        @Query("data.cash_amount") cashAmount: Long?,
        @Query("data.check_memo") checkMemo: String?,
        @Query("data.charge_memo") chargeMemo: String?,
        @Query("data.credit_memo") creditMemo: String?,
        @Query("data.cash_memo") cashMemo: String?,
        @Query("data.signer_id") signerId: Long,
        @Query("data.signer_name") signerName: String,
        @Query("data.signed") signed: Boolean,
        @Query("data.destination_id") destinationId: Long,
        @Query("data.tablet_id") tabletId: Int
    )

    @GET("api/ee/willcallsigner/signer")
    suspend fun getSigners(
        @Query("search.order_id")
        orderId: Long
    ): List<Signer>

    /**
     * Retrofit writes one deliveryOrderIds field per list element, so ids [5, 7] become two
     * fields, and a null signature is left out of the form. The empty ignored value still appends
     * signForWillCallV2= to the URL.
     */
    @FormUrlEncoded
    @POST("action/signer/invoice")
    suspend fun submitSignature(
        @Field("deliveryOrderIds") orderIds: List<Long>,
        @Field("signature") signature: String?,
        @Field("signatureTabletId") remoteTabletId: Int,
        @Field("remotelyCreated") createdAt: Long,
        @Query("signForWillCallV2") ignored: String = ""
    )

    @FormUrlEncoded
    @POST("api/ee/willcallsigner/markwillcall")
    suspend fun markWillCall(
        @Field("orderIds") orderIds: List<Long>
    ): MarkWillCallResponse

    /**
     * Same path as markWillCall but a GET, so the HTTP method alone selects searching versus
     * marking. Either filter left null is omitted from the query.
     */
    @GET("api/ee/willcallsigner/markwillcall")
    suspend fun searchNonWillCall(
        @Query("invoice") invoice: String? = null,
        @Query("dealerId") dealerId: Int? = null
    ): OrdersResponse

    @GET("api/ee/willcallsigner/order")
    suspend fun getOrders(
        @Query("search.invoice") invoice: String? = null,
        @Query("search.page") page: Int? = null,
        @Query("search.tablet_id") forTabletId: String? = null,
        @Query("search.dealer_id") dealerId: Int? = null,
        @Query("search.delivered") delivered: Boolean? = null
    ): OrdersResponse

    @DELETE("api/ee/willcallsigner/signaturetabletorders/{id}")
    suspend fun unassignOrder(
        @Path("id")
        orderId: Long
    )

    /**
     * The defaults fill in device details from the platform Build values and the app version, so
     * callers pass only warehouse, name and id. Logout reuses this path with an id and a logout
     * flag instead.
     */
    @GET("action/signature/tablet")
    suspend fun login(
        @Query("warehouseId") warehouseId: Int,
        @Query("tabletName") tabletName: String,
        @Query("tabletId") tabletId: String,
        @Query("osVersion") osVersion: String = Build.VERSION.SDK_INT.toString(),
        @Query("appVersion") appVersion: String = BuildConfig.VERSION_NAME,
        @Query("brand") brand: String = Build.BRAND,
        @Query("model") model: String = Build.MODEL,
        @Query("login") ignored: String = ""
    ): LoginResponse

    @GET("action/signature/tablet")
    suspend fun logout(
        @Query("id") remoteTabletId: Int,
        @Query("logout") ignored: String = ""
    )

    @GET("api/ee/willcallsigner/settings")
    suspend fun getSettings(): Settings
}
