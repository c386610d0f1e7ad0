/*
 * Runs a scheduled reminder and posts it as a notification. doWork reads title and body from the
 * input data and makes sure the notification channel exists. On Android 13 and later it skips
 * posting when the notification permission is not granted.
 */
package com.ralteria.app.data.service

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.hilt.work.HiltWorker
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.ralteria.app.R
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject

/**
 * 本地提醒：NotificationService 排队，WorkManager 到点运行，按输入的 title / body 弹出通知。
 */
@HiltWorker
class ReminderWorker @AssistedInject constructor(
    @Assisted context: Context,
    @Assisted params: WorkerParameters,
) : Worker(context, params) {

    companion object {
        const val CHANNEL_ID = "ralteria_study_reminders"
        private const val CHANNEL_NAME = "留学提醒"

        /** 创建通知通道（重复调用无副作用）。 */
        fun ensureChannel(context: Context) {
            // Notification channels exist only from Android 8.0, so earlier versions post without
            // one.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
            val manager = context.getSystemService(NotificationManager::class.java) ?: return
            if (manager.getNotificationChannel(CHANNEL_ID) != null) return
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT)
            )
        }
    }

    override fun doWork(): Result {
        // Work without a title fails and posts nothing, while a missing body becomes an empty
        // string.
        val title = inputData.getString("title") ?: return Result.failure()
        val body = inputData.getString("body").orEmpty()
        // The channel is ensured here as well, so posting does not depend on it having been
        // created somewhere else first.
        ensureChannel(applicationContext)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(applicationContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            // Permission withdrawn after scheduling: nothing can be shown.
            return Result.success()
        }
        // BigTextStyle lets the expanded notification show the whole body rather than one cut-off
        // line, and auto-cancel removes the notification once it is tapped.
        val notification = NotificationCompat.Builder(applicationContext, CHANNEL_ID)
            .setSmallIcon(R.drawable.ralteria_launcher_foreground)
            .setContentTitle(title)
            .setContentText(body)
            .setStyle(NotificationCompat.BigTextStyle().bigText(body))
            .setAutoCancel(true)
            .build()
        // The id follows the work id, so each reminder shows as its own notification.
        NotificationManagerCompat.from(applicationContext).notify(id.hashCode(), notification)
        // Work that posted its notification reports success, so WorkManager does not run it again.
        return Result.success()
    }
}
