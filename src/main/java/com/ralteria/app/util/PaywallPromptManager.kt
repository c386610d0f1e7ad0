package com.ralteria.app.util

import android.content.Context
import android.content.SharedPreferences
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * App-wide paywall presenter.
 *
 * Callers go through [request] instead of opening the paywall themselves;
 * the host observes [pendingSource] and presents a single paywall modal.
 */
object PaywallPromptManager {

    private const val PREFS = "paywall_prompt"
    private const val KEY_FIRST_LAUNCH_AT = "paywall_prompt_first_launch_at"
    private const val KEY_LAST_SHOWN_AT = "paywall_prompt_last_shown_at"
    private const val KEY_LAST_PROMPT_DATE = "paywall_last_prompt_date"
    private const val KEY_TODAY_COUNT = "paywall_today_prompt_count"
    private const val KEY_MUTE_UNTIL = "paywall_mute_until"
    private const val KEY_DISMISS_COUNT = "paywall_dismiss_count"

    /**
     * Once this many dismissals have been counted, prompts are muted for
     * [MUTE_DURATION_MS] and the dismiss counter is reset.
     */
    private const val DISMISS_MUTE_THRESHOLD = 2
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, one day.
     */
    private const val MUTE_DURATION_MS = 24L * 60 * 60 * 1000

    /** Sources treated as passive reminders. */
    private val PASSIVE: Set<String> =
        setOf("app_open", "app_foreground", "tab_switch", "first_3min", "ad_dismiss")
    private const val DAILY_PASSIVE_CAP = 1

    /** Minimum gap between two paywall presentations. */
    private const val MIN_INTERVAL_MS = 2_500L

    /**
     * Until init runs, every read returns its default and every write is skipped.
     */
    private var prefs: SharedPreferences? = null
    /** App-wide storage, read for the onboarding and assessment flags. */
    private var appPrefs: SharedPreferences? = null
    private var isMember: () -> Boolean = { false }

    /** Pending paywall request; non-null = host should present. */
    private val _pendingSource = MutableStateFlow<String?>(null)
    val pendingSource: StateFlow<String?> = _pendingSource.asStateFlow()

    /** True while a paywall is visible - single-presenter guard. */
    @Volatile var isPresenting: Boolean = false

    fun init(context: Context, isMemberProvider: () -> Boolean) {
        // Only the first init opens both stores; every later call just replaces the membership
        // check.
        if (prefs == null) {
            prefs = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            appPrefs = context.applicationContext.getSharedPreferences("study_go_storage", Context.MODE_PRIVATE)
        }
        isMember = isMemberProvider
    }

    /** Records the first launch time if none is stored yet. */
    fun registerLaunch() {
        val prefs = prefs ?: return
        // Zero doubles as unset, so the first launch time is written once and never replaced.
        if (prefs.getLong(KEY_FIRST_LAUNCH_AT, 0L) == 0L) {
            prefs.edit().putLong(KEY_FIRST_LAUNCH_AT, System.currentTimeMillis()).apply()
        }
    }

    /** Time of the first launch in epoch millis, or 0 when not recorded. */
    fun firstLaunchAt(): Long =
        prefs?.getLong(KEY_FIRST_LAUNCH_AT, 0L) ?: 0L

    /** Whether the user has completed onboarding. */
    private fun hasCompletedOnboarding(): Boolean {
        val appPrefs = appPrefs ?: return false
        return appPrefs.getBoolean("has_seen_onboarding", false)
    }

    /** Whether the user has completed the assessment. */
    private fun hasCompletedAssessment(): Boolean {
        val appPrefs = appPrefs ?: return false
        return appPrefs.getBoolean("visa_has_completed_assessment", false)
    }

    /** Today as yyyy-MM-dd (US locale) for the daily-cap counter. */
    private fun todayKey(): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())

    private fun isMuted(): Boolean {
        val prefs = prefs ?: return false
        // Muted only while the stored end time is in the future; 0 never mutes.
        return prefs.getLong(KEY_MUTE_UNTIL, 0L) > System.currentTimeMillis()
    }

    private fun todayPassiveCount(): Int {
        val prefs = prefs ?: return 0
        // A stored date other than today means the count belongs to an earlier day, so today
        // counts as 0.
        if (prefs.getString(KEY_LAST_PROMPT_DATE, "") != todayKey()) return 0
        return prefs.getInt(KEY_TODAY_COUNT, 0)
    }

    private fun bumpTodayPassiveCount() {
        val prefs = prefs ?: return
        val today = todayKey()
        // The first bump of a new day restarts at 1, even if yesterday's count was higher.
        val current = if (prefs.getString(KEY_LAST_PROMPT_DATE, "") == today)
            prefs.getInt(KEY_TODAY_COUNT, 0) else 0
        prefs.edit()
            .putString(KEY_LAST_PROMPT_DATE, today)
            .putInt(KEY_TODAY_COUNT, current + 1)
            .apply()
    }

    /**
     * Request a paywall from [source].
     *
     * Every request is currently suppressed: any pending request is cleared
     * and false is returned.
     */
    fun request(source: String): Boolean {
        _pendingSource.value = null
        return false
    }

    /**
     * Host consumes the pending request: returns the source (or null)
     * and marks the paywall as presented.
     */
    fun consumePending(): String? {
        // With nothing pending, neither the presenting flag nor the last-shown time changes.
        val source = _pendingSource.value ?: return null
        _pendingSource.value = null
        isPresenting = true
        prefs?.edit()?.putLong(KEY_LAST_SHOWN_AT, System.currentTimeMillis())?.apply()
        return source
    }

    /**
     * Host calls when the modal is dismissed without a purchase.
     * Updates the last-shown time and counts the dismissal; reaching
     * [DISMISS_MUTE_THRESHOLD] mutes prompts for [MUTE_DURATION_MS].
     */
    fun didDismiss() {
        // Cleared before the prefs check, so the guard drops even before init.
        isPresenting = false
        val prefs = prefs ?: return
        val count = prefs.getInt(KEY_DISMISS_COUNT, 0) + 1
        val editor = prefs.edit().putLong(KEY_LAST_SHOWN_AT, System.currentTimeMillis())
        // With a threshold of 2, the first dismissal stores 1; the second mutes for a day and
        // stores 0.
        if (count >= DISMISS_MUTE_THRESHOLD) {
            editor.putLong(KEY_MUTE_UNTIL, System.currentTimeMillis() + MUTE_DURATION_MS)
                .putInt(KEY_DISMISS_COUNT, 0)
        } else {
            editor.putInt(KEY_DISMISS_COUNT, count)
        }
        editor.apply()
    }

    /** Host calls on (re)subscription - clears any queued prompt for members. */
    fun membershipDidChange() {
        // Non-members keep any pending request.
        if (isMember()) _pendingSource.value = null
    }

    /** Remaining grace in ms; always 0. */
    fun remainingGraceMs(): Long {
        return 0L
    }
}
