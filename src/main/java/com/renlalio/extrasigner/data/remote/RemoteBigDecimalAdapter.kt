package com.renlalio.extrasigner.data.remote

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Remote amounts are received in cents and converted to two-decimal values;
 * outgoing values are written as plain decimal strings.
 */
class RemoteBigDecimalAdapter {
    /**
     * Reads the number as cents: 1234.0 becomes 12.34, and 1234.5 rounds half up to 12.35.
     */
    @FromJson fun fromJson(cents: Double): BigDecimal = cents.fromCentsToBigDecimal()
    /**
     * No scaling back: 12.34 is written as "12.34", never in exponent form.
     */
    @ToJson fun toJson(value: BigDecimal) = value.toPlainString()

    companion object {
        fun Double.fromCentsToBigDecimal() = BigDecimal.valueOf(this)
            .movePointLeft(2)
            .setScale(2, RoundingMode.HALF_UP)
    }
}
