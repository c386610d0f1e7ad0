package com.ralteria.app

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import com.aigo.shared.config.AigoConfig
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

/**
 * Extends the hand-written Hilt_RalteRiaApplication (no Hilt Gradle plugin rewrites the bytecode);
 * its onCreate injects workerFactory before the body below runs.
 */
@HiltAndroidApp(android.app.Application::class)
class RalteRiaApplication : Hilt_RalteRiaApplication(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    override fun onCreate() {
        super.onCreate()
        // Stamp shared AigoConfig with this app's id before any other component uses it.
        AigoConfig.init("study")

        // 记录未捕获异常后交给原有处理器
        val prevHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Forwarding to the previously installed handler keeps the existing crash handling; this
        // one only adds a log line first.
        Thread.setDefaultUncaughtExceptionHandler { thread, throwable ->
            android.util.Log.e("RalteRiaApplication", "Uncaught exception on ${thread.name}", throwable)
            prevHandler?.uncaughtException(thread, throwable)
        }

        // 在 Application.onCreate 早期自增 SharedPreferences 里的 app_launch_count 字段.
        try {
            // Wrapped so that a preferences failure is logged and never aborts app startup.
            bumpAppLaunchCount()
        } catch (e: Exception) {
            android.util.Log.e("RalteRiaApplication", "bumpAppLaunchCount failed", e)
        }
    }

    /**
     * 自增 study_go_storage SharedPreferences 里的 app_launch_count 字段.
     */
    private fun bumpAppLaunchCount() {
        val prefs = getSharedPreferences("study_go_storage", MODE_PRIVATE)
        val current = prefs.getInt("app_launch_count", 0)
        // On a first launch the key is missing, so 0 is read and 1 is stored. The write goes
        // through apply(), so it lands asynchronously.
        prefs.edit().putInt("app_launch_count", current + 1).apply()
        android.util.Log.d("RalteRiaApplication", "app_launch_count = ${current + 1}")
    }

    /**
     * Built lazily on first WorkManager use. By then super.onCreate() has let Hilt inject
     * workerFactory.
     */
    override val workManagerConfiguration: Configuration by lazy {
        // If the injected factory is unusable, this falls back to the default configuration, and
        // workers then get no Hilt injection.
        try {
            Configuration.Builder()
                .setWorkerFactory(workerFactory)
                .build()
        } catch (e: Exception) {
            android.util.Log.e("RalteRiaApplication", "WorkManager config failed, using default", e)
            Configuration.Builder().build()
        }
    }
}
