/*
 * Submits a batch of delivered orders to the remote API, then uploads one signature for all of
 * them, and reports the outcome as a single Result. In run, flatMapConcat sends the orders one at
 * a time, and each submitted order flows on to flatMapLatest, where only the last one triggers
 * submitSignature. Any exception that outlasts the retries is turned into a Failure.
 */
package com.renlalio.extrasigner.workflow.overview

import com.renlalio.extrasigner.data.models.Order
import com.renlalio.extrasigner.data.remote.ExtraApi
import com.renlalio.extrasigner.util.msgOrName
import com.squareup.workflow1.Worker
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.retry
import java.math.BigDecimal

class SubmitWorker @AssistedInject constructor(
    private val api: ExtraApi,
    @Assisted private val orders: List<Order>,
    @Assisted("signerName") private val signerName: String,
    @Assisted("signature") private val signature: String,
    @Assisted private val remoteTabletId: Int,
    @Assisted private val createdAt: Long
) : Worker<SubmitWorker.Result> {
    /**
     * Failure carries the message of whichever exception reached the catch at the end of run.
     */
    sealed class Result {
        object Success : Result()
        data class Failure(val errorMsg: String) : Result()
    }

    @AssistedFactory
    interface Factory {
        fun create(
            orders: List<Order>,
            @Assisted("signerName") signerName: String,
            @Assisted("signature") signature: String,
            remoteTabletId: Int,
            createdAt: Long
        ): SubmitWorker
    }

    /**
     * With an empty orders list nothing is emitted, so orders.last() is never reached and run
     * completes without any Result.
     */
    override fun run(): Flow<Result> =
        orders.asFlow().flatMapConcat { order ->
            flow {
                // Retrying re-runs this whole block, so one order may be submitted up to four
                // times in total. Money fields pass through toHundredths, which turns 12.345 into
                // 1234, and null amounts stay null.
                api.submitOrder(
                    id = order.id,
                    notes = order.notes.urlEncodeHashPercent(),
                    cod = order.cod,
                    delivered = true,
                    cashReceived = order.cash_received.toHundredths(),
                    checkAmount = order.check_amount.toHundredths(),
                    chargeAmount = order.charge_amount.toHundredths(),
                    creditAmount = order.credit_amount.toHundredths(),
                    cashAmount = order.cash_amount.toHundredths(),
                    checkMemo = order.check_memo.urlEncodeHashPercent(),
                    chargeMemo = order.charge_memo.urlEncodeHashPercent(),
                    creditMemo = order.credit_memo.urlEncodeHashPercent(),
                    cashMemo = order.cash_memo.urlEncodeHashPercent(),
                    signerId = -1,
                    signerName = signerName.urlEncodeHashPercent()!!,
                    signed = true,
                    destinationId = order.destination_id,
                    tabletId = remoteTabletId
                )
                emit(order)
            }.retry(3)
        }.flatMapLatest {
            // The signature is sent once, after the last order has been submitted
            if (it.id == orders.last().id) {
                // flatMapLatest drops an inner flow when a newer order arrives, but every inner
                // flow except the last one's is empty, so no work is lost.
                flow<Result> {
                    api.submitSignature(
                        orderIds = orders.map { it.id },
                        signature = signature,
                        remoteTabletId = remoteTabletId,
                        createdAt = createdAt
                    )
                    emit(Result.Success)
                }.retry(3)
            } else {
                emptyFlow()
            }
        }.catch { t -> emit(Result.Failure(t.msgOrName)) }.flowOn(Dispatchers.IO)

    /**
     * remoteTabletId and createdAt are not compared, so a change to only those keeps the running
     * worker.
     */
    override fun doesSameWorkAs(otherWorker: Worker<*>): Boolean {
        if (otherWorker !is SubmitWorker) return false

        return otherWorker.orders == orders &&
                otherWorker.signerName == signerName &&
                otherWorker.signature == signature
    }
}

/**
 * Replacing % first keeps the %23 produced for # from being escaped again, so "5%#1" becomes
 * "5%25%231".
 */
private fun String?.urlEncodeHashPercent(): String? =
    this?.replace("%", "%25")?.replace("#", "%23")

// Converts an amount to hundredths, dropping any further decimals
private fun BigDecimal?.toHundredths(): Long? = this?.movePointRight(2)?.toLong()
