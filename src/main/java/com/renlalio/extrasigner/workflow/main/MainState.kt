/*
 * Holds the parcelable state of the main workflow, either Login or LoggedIn. Both carry the
 * Config, and LoggedIn also holds orders and an optional overlay screen.
 */
package com.renlalio.extrasigner.workflow.main

import android.os.Parcelable
import com.renlalio.extrasigner.data.models.Config
import kotlinx.parcelize.Parcelize

sealed class MainState(open val config: Config) : Parcelable {

    @Parcelize
    data class Login(
        override val config: Config,
        val loggingOut: Boolean,
    ) : MainState(config)

    @Parcelize
    data class LoggedIn(
        override val config: Config,
        val orders: Orders,
        val overScreen: Over?,
    ) : MainState(config) {

        /**
         * If config.mode is Kiosk but orders.mode is WillCall, require throws an
         * IllegalArgumentException, so a mismatched LoggedIn cannot be constructed.
         */
        init {
            // Keep the modes in sync
            require(
                when (config.mode) {
                    is Config.Mode.Kiosk -> orders.mode is Orders.ModeOrders.Kiosk
                    Config.Mode.WillCall -> orders.mode is Orders.ModeOrders.WillCall
                }
            ) { "config and mode orders should be in sync" }
        }

        /**
         * Screens shown over the logged-in view: Settings, or ViewEditOrder for one order id. A
         * null overScreen shows neither.
         */
        sealed class Over : Parcelable {
            @Parcelize
            object Settings : Over()

            @Parcelize
            data class ViewEditOrder(val orderId: Long) : Over()
        }
    }
}
