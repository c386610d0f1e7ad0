/*
 * Schedules local reminder notifications through WorkManager, each one running ReminderWorker with
 * a title and body passed as input data. scheduleReminder is the shared path for one-time
 * reminders. rescheduleStudyRemindersFromLocalData clears all reminder-tagged work, then rebuilds
 * deadline, weekly materials and stagnation reminders from StorageService data.
 * schedulePolicyAlerts rebuilds policy reminders under their own tag. Both rebuild methods do
 * nothing without notification permission, so requestNotificationPermission should run from an
 * Activity first; the only state they share is WorkManager's tags and unique names.
 */
package com.ralteria.app.data.service

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.ralteria.app.data.model.ApplicationItem
import com.ralteria.app.data.model.CountryAlert
import com.ralteria.app.data.model.CountryRequirementDTO
import com.ralteria.app.data.model.ImprovementStatus
import com.ralteria.app.data.model.MaterialTaskStatus
import com.ralteria.app.data.repository.PreflightRepository
import com.ralteria.app.data.storage.StorageService
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.DayOfWeek
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 公开的本地通知入口。前端调 `scheduleReminder(title, body, delayMs)` 即可。
 *
 * - 调度前会先确保通知通道已创建。
 * - `uniqueName` 给业务侧一个去重手段：同名任务 REPLACE，重复请求不会刷屏。
 */
@Singleton
class NotificationService @Inject constructor(
    @ApplicationContext private val context: Context,
    private val workManager: WorkManager,
    private val storage: StorageService,
) {

    /**
     * Every request built here carries STUDY_REMINDER_TAG, the weekly periodic one included, so
     * one cancel by that tag clears them all. LEGACY_VISA_TAG is only ever cancelled here, never
     * added. Every unique name starts with UNIQUE_PREFIX.
     */
    companion object {
        private const val STUDY_REMINDER_TAG = "ralteria_reminder"
        private const val UNIQUE_PREFIX = "study.reminder"
        private const val LEGACY_VISA_TAG = "visa_ai_reminder"
        private const val POLICY_TAG = "ralteria_policy"
        /**
         * Default request code; the grant result comes back to the Activity's permission callback
         * with this code.
         */
        const val REQ_POST_NOTIFICATIONS = 0x7E01
    }

    /**
     * 调度一条本地提醒。
     *
     * @param title 通知标题
     * @param body  通知正文
     * @param delayMs 距现在多少毫秒后弹出（负数按 0 处理）
     * @param uniqueName 同名将覆盖旧任务；null 表示不去重
     * @param tag 除通用提醒标签外再挂的标签，按它可单独取消
     */
    fun scheduleReminder(
        title: String,
        body: String,
        delayMs: Long,
        uniqueName: String? = null,
        tag: String = STUDY_REMINDER_TAG
    ) {
        // The channel is created before enqueueing, so the worker has a channel to post to even on
        // first use.
        ReminderWorker.ensureChannel(context)
        val data = workDataOf(
            "title" to title,
            "body" to body
        )
        // Internal callers already pass positive delays, so this clamp only matters for direct
        // callers.
        val safeDelay = delayMs.coerceAtLeast(0L)
        val request = OneTimeWorkRequestBuilder<ReminderWorker>()
            .setInitialDelay(safeDelay, TimeUnit.MILLISECONDS)
            .setInputData(data)
            .addTag(STUDY_REMINDER_TAG)
            .addTag(tag)
            .build()
        // REPLACE cancels any pending work under the same name and restarts the delay from now.
        if (uniqueName != null) {
            workManager.enqueueUniqueWork(uniqueName, ExistingWorkPolicy.REPLACE, request)
        } else {
            workManager.enqueue(request)
        }
    }

    /** 根据本地材料和时间线刷新留学提醒。 */
    fun rescheduleStudyRemindersFromLocalData() {
        // Returning before the cancel leaves existing reminders in place when permission is
        // missing.
        if (!hasNotificationPermission()) return
        // Unique names only replace reminders that are scheduled again, so this full cancel is
        // what removes reminders for deleted applications or past offsets.
        cancelAllReminders()
        val applications = storage.loadLocalApplications()
        // Only required tasks that are not DONE count; an empty list gives 0, and then no weekly
        // reminder is scheduled.
        val pendingMaterialCount = storage.loadStudyMaterialTasks()
            .count { it.isRequired && it.status != MaterialTaskStatus.DONE }
        val stalledTitle = stalledImprovementTitle()
        scheduleDeadlineReminders(applications)
        scheduleMaterialsWeekly(pendingMaterialCount)
        scheduleStagnationRecall(stalledTitle)
    }

    /**
     * 给已调研的国家挂政策变化提醒。
     *
     * 对 [targetCountries] 中每个国家，找出生效日在未来 90 天内的 [CountryAlert]，
     * 调度一条 6 小时后弹出的本地提醒。同一 alert 固定 unique name，
     * 再次调用会覆盖旧任务，绝不刷屏。
     *
     * @param countries   国家变更档案
     * @param targetCountries 用户选中的目标国家
     */
    fun schedulePolicyAlerts(
        countries: List<CountryRequirementDTO>,
        targetCountries: List<String>
    ) {
        if (!hasNotificationPermission()) return
        workManager.cancelAllWorkByTag(POLICY_TAG)
        // Target names go through PreflightRepository.code so they can be compared with
        // country.code below.
        val targets = targetCountries.map { PreflightRepository.code(it) }.toSet()
        val today = LocalDate.now()
        val formatter = DateTimeFormatter.ISO_LOCAL_DATE
        for (country in countries) {
            if (country.code !in targets) continue
            for (alert in country.alertList) {
                val effective = runCatching {
                    // take(10) keeps a leading yyyy-MM-dd from a longer timestamp; dates that
                    // cannot be parsed skip that alert.
                    LocalDate.parse(alert.effectiveDate.take(10), formatter)
                }.getOrNull() ?: continue
                // An alert taking effect today gives 0 and one taking effect in 90 days gives 90,
                // and both are kept; one that took effect yesterday gives -1 and is skipped.
                val daysUntil = ChronoUnit.DAYS.between(today, effective)
                // 只对“未来 90 天内（含今天）会生效”的政策变化提醒，已生效的跳过。
                if (daysUntil in 0..90) {
                    // The unique name is keyed by alert id, so repeated calls replace the reminder
                    // and restart its 6-hour delay. It carries POLICY_TAG, which the cancel above
                    // matches, and STUDY_REMINDER_TAG, so cancelAllReminders removes it too.
                    scheduleReminder(
                        title = "政策变了：${country.nameZh}",
                        body = alert.title,
                        // 固定 6 小时后提醒。
                        delayMs = 6 * 60 * 60 * 1000L,
                        uniqueName = "$UNIQUE_PREFIX.policy.${alert.id}",
                        tag = POLICY_TAG
                    )
                }
            }
        }
    }

    /**
     * For each application with a parseable deadline D, schedules reminders at 10:00 local time on
     * D-14, D-7 and D-1. The unique name includes the offset, so all three exist side by side.
     */
    private fun scheduleDeadlineReminders(applications: List<ApplicationItem>) {
        val zone = ZoneId.systemDefault()
        val now = ZonedDateTime.now(zone)
        val formatter = DateTimeFormatter.ISO_LOCAL_DATE
        applications.forEach { app ->
            if (app.deadline.isBlank()) return@forEach
            val deadline = runCatching { LocalDate.parse(app.deadline.take(10), formatter) }.getOrNull() ?: return@forEach
            // For example, if it is already past 10:00 on D-7, only the D-1 reminder is scheduled.
            listOf(14, 7, 1).forEach { daysBefore ->
                val reminder = deadline.minusDays(daysBefore.toLong())
                    .atTime(LocalTime.of(10, 0))
                    .atZone(zone)
                // Offsets already in the past are skipped, which keeps the computed delay
                // positive.
                if (reminder.isAfter(now)) {
                    scheduleReminder(
                        title = "「${app.schoolName}」申请截止倒计时 $daysBefore 天",
                        body = if (daysBefore == 1) "明天就是 ${app.programName} 的申请截止日，最后检查一遍材料吧"
                        else "${app.programName} 将于 ${app.deadline} 截止，打开 App 查看待办材料",
                        delayMs = Duration.between(now.toInstant(), reminder.toInstant()).toMillis(),
                        uniqueName = "$UNIQUE_PREFIX.ddl.${app.id}.$daysBefore"
                    )
                }
            }
        }
    }

    private fun scheduleMaterialsWeekly(pendingCount: Int) {
        if (pendingCount <= 0) return
        ReminderWorker.ensureChannel(context)
        val now = ZonedDateTime.now(ZoneId.systemDefault())
        // nextOrSame returns today on a Monday. If that Monday 10:00 has passed, the else branch
        // moves to the following Monday: Monday 11:00 gives next Monday 10:00, and Sunday 09:00
        // gives tomorrow 10:00.
        val nextMonday = now.with(TemporalAdjusters.nextOrSame(DayOfWeek.MONDAY))
            .withHour(10).withMinute(0).withSecond(0).withNano(0)
        val firstRun = if (nextMonday.isAfter(now)) nextMonday else
            now.with(TemporalAdjusters.next(DayOfWeek.MONDAY)).withHour(10).withMinute(0).withSecond(0).withNano(0)
        val request = PeriodicWorkRequestBuilder<ReminderWorker>(7, TimeUnit.DAYS)
            .setInitialDelay(Duration.between(now.toInstant(), firstRun.toInstant()).toMillis(), TimeUnit.MILLISECONDS)
            .setInputData(workDataOf("title" to "本周申请材料计划", "body" to "你还有 $pendingCount 项必要材料未完成，安排本周推进一项吧"))
            .addTag(STUDY_REMINDER_TAG)
            .build()
        // UPDATE keeps the existing periodic work but applies the new spec, so the pending count
        // in the body stays current.
        workManager.enqueueUniquePeriodicWork("$UNIQUE_PREFIX.materials.weekly", ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    private fun scheduleStagnationRecall(stalledImprovementTitle: String?) {
        // The stalled-item wording is used only when there is a non-blank title.
        val title = if (!stalledImprovementTitle.isNullOrBlank()) "提升清单有一项停下来了" else "留学申请别停下来"
        val body = if (!stalledImprovementTitle.isNullOrBlank()) {
            "「$stalledImprovementTitle」已经一周没有进展，回来推进一步吧"
        } else {
            "已经 3 天没有推进申请了，回来看看下一步行动建议"
        }
        // This uses a fixed 3-day delay with REPLACE, so each rebuild pushes the reminder out
        // again. It fires only after 3 days without a rebuild.
        scheduleReminder(title, body, 3L * 24 * 60 * 60 * 1000, "$UNIQUE_PREFIX.stagnation")
    }

    /**
     * Among items that are not DONE and were last updated more than 7 days ago, returns the title
     * of the one with the oldest update. Items whose updatedAt is not an ISO instant are ignored.
     * Returns null when no item qualifies.
     */
    private fun stalledImprovementTitle(): String? {
        val cutoff = Instant.now().minus(Duration.ofDays(7))
        return storage.loadStudyImprovementItems()
            .asSequence()
            .filter { it.statusEnum != ImprovementStatus.DONE }
            .mapNotNull { item ->
                val updatedAt = runCatching { Instant.parse(item.updatedAt) }.getOrNull() ?: return@mapNotNull null
                if (updatedAt.isBefore(cutoff)) item to updatedAt else null
            }
            .minByOrNull { it.second }
            ?.first
            ?.title
    }

    /** 取消所有学习提醒（含旧版签证提醒标签）。 */
    fun cancelAllReminders() {
        workManager.cancelAllWorkByTag(STUDY_REMINDER_TAG)
        // Also clears work that was enqueued under the older tag.
        workManager.cancelAllWorkByTag(LEGACY_VISA_TAG)
    }

    /**
     * Android 13+ 运行时申请 POST_NOTIFICATIONS 权限。低版本一律视为已授予。
     */
    fun requestNotificationPermission(activity: Activity, requestCode: Int = REQ_POST_NOTIFICATIONS) {
        // Before API 33 notifications need no runtime grant, so no request is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        if (ContextCompat.checkSelfPermission(
                activity, Manifest.permission.POST_NOTIFICATIONS
            ) == PackageManager.PERMISSION_GRANTED
        ) return
        // The request is asynchronous; nothing here waits for the user's answer.
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(Manifest.permission.POST_NOTIFICATIONS),
            requestCode
        )
    }

    private fun hasNotificationPermission(): Boolean {
        // Matches requestNotificationPermission: below API 33 this always returns true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return true
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.POST_NOTIFICATIONS
        ) == PackageManager.PERMISSION_GRANTED
    }
}
