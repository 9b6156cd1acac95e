@file:JvmName("AppKt")

package com.renlalio.extrasigner

import android.content.Context

import com.renlalio.extrasigner.di.AppComponent

/**
 * Works only while the manifest's application class is App; otherwise the cast throws
 * ClassCastException.
 */
val Context.injector: AppComponent get() = (applicationContext as App).appComponent
