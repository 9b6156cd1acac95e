/*
 * Dagger component built from AppModule and ApiModule. Each property exposes one object from the
 * graph. Because the component has singleton scope, every read of a @Singleton binding returns the
 * same instance. Both modules take constructor arguments, so the builder must be given them.
 */
package com.renlalio.extrasigner.di

import com.renlalio.extrasigner.data.Prefs
import com.renlalio.extrasigner.data.remote.AuthInterceptor
import com.renlalio.extrasigner.data.remote.ExtraApi
import com.renlalio.extrasigner.data.remote.HostInterceptor
import com.renlalio.extrasigner.workflow.login.LoginWorkflow
import com.renlalio.extrasigner.workflow.main.MainWorkflow
import com.renlalio.extrasigner.workflow.scanner.ActivityHolder
import dagger.Component
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Singleton
@Component(modules = [AppModule::class, ApiModule::class])
interface AppComponent {
    val prefs: Prefs
    val loginWorkflow: LoginWorkflow
    val mainWorkflow: MainWorkflow
    val hostInterceptor: HostInterceptor
    val authInterceptor: AuthInterceptor
    val api: ExtraApi
    val client: OkHttpClient
    val activityHolder: ActivityHolder
}
