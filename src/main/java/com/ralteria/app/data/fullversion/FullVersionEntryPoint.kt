/*
 * Lets code outside Hilt injection fetch the singleton FullVersionService, including through early
 * entry points.
 */
package com.ralteria.app.data.fullversion

@dagger.hilt.EntryPoint
@dagger.hilt.android.EarlyEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.components.SingletonComponent::class)
interface FullVersionEntryPoint {
    fun fullVersionService(): FullVersionService
}
