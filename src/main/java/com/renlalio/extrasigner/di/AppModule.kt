/*
 * Dagger module that supplies app-wide bindings from the Context it is built with: that Context,
 * the device id read from it, and one ActivityHolder.
 */
package com.renlalio.extrasigner.di

import android.content.Context
import com.renlalio.extrasigner.util.ExtraUtil
import com.renlalio.extrasigner.workflow.scanner.ActivityHolder
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class AppModule(private val context: Context) {

    @Provides
    @Singleton
    fun provideContext(): Context = context

    /**
     * This device's own id (Settings.Secure.ANDROID_ID), sent when logging in and fetching orders.
     */
    @Provides
    @Singleton
    fun provideLocalTabletId(context: Context): String = ExtraUtil.getTabletId(context)

    /**
     * Singleton scope means every injection point shares one ActivityHolder.
     */
    @Provides
    @Singleton
    fun provideActivityHolder(): ActivityHolder = ActivityHolder()
}
