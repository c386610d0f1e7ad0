package com.ralteria.app.di

import com.google.gson.Gson
import com.ralteria.app.data.consent.AIConsentManager
import com.ralteria.app.data.service.AlipayService
import com.ralteria.app.data.service.AuthService
import com.ralteria.app.data.service.DeepLinkService
import com.ralteria.app.data.service.MembershipService
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient

/**
 * Singletons for code that Hilt does not construct (composables, activities, tests):
 * `EntryPointAccessors.fromApplication(context, AppEntryPoint::class.java)`. The singleton component
 * implements it (see DaggerRalteRiaApplication_HiltComponents_SingletonC).
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AppEntryPoint {
    fun aiConsentManager(): AIConsentManager
    fun deepLinkService(): DeepLinkService
    fun alipayService(): AlipayService
    fun membershipService(): MembershipService
    fun okHttpClient(): OkHttpClient
    fun gson(): Gson
    fun authService(): AuthService
}
