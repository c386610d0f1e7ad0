/*
 * Persists the app's local state in one private SharedPreferences file. Scalars are stored
 * directly; lists, maps and model objects are stored as Gson JSON strings, either under fixed keys
 * or under a prefix joined with a report, case, destination or page id. Most list operations load
 * the whole JSON list, change it in memory, then serialize and write the whole list back, so each
 * add, update or delete rewrites the key. Report unlock state lives in two places, a flag on each
 * assessment history record and a separate set of unlocked report ids, and the unlock methods
 * update both. Every write uses apply(), so the in-memory preferences change at once while the
 * disk write happens later.
 */
package com.ralteria.app.data.storage

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ralteria.app.data.model.AnalysisResult
import com.ralteria.app.data.model.ApplicationItem
import com.ralteria.app.data.model.AssessmentData
import com.ralteria.app.data.model.AssessmentRecord
import com.ralteria.app.data.model.CountryRequirementDTO
import com.ralteria.app.data.model.F1AssessmentData
import com.ralteria.app.data.model.FreeSelfCheckRecord
import com.ralteria.app.data.model.ImprovementItem
import com.ralteria.app.data.model.PreflightState
import com.ralteria.app.data.model.ProAssessmentData
import com.ralteria.app.data.model.StudyMaterialTask
import com.ralteria.app.data.model.StudyProfile
import com.ralteria.app.data.model.VipReviewSubmission
import com.ralteria.app.data.model.VisaCase
import com.ralteria.app.data.model.VisaFolderRecord
import com.ralteria.app.data.model.VisaTask
import com.ralteria.app.data.network.AIAnalyzeResponse
import dagger.hilt.android.qualifiers.ApplicationContext
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 存储服务 - 使用SharedPreferences存储轻量数据
 */
@Singleton
class StorageService @Inject constructor(
    @ApplicationContext context: Context,
    private val gson: Gson
) {
    /**
     * Key names are the storage format, so renaming one orphans data already written under the old
     * name. The *_PREFIX constants are never used alone: methods append a report id, case id,
     * destination code or page name. For example, KEY_VISA_TASKS_PREFIX with case "c1" becomes
     * "visa_tasks_case_c1".
     */
    companion object {
        const val PREFS_NAME = "study_go_storage"
        const val KEY_VISA_FOLDER = "visa_folder_records"
        const val KEY_ASSESSMENT_HISTORY = "visa_assessment_history"
        const val KEY_ASSESSMENT_DRAFT = "visa_assessment_draft"
        const val KEY_ASSESSMENT_RESULT = "visa_assessment_result"
        const val KEY_PRO_ASSESSMENT_DRAFT = "visa_pro_assessment_draft"
        const val KEY_PRO_ASSESSMENT_PREFIX = "visa_pro_assessment_"
        const val KEY_F1_ASSESSMENT_PREFIX = "visa_f1_assessment_"
        const val KEY_PRE_DEPARTURE_CHECKLIST_PREFIX = "visa_pre_departure_checklist_"
        const val KEY_HAS_COMPLETED_ASSESSMENT = "visa_has_completed_assessment"
        const val KEY_APP_LAUNCH_COUNT = "app_launch_count"
        const val KEY_VISITOR_ID = "visa_visitor_id"
        const val KEY_REPORT_AI_ANALYSIS_PREFIX = "visa_report_ai_analysis_"
        const val KEY_UNLOCKED_REPORTS = "visa_unlocked_reports_dict"
        const val KEY_REPORT_UNLOCKED_LEGACY = "visa_report_unlocked"
        const val KEY_PUSH_NOTIFICATIONS_ENABLED = "visa_push_notifications_enabled"
        const val KEY_FREE_SELF_CHECK = "free_self_check_history"
        const val KEY_SELECTED_DESTINATION = "visa_selected_destination"
        const val KEY_HAS_PURCHASED_MEIQIAN_GUIDE = "visa_has_purchased_meiqian_guide"
        const val KEY_PLANNED_DEPARTURE = "visa_planned_departure_date"
        const val KEY_VISA_CASES = "visa_cases_v1"
        const val KEY_VISA_CURRENT_CASE = "visa_current_case_id"
        const val KEY_VISA_TASKS_PREFIX = "visa_tasks_case_"
        const val KEY_VIP_REVIEWS_PREFIX = "visa_vip_reviews_"
        const val KEY_MY_APPLICATIONS = "my_applications_v1"
        const val KEY_STUDY_PROFILE = "study_profile_v1"
        const val KEY_PREFLIGHT_STATE = "study_preflight_state_v1"
        const val KEY_PREFLIGHT_COUNTRIES = "study_preflight_countries_v1"
        const val KEY_STUDY_PIPELINE_STAGE = "study_pipeline_stage"
        const val KEY_STUDY_SHORTLIST = "study_shortlist_v1"
        const val KEY_STUDY_MATERIAL_TASKS = "study_material_tasks_v1"
        const val KEY_STUDY_IMPROVEMENT_ITEMS = "study_improvement_items_v1"
        const val KEY_STUDY_INSIGHT_READ_IDS = "study_insight_read_ids_v1"
        const val KEY_GUIDE_BANNER_DISMISSED_PREFIX = "study_guide_banner_dismissed_"
        const val KEY_PREFLIGHT_MIGRATED = "study_preflight_migrated_v1"
        const val KEY_STUDY_MOCK_INTERVIEW_FREE_USED = "study_mock_interview_free_used_v1"
        const val KEY_AI_CONSULTANT_FREE_SENT = "visa_ai_consultant_free_sent"
        const val KEY_AI_CONSULTANT_FREE_DAY = "visa_ai_consultant_free_day"
        const val KEY_AI_CONSULTANT_MEMBER_SENT = "visa_ai_consultant_member_sent"
        const val KEY_AI_CONSULTANT_MEMBER_DAY = "visa_ai_consultant_member_day"
        const val KEY_AI_CONSULTANT_COUNTRY_CHAT_PREFIX = "ai_consultant_country_chat_"
        const val KEY_MEMBERSHIP_EXPIRY_MS = "visa_membership_expiry_ms"
        const val KEY_MEMBERSHIP_PRODUCT_ID = "visa_membership_product_id"
        const val KEY_PENDING_MEMBERSHIP_PURCHASE = "visa_pending_membership_purchase"
        const val KEY_HAS_SEEN_ONBOARDING = "has_seen_onboarding"
        private const val DEFAULT_GOLD_PRODUCT_ID = "com.example.ralteria.subscription.gold_lifetime"
    }

    /**
     * Opened once per singleton instance from the application context. MODE_PRIVATE keeps the file
     * readable only by this app.
     */
    private val prefs: SharedPreferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    /**
     * Returns null both when the key is absent and when the stored JSON cannot be parsed into T,
     * so callers cannot tell missing data from corrupt data. Parse exceptions are swallowed rather
     * than thrown.
     */
    private inline fun <reified T> readJsonObject(key: String): T? {
        val json = prefs.getString(key, null) ?: return null
        return try {
            gson.fromJson(json, T::class.java)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * An absent key, a JSON null or a parse failure all yield an empty list. Because the function
     * is inline with a reified T, the anonymous TypeToken carries the concrete element type, so
     * Gson builds real T objects rather than generic maps.
     */
    private inline fun <reified T> readJsonList(key: String): List<T> {
        val json = prefs.getString(key, null) ?: return emptyList()
        return try {
            gson.fromJson<List<T>>(json, object : TypeToken<List<T>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    // MARK: - 档案夹
    fun loadVisaRecords(): List<VisaFolderRecord> {
        return readJsonList(KEY_VISA_FOLDER)
    }

    fun saveVisaRecords(records: List<VisaFolderRecord>) {
        prefs.edit().putString(KEY_VISA_FOLDER, gson.toJson(records)).apply()
    }

    /**
     * Upsert by id. A matching record is replaced in place and keeps its position; a new one is
     * inserted at index 0, so the list stays newest-first.
     */
    fun addOrUpdateVisaRecord(record: VisaFolderRecord) {
        val list = loadVisaRecords().toMutableList()
        val index = list.indexOfFirst { it.id == record.id }
        if (index >= 0) {
            list[index] = record
        } else {
            list.add(0, record)
        }
        saveVisaRecords(list)
    }

    /**
     * Removes every record with this id. An unknown id leaves the list unchanged but still
     * rewrites it.
     */
    fun removeVisaRecord(id: String) {
        val list = loadVisaRecords().filter { it.id != id }
        saveVisaRecords(list)
    }

    // MARK: - 评估历史
    fun loadAssessmentHistory(): List<AssessmentRecord> {
        return readJsonList(KEY_ASSESSMENT_HISTORY)
    }

    fun saveAssessmentHistory(history: List<AssessmentRecord>) {
        prefs.edit().putString(KEY_ASSESSMENT_HISTORY, gson.toJson(history)).apply()
    }

    /**
     * Matching is tried by reportId first, then by id, and the record is prepended only if neither
     * matches. When replacing by reportId, an unlock is never lost: if the stored record is
     * unlocked and the incoming one is not, the saved record keeps isUnlocked = true. Example:
     * stored {reportId R, unlocked true} and incoming {reportId R, unlocked false} is saved as
     * unlocked true. The by-id branch does not apply this rule and stores the record as given.
     */
    fun saveAssessmentRecord(record: AssessmentRecord) {
        val history = loadAssessmentHistory().toMutableList()
        val index = history.indexOfFirst { it.reportId == record.reportId }
        if (index >= 0) {
            val old = history[index]
            history[index] = if (old.isUnlocked && !record.isUnlocked) {
                record.copy(isUnlocked = true)
            } else {
                record
            }
        } else {
            val byIdIndex = history.indexOfFirst { it.id == record.id }
            if (byIdIndex >= 0) {
                history[byIdIndex] = record
            } else {
                history.add(0, record)
            }
        }
        saveAssessmentHistory(history)
    }

    fun deleteAssessmentRecord(id: String) {
        val history = loadAssessmentHistory().filter { it.id != id }
        saveAssessmentHistory(history)
    }

    /**
     * Marks every history record with this reportId as unlocked and also adds the id to the
     * separate unlocked-report set. isReportUnlockedForReport therefore returns true even when no
     * history record matched.
     */
    fun unlockAssessmentRecord(reportId: String) {
        val next = loadAssessmentHistory().map {
            if (it.reportId == reportId) it.copy(isUnlocked = true) else it
        }
        saveAssessmentHistory(next)
        setReportUnlockedForReport(reportId, true)
    }

    /**
     * Unlike the reportId variant, an unknown id returns early with nothing written, and the
     * unlocked-report set is not touched.
     */
    fun unlockAssessmentRecordById(id: String) {
        val history = loadAssessmentHistory().toMutableList()
        val index = history.indexOfFirst { it.id == id }
        if (index < 0) return
        val target = history[index].copy(isUnlocked = true)
        history[index] = target
        saveAssessmentHistory(history)
        setReportUnlockedForReport(target.reportId, true)
    }

    /**
     * Each record's reportId is added to the unlocked set one at a time, and each call reloads and
     * rewrites that set.
     */
    fun unlockAllAssessmentRecords() {
        val next = loadAssessmentHistory().map { it.copy(isUnlocked = true) }
        saveAssessmentHistory(next)
        next.forEach { setReportUnlockedForReport(it.reportId, true) }
    }

    /**
     * Removes only the history key. Ids already in the unlocked-report set stay unlocked.
     */
    fun clearAssessmentHistory() {
        prefs.edit().remove(KEY_ASSESSMENT_HISTORY).apply()
    }

    /**
     * Answers only from the unlocked-report id set, so the result matches
     * isReportUnlockedForReport for the same reportId.
     */
    fun isReportDirectlyUnlocked(reportId: String, destinationCode: String?): Boolean {
        return isReportUnlockedForReport(reportId)
    }

    // MARK: - 自查历史
    fun loadFreeSelfCheckHistory(): List<FreeSelfCheckRecord> {
        return readJsonList(KEY_FREE_SELF_CHECK)
    }

    fun saveFreeSelfCheckHistory(history: List<FreeSelfCheckRecord>) {
        prefs.edit().putString(KEY_FREE_SELF_CHECK, gson.toJson(history)).apply()
    }

    /**
     * Always prepends with no duplicate check, so saving the same record twice yields two entries.
     */
    fun saveFreeSelfCheckRecord(record: FreeSelfCheckRecord) {
        val list = loadFreeSelfCheckHistory().toMutableList()
        list.add(0, record)
        saveFreeSelfCheckHistory(list)
    }

    fun clearFreeSelfCheckHistory() {
        prefs.edit().remove(KEY_FREE_SELF_CHECK).apply()
    }

    fun deleteFreeSelfCheckRecord(id: String) {
        val list = loadFreeSelfCheckHistory().filter { it.id != id }
        saveFreeSelfCheckHistory(list)
    }

    // MARK: - 访客ID
    fun getVisitorId(): String {
        // The id is created on first call and then persisted. A blank stored value is treated as
        // absent and replaced. The format is "v_" + epoch millis + "_" + the first 9 characters of
        // a random UUID string, which are 8 hex digits followed by a hyphen, e.g.
        // "v_<epochMs>_3f2a9c1e-".
        val existing = prefs.getString(KEY_VISITOR_ID, null)
        if (!existing.isNullOrBlank()) return existing
        val id = "v_${System.currentTimeMillis()}_${UUID.randomUUID().toString().take(9)}"
        prefs.edit().putString(KEY_VISITOR_ID, id).apply()
        return id
    }

    /**
     * Overwrites the id unconditionally. getVisitorId then returns it unless it is blank.
     */
    fun setVisitorId(id: String) {
        prefs.edit().putString(KEY_VISITOR_ID, id).apply()
    }

    // MARK: - Generic key-value
    fun getString(key: String, default: String? = null): String? {
        return prefs.getString(key, default)
    }

    /**
     * A null value removes the key, so a later getString returns the caller's default rather than
     * an empty string.
     */
    fun setString(key: String, value: String?) {
        if (value == null) prefs.edit().remove(key).apply() else prefs.edit().putString(key, value).apply()
    }

    fun getBoolean(key: String, default: Boolean = false): Boolean {
        return prefs.getBoolean(key, default)
    }

    fun setBoolean(key: String, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun getLong(key: String, default: Long = 0): Long {
        return prefs.getLong(key, default)
    }

    fun setLong(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun getInt(key: String, default: Int = 0): Int {
        return prefs.getInt(key, default)
    }

    fun setInt(key: String, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    /**
     * Uses contains() so that a stored 0 comes back as 0 and only a missing key gives null;
     * getLong alone could not tell the two apart.
     */
    fun getTimestampMs(key: String): Long? {
        return if (prefs.contains(key)) prefs.getLong(key, 0) else null
    }

    /**
     * Null removes the key, which pairs with getTimestampMs returning null.
     */
    fun setTimestampMs(key: String, epochMs: Long?) {
        if (epochMs == null) prefs.edit().remove(key).apply() else prefs.edit().putLong(key, epochMs).apply()
    }

    fun removeKey(key: String) {
        prefs.edit().remove(key).apply()
    }

    // MARK: - 当前测评草稿
    fun saveAssessmentDraft(data: AssessmentData) {
        prefs.edit().putString(KEY_ASSESSMENT_DRAFT, gson.toJson(data)).apply()
    }

    fun loadAssessmentDraft(): AssessmentData? {
        return readJsonObject(KEY_ASSESSMENT_DRAFT)
    }

    fun clearAssessmentDraft() {
        prefs.edit().remove(KEY_ASSESSMENT_DRAFT).apply()
    }

    fun saveAssessmentResult(result: AnalysisResult) {
        prefs.edit().putString(KEY_ASSESSMENT_RESULT, gson.toJson(result)).apply()
    }

    fun loadAssessmentResult(): AnalysisResult? {
        return readJsonObject(KEY_ASSESSMENT_RESULT)
    }

    fun clearAssessmentResult() {
        prefs.edit().remove(KEY_ASSESSMENT_RESULT).apply()
    }

    /**
     * Clears the draft, the result and the legacy single-report unlock flag together. The
     * per-report unlocked-id set and the assessment history are untouched.
     */
    fun clearCurrentAssessmentData() {
        clearAssessmentDraft()
        clearAssessmentResult()
        prefs.edit().remove(KEY_REPORT_UNLOCKED_LEGACY).apply()
    }

    fun clearAssessmentData() {
        clearCurrentAssessmentData()
    }

    // MARK: - Pro 评估
    fun saveProAssessmentDraft(data: ProAssessmentData) {
        prefs.edit().putString(KEY_PRO_ASSESSMENT_DRAFT, gson.toJson(data)).apply()
    }

    fun loadProAssessmentDraft(): ProAssessmentData? {
        return readJsonObject(KEY_PRO_ASSESSMENT_DRAFT)
    }

    fun clearProAssessmentDraft() {
        prefs.edit().remove(KEY_PRO_ASSESSMENT_DRAFT).apply()
    }

    /**
     * Each report gets its own key, so saving for a new reportId adds a key rather than replacing
     * another report's data.
     */
    fun saveProAssessmentForReport(reportId: String, data: ProAssessmentData) {
        prefs.edit().putString("$KEY_PRO_ASSESSMENT_PREFIX$reportId", gson.toJson(data)).apply()
    }

    fun saveF1AssessmentForReport(reportId: String, data: F1AssessmentData) {
        prefs.edit().putString("$KEY_F1_ASSESSMENT_PREFIX$reportId", gson.toJson(data)).apply()
    }

    /**
     * Checklist state is a map from item key to checked flag, kept per destination code. Missing
     * or unparsable data gives an empty map, which reads as nothing checked.
     */
    fun loadPreDepartureChecklist(destinationCode: String): Map<String, Boolean> {
        val json = prefs.getString("$KEY_PRE_DEPARTURE_CHECKLIST_PREFIX$destinationCode", null) ?: return emptyMap()
        return try {
            gson.fromJson<Map<String, Boolean>>(json, object : TypeToken<Map<String, Boolean>>() {}.type)
                ?: emptyMap()
        } catch (e: Exception) {
            emptyMap()
        }
    }

    fun savePreDepartureChecklist(destinationCode: String, checked: Map<String, Boolean>) {
        prefs.edit().putString("$KEY_PRE_DEPARTURE_CHECKLIST_PREFIX$destinationCode", gson.toJson(checked)).apply()
    }

    fun clearPreDepartureChecklist(destinationCode: String) {
        prefs.edit().remove("$KEY_PRE_DEPARTURE_CHECKLIST_PREFIX$destinationCode").apply()
    }

    // MARK: - 推送设置
    fun getPushNotificationsEnabled(): Boolean = prefs.getBoolean(KEY_PUSH_NOTIFICATIONS_ENABLED, true)
    /**
     * The getter above defaults to true, so notifications count as enabled until this is called
     * with false.
     */
    fun setPushNotificationsEnabled(value: Boolean) {
        prefs.edit().putBoolean(KEY_PUSH_NOTIFICATIONS_ENABLED, value).apply()
    }

    fun getSelectedDestinationCode(): String? = prefs.getString(KEY_SELECTED_DESTINATION, null)
    fun setSelectedDestinationCode(code: String?) {
        if (code == null) prefs.edit().remove(KEY_SELECTED_DESTINATION).apply()
        else prefs.edit().putString(KEY_SELECTED_DESTINATION, code).apply()
    }

    fun getHasPurchasedMeiqianGuide(): Boolean = prefs.getBoolean(KEY_HAS_PURCHASED_MEIQIAN_GUIDE, false)
    fun setHasPurchasedMeiqianGuide(value: Boolean) {
        prefs.edit().putBoolean(KEY_HAS_PURCHASED_MEIQIAN_GUIDE, value).apply()
    }

    /**
     * Uses the same contains() check as getTimestampMs, so an unset departure date is null rather
     * than epoch 0.
     */
    fun getPlannedDepartureEpochMs(): Long? =
        if (prefs.contains(KEY_PLANNED_DEPARTURE)) prefs.getLong(KEY_PLANNED_DEPARTURE, 0) else null

    fun setPlannedDepartureEpochMs(epochMs: Long?) {
        if (epochMs == null) prefs.edit().remove(KEY_PLANNED_DEPARTURE).apply()
        else prefs.edit().putLong(KEY_PLANNED_DEPARTURE, epochMs).apply()
    }

    fun getMembershipExpiryEpochMs(): Long? =
        if (prefs.contains(KEY_MEMBERSHIP_EXPIRY_MS)) prefs.getLong(KEY_MEMBERSHIP_EXPIRY_MS, 0L) else null

    fun setMembershipExpiryEpochMs(epochMs: Long?) {
        if (epochMs == null) prefs.edit().remove(KEY_MEMBERSHIP_EXPIRY_MS).apply()
        else prefs.edit().putLong(KEY_MEMBERSHIP_EXPIRY_MS, epochMs).apply()
    }

    fun getMembershipProductId(): String? =
        prefs.getString(KEY_MEMBERSHIP_PRODUCT_ID, null)

    /**
     * Both null and the empty string clear the stored product id.
     */
    fun setMembershipProductId(productId: String?) {
        if (productId.isNullOrEmpty()) {
            prefs.edit().remove(KEY_MEMBERSHIP_PRODUCT_ID).apply()
        } else {
            prefs.edit().putString(KEY_MEMBERSHIP_PRODUCT_ID, productId).apply()
        }
    }

    /**
     * Active only while the stored expiry is strictly in the future. With expiry E, a check at
     * time E or later returns false, and no stored expiry also returns false.
     */
    fun isMembershipActive(): Boolean {
        val exp = getMembershipExpiryEpochMs() ?: return false
        return exp > System.currentTimeMillis()
    }

    /**
     * Removes expiry and product id in one edit, so they are cleared together.
     */
    fun clearMembershipStatus() {
        prefs.edit()
            .remove(KEY_MEMBERSHIP_EXPIRY_MS)
            .remove(KEY_MEMBERSHIP_PRODUCT_ID)
            .apply()
    }

    /**
     * Stored as a flat map of five string entries. The timestamp is the save time in epoch millis
     * written as a decimal string, so readers must parse it back to a number. Only one pending
     * purchase is kept, and a new call overwrites the previous one.
     */
    fun savePendingMembershipPurchase(productId: String, planId: String, tradeNo: String, visitorId: String) {
        val map = mapOf(
            "productId" to productId,
            "planId" to planId,
            "tradeNo" to tradeNo,
            "visitorId" to visitorId,
            "timestamp" to System.currentTimeMillis().toString()
        )
        prefs.edit().putString(KEY_PENDING_MEMBERSHIP_PURCHASE, gson.toJson(map)).apply()
    }

    /**
     * Returns null for both an absent key and unparsable JSON.
     */
    fun loadPendingMembershipPurchase(): Map<String, String>? {
        val json = prefs.getString(KEY_PENDING_MEMBERSHIP_PURCHASE, null) ?: return null
        return try {
            gson.fromJson<Map<String, String>>(json, object : TypeToken<Map<String, String>>() {}.type)
        } catch (e: Exception) {
            null
        }
    }

    fun clearPendingMembershipPurchase() {
        prefs.edit().remove(KEY_PENDING_MEMBERSHIP_PURCHASE).apply()
    }

    /**
     * Parses the stored JSON id list on every call; there is no cache.
     */
    fun isReportUnlockedForReport(reportId: String): Boolean = reportId in loadUnlockedReportIds()

    fun setReportUnlocked(reportId: String, unlocked: Boolean) {
        setReportUnlockedForReport(reportId, unlocked)
    }

    /**
     * Adding an id that is already present, or removing one that is absent, leaves the set
     * unchanged but still rewrites it.
     */
    fun setReportUnlockedForReport(reportId: String, unlocked: Boolean) {
        val ids = loadUnlockedReportIds().toMutableSet()
        if (unlocked) ids.add(reportId) else ids.remove(reportId)
        saveUnlockedReportIds(ids)
    }

    /**
     * A single legacy flag, independent of the per-report id set. setReportUnlockedForReport does
     * not change it, and clearCurrentAssessmentData removes it.
     */
    fun isCurrentReportUnlocked(): Boolean {
        return prefs.getBoolean(KEY_REPORT_UNLOCKED_LEGACY, false)
    }

    fun setCurrentReportUnlocked(unlocked: Boolean) {
        prefs.edit().putBoolean(KEY_REPORT_UNLOCKED_LEGACY, unlocked).apply()
    }

    /**
     * Stored as a JSON array and read back as a set, so duplicate ids in stored data collapse into
     * one. Corrupt data reads as no reports unlocked.
     */
    private fun loadUnlockedReportIds(): Set<String> {
        val json = prefs.getString(KEY_UNLOCKED_REPORTS, null) ?: return emptySet()
        return try {
            gson.fromJson<List<String>>(json, object : TypeToken<List<String>>() {}.type)?.toSet() ?: emptySet()
        } catch (e: Exception) {
            emptySet()
        }
    }

    private fun saveUnlockedReportIds(ids: Set<String>) {
        prefs.edit().putString(KEY_UNLOCKED_REPORTS, gson.toJson(ids.toList())).apply()
    }

    // MARK: - AI Analysis
    fun loadReportAIAnalysis(reportId: String): AIAnalyzeResponse? {
        // Cached AI analysis is keyed by reportId. Absent or unparsable JSON returns null, so
        // callers can treat null as not yet cached.
        val key = "$KEY_REPORT_AI_ANALYSIS_PREFIX$reportId"
        val json = prefs.getString(key, null) ?: return null
        return try {
            gson.fromJson(json, AIAnalyzeResponse::class.java)
        } catch (e: Exception) {
            null
        }
    }

    fun saveReportAIAnalysis(reportId: String, response: AIAnalyzeResponse) {
        prefs.edit().putString("$KEY_REPORT_AI_ANALYSIS_PREFIX$reportId", gson.toJson(response)).apply()
    }

    /** 是否已存有该目的国的 AI 顾问会话。 */
    fun hasAIConsultantCountryChat(destinationCode: String): Boolean =
        prefs.getString(KEY_AI_CONSULTANT_COUNTRY_CHAT_PREFIX + destinationCode, null) != null

    fun getAiConsultantFreeMessagesSent(): Int {
        // The stored count is valid only for the day saved beside it. If that day is not today's
        // local ISO date, the method reports 0 without clearing the stale value.
        val today = LocalDate.now(ZoneId.systemDefault()).toString()
        return if (prefs.getString(KEY_AI_CONSULTANT_FREE_DAY, null) == today) {
            prefs.getInt(KEY_AI_CONSULTANT_FREE_SENT, 0)
        } else {
            0
        }
    }

    fun incrementAiConsultantFreeMessagesSent() {
        // Starts from 0 when the stored day is not today, then writes today's date and the new
        // count in one edit. Example: an earlier day with count 5 becomes today with count 1, and
        // a second call the same day makes it 2. Day boundaries follow the device's default time
        // zone.
        val today = LocalDate.now(ZoneId.systemDefault()).toString()
        val current = if (prefs.getString(KEY_AI_CONSULTANT_FREE_DAY, null) == today) {
            prefs.getInt(KEY_AI_CONSULTANT_FREE_SENT, 0)
        } else {
            0
        }
        prefs.edit()
            .putString(KEY_AI_CONSULTANT_FREE_DAY, today)
            .putInt(KEY_AI_CONSULTANT_FREE_SENT, current + 1)
            .apply()
    }

    /**
     * Returns the raw stored day and count without checking whether the day is today, so callers
     * must compare the day themselves. An absent day comes back as "".
     */
    fun getAiConsultantMemberUsage(): Pair<String, Int> =
        (prefs.getString(KEY_AI_CONSULTANT_MEMBER_DAY, "") ?: "") to
            prefs.getInt(KEY_AI_CONSULTANT_MEMBER_SENT, 0)

    /**
     * Follows the same daily reset rule as the free counter: the count becomes the previous count
     * plus 1 when the stored day is today, otherwise 1.
     */
    fun incrementAiConsultantMemberDailyMessage() {
        val today = LocalDate.now(ZoneId.systemDefault()).toString()
        val prev = getAiConsultantMemberUsage()
        val next = if (prev.first == today) prev.second + 1 else 1
        prefs.edit()
            .putString(KEY_AI_CONSULTANT_MEMBER_DAY, today)
            .putInt(KEY_AI_CONSULTANT_MEMBER_SENT, next)
            .apply()
    }

    // MARK: - VisaCase
    fun loadVisaCases(): List<VisaCase> =
        readJsonList<VisaCase>(KEY_VISA_CASES).filterNot { it.deleted == true }

    /**
     * Writes exactly the given list. A list taken from loadVisaCases hides cases marked deleted,
     * so saving it back drops those soft-deleted cases from storage.
     */
    fun saveVisaCases(cases: List<VisaCase>) {
        prefs.edit().putString(KEY_VISA_CASES, gson.toJson(cases)).apply()
    }

    /**
     * Works on the raw stored list including deleted cases, so soft-deleted entries are kept. A
     * new case is prepended.
     */
    fun upsertVisaCase(case: VisaCase) {
        val all = readJsonList<VisaCase>(KEY_VISA_CASES).toMutableList()
        val idx = all.indexOfFirst { it.id == case.id }
        if (idx >= 0) all[idx] = case else all.add(0, case)
        prefs.edit().putString(KEY_VISA_CASES, gson.toJson(all)).apply()
    }

    /**
     * May return a case marked deleted, since it reads the unfiltered list.
     */
    fun getVisaCase(id: String): VisaCase? =
        readJsonList<VisaCase>(KEY_VISA_CASES).firstOrNull { it.id == id }

    /**
     * Creates a fresh case when no current id is stored, the id is not found, or the case is
     * marked deleted. The new case is stored before it is made current, so the current id never
     * points at a case missing from storage.
     */
    fun getCurrentCase(): VisaCase {
        val id = getCurrentCaseId()
        if (id != null) {
            val vc = getVisaCase(id)
            if (vc != null && vc.deleted != true) return vc
        }
        val newCase = VisaCase.create()
        upsertVisaCase(newCase)
        setCurrentCaseId(newCase.id)
        return newCase
    }

    fun getCurrentCaseId(): String? = prefs.getString(KEY_VISA_CURRENT_CASE, null)

    /**
     * Null or empty clears the current case, so the next getCurrentCase creates a new one.
     */
    fun setCurrentCaseId(id: String?) {
        if (id.isNullOrEmpty()) prefs.edit().remove(KEY_VISA_CURRENT_CASE).apply()
        else prefs.edit().putString(KEY_VISA_CURRENT_CASE, id).apply()
    }

    // MARK: - VisaTask
    fun loadTasksForCase(caseId: String): List<VisaTask> =
        readJsonList(KEY_VISA_TASKS_PREFIX + caseId)

    /**
     * Replaces the entire task list for this case.
     */
    fun saveTasksForCase(caseId: String, tasks: List<VisaTask>) {
        prefs.edit().putString(KEY_VISA_TASKS_PREFIX + caseId, gson.toJson(tasks)).apply()
    }

    // MARK: - VIP Reviews
    fun submitVipReview(
        caseId: String,
        reportId: String?,
        interviewDate: String?,
        concerns: List<String>,
        notes: String
    ): VipReviewSubmission {
        // The id joins "vip_review_", the current epoch millis and the first 8 characters of a
        // random UUID, lowercased. Status starts as "submitted", and submittedAt is an ISO-8601
        // UTC instant string.
        val review = VipReviewSubmission(
            id = "vip_review_${System.currentTimeMillis()}_${UUID.randomUUID().toString().take(8).lowercase(Locale.US)}",
            caseId = caseId,
            reportId = reportId,
            interviewDate = interviewDate,
            concernTags = concerns,
            notes = notes,
            submittedAt = Instant.now().toString(),
            status = "submitted"
        )
        // Appended at the end, so reviews stay oldest-first, unlike the newest-first lists
        // elsewhere in this class.
        val existing = getVipReviews(caseId).toMutableList()
        existing.add(review)
        prefs.edit().putString(KEY_VIP_REVIEWS_PREFIX + caseId, gson.toJson(existing)).apply()
        return review
    }

    fun getVipReviews(caseId: String): List<VipReviewSubmission> =
        readJsonList(KEY_VIP_REVIEWS_PREFIX + caseId)

    // MARK: - My Applications
    fun loadLocalApplications(): List<ApplicationItem> =
        readJsonList<ApplicationItem>(KEY_MY_APPLICATIONS).map { it.copy(isLocal = true) }

    /**
     * Writes entries as given. loadLocalApplications sets isLocal = true on every entry when
     * reading, whatever was stored.
     */
    fun saveLocalApplications(apps: List<ApplicationItem>) {
        prefs.edit().putString(KEY_MY_APPLICATIONS, gson.toJson(apps)).apply()
    }

    /**
     * Prepends without checking for an existing id.
     */
    fun addLocalApplication(app: ApplicationItem) {
        val apps = loadLocalApplications().toMutableList()
        apps.add(0, app.copy(isLocal = true))
        saveLocalApplications(apps)
    }

    /**
     * Goes through loadLocalApplications, so every remaining entry is rewritten with isLocal =
     * true.
     */
    fun deleteLocalApplication(id: String) {
        saveLocalApplications(loadLocalApplications().filterNot { it.id == id })
    }

    // MARK: - Study profile & preflight
    fun loadStudyProfile(): StudyProfile? =
        readJsonObject<StudyProfile>(KEY_STUDY_PROFILE)?.withMigratedLanguageFields()

    fun loadPreflightState(): PreflightState? =
        readJsonObject<PreflightState>(KEY_PREFLIGHT_STATE)

    fun savePreflightState(state: PreflightState) {
        prefs.edit().putString(KEY_PREFLIGHT_STATE, gson.toJson(state)).apply()
    }

    fun loadPreflightCountries(): List<CountryRequirementDTO> =
        readJsonList(KEY_PREFLIGHT_COUNTRIES)

    fun savePreflightCountries(countries: List<CountryRequirementDTO>) {
        prefs.edit().putString(KEY_PREFLIGHT_COUNTRIES, gson.toJson(countries)).apply()
    }

    /**
     * Stores the profile as given. loadStudyProfile applies withMigratedLanguageFields to what it
     * reads but does not write the migrated form back.
     */
    fun saveStudyProfile(profile: StudyProfile) {
        prefs.edit().putString(KEY_STUDY_PROFILE, gson.toJson(profile)).apply()
    }

    fun loadStudyShortlistIds(): Set<String> = loadStudyShortlistIdsList().toSet()

    /**
     * Ids are sorted before writing, so the same set always produces the same JSON regardless of
     * insertion order.
     */
    fun saveStudyShortlistIds(ids: Set<String>) {
        prefs.edit().putString(KEY_STUDY_SHORTLIST, gson.toJson(ids.toList().sorted())).apply()
    }

    fun loadStudyMaterialTasks(): List<StudyMaterialTask> =
        readJsonList(KEY_STUDY_MATERIAL_TASKS)

    fun saveStudyMaterialTasks(tasks: List<StudyMaterialTask>) {
        prefs.edit().putString(KEY_STUDY_MATERIAL_TASKS, gson.toJson(tasks)).apply()
    }

    fun loadStudyImprovementItems(): List<ImprovementItem> =
        readJsonList(KEY_STUDY_IMPROVEMENT_ITEMS)

    fun saveStudyImprovementItems(items: List<ImprovementItem>) {
        prefs.edit().putString(KEY_STUDY_IMPROVEMENT_ITEMS, gson.toJson(items)).apply()
    }

    fun loadStudyInsightReadIds(): Set<String> =
        readJsonList<String>(KEY_STUDY_INSIGHT_READ_IDS).toSet()

    /**
     * Returns without writing when the id is already recorded. Otherwise it stores the previous
     * set plus the id as a sorted list.
     */
    fun markStudyInsightRead(id: String) {
        val next = loadStudyInsightReadIds()
        if (next.contains(id)) return
        prefs.edit().putString(
            KEY_STUDY_INSIGHT_READ_IDS,
            gson.toJson((next + id).sorted())
        ).apply()
    }

    /**
     * Keeps one flag per page name, stored under the prefix plus the page string.
     */
    fun isGuideBannerDismissed(page: String): Boolean =
        prefs.getBoolean("$KEY_GUIDE_BANNER_DISMISSED_PREFIX$page", false)

    fun dismissGuideBanner(page: String) {
        prefs.edit().putBoolean("$KEY_GUIDE_BANNER_DISMISSED_PREFIX$page", true).apply()
    }

    fun hasUsedFreeMockInterview(): Boolean =
        prefs.getBoolean(KEY_STUDY_MOCK_INTERVIEW_FREE_USED, false)

    /**
     * Once set, hasUsedFreeMockInterview stays true until the key is removed.
     */
    fun markFreeMockInterviewUsed() {
        prefs.edit().putBoolean(KEY_STUDY_MOCK_INTERVIEW_FREE_USED, true).apply()
    }

    /**
     * Stored as a JSON list; loadStudyShortlistIds turns it into a set, and a corrupt value reads
     * as an empty shortlist.
     */
    private fun loadStudyShortlistIdsList(): List<String> =
        readJsonList(KEY_STUDY_SHORTLIST)
}
