package com.ralteria.app.di

import android.content.Context
import androidx.work.WorkManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/** App-wide singletons that are not network related. */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    /** On-demand WorkManager: RalteRiaApplication supplies the configuration (HiltWorkerFactory). */
    @Provides
    @Singleton
    fun provideWorkManager(@ApplicationContext context: Context): WorkManager = WorkManager.getInstance(context)
}
