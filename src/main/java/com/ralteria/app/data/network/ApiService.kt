/*
 * Declares the Retrofit contract the app uses to reach its backend: each suspend method maps one
 * HTTP verb and path, relative to the client's base URL, to a request body, header or query values
 * and a deserialized response. Calls suspend until the response arrives, and Retrofit throws
 * rather than returning null when the status is not 2xx or the network fails. Auth and profile
 * calls take the Authorization value as an explicit argument and send it verbatim, while the v2
 * study, community and config calls declare no header. Older endpoints return flat response types,
 * whereas most v2 study endpoints wrap their payload in StudyApiDataResponse<T>, so callers unwrap
 * the two styles differently.
 */
package com.ralteria.app.data.network

import com.ralteria.app.data.model.AdmissionCase
import com.ralteria.app.data.model.ApplicationCreateRequest
import com.ralteria.app.data.model.ApplicationItem
import com.ralteria.app.data.model.AssessmentEvaluateRequest
import com.ralteria.app.data.model.AssessmentResult
import com.ralteria.app.data.model.CommunityBlockRequest
import com.ralteria.app.data.model.CommunityBlockResponse
import com.ralteria.app.data.model.CommunityCommentsResponse
import com.ralteria.app.data.model.CommunityLikeRequest
import com.ralteria.app.data.model.CommunityLikeResponse
import com.ralteria.app.data.model.CommunityMyPostsResponse
import com.ralteria.app.data.model.CommunityReportRequest
import com.ralteria.app.data.model.CommunityReportResponse
import com.ralteria.app.data.model.CommunitySubmitCommentRequest
import com.ralteria.app.data.model.CommunitySubmitCommentResponse
import com.ralteria.app.data.model.CommunitySubmitRequest
import com.ralteria.app.data.model.CommunitySubmitResponse
import com.ralteria.app.data.model.DeepReport
import com.ralteria.app.data.model.DeepReportGenerateRequest
import com.ralteria.app.data.model.EssayAiCheckResponse
import com.ralteria.app.data.model.EssayGenerateRequest
import com.ralteria.app.data.model.EssayGenerateResponse
import com.ralteria.app.data.model.EssayPolishResponse
import com.ralteria.app.data.model.EssayTextRequest
import com.ralteria.app.data.model.GpaCalculatorRequest
import com.ralteria.app.data.model.GpaCalculatorResponse
import com.ralteria.app.data.model.InsightListResponse
import com.ralteria.app.data.model.MockInterviewRequest
import com.ralteria.app.data.model.MockInterviewResult
import com.ralteria.app.data.model.OutcomeCalcResult
import com.ralteria.app.data.model.OutcomeReportPayload
import com.ralteria.app.data.model.PreflightCheckBody
import com.ralteria.app.data.model.PreflightCheckResponse
import com.ralteria.app.data.model.PreflightCountriesResponse
import com.ralteria.app.data.model.PreflightOutcomeBody
import com.ralteria.app.data.model.PreflightState
import com.ralteria.app.data.model.PreflightStatePutRequest
import com.ralteria.app.data.model.SchoolItem
import com.ralteria.app.data.model.SchoolMatchRequest
import com.ralteria.app.data.model.SchoolMatchResult
import com.ralteria.app.data.model.StudyApiDataResponse
import com.ralteria.app.data.model.StudyImprovementSaveRequest
import com.ralteria.app.data.model.StudyImprovementSyncData
import com.ralteria.app.data.model.StudyPipelineSaveRequest
import com.ralteria.app.data.model.StudyPipelineSyncData
import com.ralteria.app.data.model.StudyProfileSaveRequest
import com.ralteria.app.data.model.StudyProfileSyncData
import com.ralteria.app.data.model.StudyRouteDTO
import com.ralteria.app.data.model.StudyShortlistSaveRequest
import com.ralteria.app.data.model.StudyShortlistSyncData

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit 接口定义 — 与 RalteRia 后端 API 对齐
 */
interface ApiService {

    // ══════════════════════════════════════════════════════════════════════════
    //  认证 Auth
    // ══════════════════════════════════════════════════════════════════════════

    @POST("api/auth/register")
    suspend fun register(@Body request: RegisterRequest): AuthResponse

    /**
     * Returns the same AuthResponse type as register, so callers can handle both sign-in paths
     * with one code path.
     */
    @POST("api/auth/login")
    suspend fun login(@Body request: LoginRequest): AuthResponse

    /**
     * The header string is sent exactly as passed, so any scheme prefix such as a bearer label
     * must already be part of the argument.
     */
    @POST("api/auth/verify-token")
    suspend fun verifyToken(
        @Header("Authorization") authorization: String
    ): VerifyTokenResponse

    /**
     * Reads the profile for whichever account the Authorization value identifies; there is no user
     * id parameter.
     */
    @GET("api/auth/profile")
    suspend fun getProfile(
        @Header("Authorization") token: String
    ): ProfileResponse

    /**
     * Needs both the Authorization header and the update body; the result is only a BaseResponse,
     * so the updated profile has to be fetched again with getProfile.
     */
    @PUT("api/auth/profile")
    suspend fun updateProfile(
        @Header("Authorization") token: String,
        @Body request: UpdateProfileRequest
    ): BaseResponse

    /**
     * Sends no body; the account being logged out is identified only by the header value.
     */
    @POST("api/auth/logout")
    suspend fun logout(
        @Header("Authorization") token: String
    ): BaseResponse

    /**
     * Uses POST on a dedicated path rather than HTTP DELETE, and like logout relies solely on the
     * Authorization header.
     */
    @POST("api/auth/delete-account")
    suspend fun deleteAccount(
        @Header("Authorization") token: String
    ): BaseResponse

    // ══════════════════════════════════════════════════════════════════════════
    //  AI 服务
    // ══════════════════════════════════════════════════════════════════════════

    @POST("api/ai/chat")
    suspend fun aiChat(@Body request: AIChatRequest): AIChatResponse

    /**
     * Like aiChat, it declares no Authorization header, so the request object is the only input
     * sent.
     */
    @POST("api/ai/analyze")
    suspend fun aiAnalyze(@Body request: AIAnalyzeRequest): AIAnalyzeResponse

    // ══════════════════════════════════════════════════════════════════════════
    //  会员状态
    // ══════════════════════════════════════════════════════════════════════════

    @GET("api/membership/status")
    suspend fun getMembershipStatus(
        @Query("userId") userId: String
    ): MembershipStatusResponse

    // ══════════════════════════════════════════════════════════════════════════
    //  配置
    // ══════════════════════════════════════════════════════════════════════════

    @GET("api/config")
    suspend fun getGlobalConfig(): GlobalConfigResponse

    /**
     * The config getters take no arguments and return fixed response types, so results depend only
     * on the server state.
     */
    @GET("api/config/products")
    suspend fun getProductConfig(): ProductConfigResponse

    @GET("api/config/release-notes")
    suspend fun getReleaseNotes(): ReleaseNotesResponse

    @GET("api/announcement/latest")
    suspend fun getLatestAnnouncement(): AnnouncementResponse

    // ══════════════════════════════════════════════════════════════════════════
    //  购买/兑换
    // ══════════════════════════════════════════════════════════════════════════

    @POST("api/purchases/verify")
    suspend fun verifyPurchase(@Body request: VerifyPurchaseRequest): VerifyPurchaseResponse

    /**
     * Code redemption shares nothing with verifyPurchase beyond the path prefix; each has its own
     * request and response types.
     */
    @POST("api/codes/verify")
    suspend fun verifyCode(@Body request: VerifyCodeRequest): VerifyCodeResponse

    // ══════════════════════════════════════════════════════════════════════════
    //  埋点
    // ══════════════════════════════════════════════════════════════════════════

    @POST("api/track")
    suspend fun track(@Body request: TrackRequest): BaseResponse

    // ══════════════════════════════════════════════════════════════════════════
    //  支付宝
    // ══════════════════════════════════════════════════════════════════════════

    @POST("api/alipay/create-order")
    suspend fun createAlipayOrder(@Body request: AlipayOrderRequest): AlipayOrderResponse

    // ══════════════════════════════════════════════════════════════════════════
    //  广告位横幅
    // ══════════════════════════════════════════════════════════════════════════

    @POST("api/ad-banner")
    suspend fun trackAdBanner(@Body request: AdBannerTrackRequest): BaseResponse

    /**
     * Shares the path of trackAdBanner; only the HTTP method decides whether a banner is fetched
     * (GET) or an event is recorded (POST).
     */
    @GET("api/ad-banner")
    suspend fun getAdBanner(): AdBannerResponse

    // ══════════════════════════════════════════════════════════════════════════
    //  Study Go — 学习留学工具链
    // ══════════════════════════════════════════════════════════════════════════

    @POST("api/v2/study/school/match")
    suspend fun matchSchools(@Body request: SchoolMatchRequest): StudyApiDataResponse<SchoolMatchResult>

    /**
     * Retrofit drops null query values, so listAdmissionCases() requests
     * cases/list?page=1&limit=20, and passing school "X" adds school=X ahead of page.
     */
    @GET("api/v2/study/cases/list")
    suspend fun listAdmissionCases(
        @Query("school") school: String? = null,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20
    ): StudyApiDataResponse<List<AdmissionCase>>

    /**
     * The id travels as a query value, not a path segment, so Retrofit URL-encodes it as a
     * parameter.
     */
    @GET("api/v2/study/school/detail")
    suspend fun getSchoolDetail(@Query("id") id: String): StudyApiDataResponse<SchoolItem>

    /**
     * With defaults the URL is school/search?limit=50; a non-null country adds country=<value>.
     */
    @GET("api/v2/study/school/search")
    suspend fun searchSchools(
        @Query("limit") limit: Int = 50,
        @Query("country") country: String? = null
    ): StudyApiDataResponse<List<SchoolItem>>

    /**
     * Polishing and the AI check both send EssayTextRequest, so one request object can serve both
     * calls.
     */
    @POST("api/v2/study/essay/polish")
    suspend fun polishEssay(@Body request: EssayTextRequest): StudyApiDataResponse<EssayPolishResponse>

    @POST("api/v2/study/essay/generate")
    suspend fun generateEssay(@Body request: EssayGenerateRequest): StudyApiDataResponse<EssayGenerateResponse>

    @POST("api/v2/study/essay/ai-check")
    suspend fun checkEssayAi(@Body request: EssayTextRequest): StudyApiDataResponse<EssayAiCheckResponse>

    /**
     * POST on this path asks the server to build a report from the request, and the GET below
     * reads one back with no arguments.
     */
    @POST("api/v2/study/report/deep-analysis")
    suspend fun generateDeepReport(@Body request: DeepReportGenerateRequest): StudyApiDataResponse<DeepReport>

    @GET("api/v2/study/report/deep-analysis")
    suspend fun getDeepReport(): StudyApiDataResponse<DeepReport>

    /**
     * Returns InsightListResponse directly rather than the StudyApiDataResponse wrapper used by
     * its neighbours.
     */
    @GET("api/v2/study/insight/list")
    suspend fun getStudyInsights(): InsightListResponse

    /**
     * Lives under api/v2/common instead of api/v2/study, although it uses the same response
     * wrapper.
     */
    @POST("api/v2/common/assessment/evaluate")
    suspend fun evaluateAssessment(@Body request: AssessmentEvaluateRequest): StudyApiDataResponse<AssessmentResult>

    @POST("api/v2/study/ai/mock-interview")
    suspend fun mockInterview(@Body request: MockInterviewRequest): StudyApiDataResponse<MockInterviewResult>

    /**
     * Creation returns the new ApplicationItem, which carries the values that updateApplication
     * and getApplicationList work with later.
     */
    @POST("api/v2/study/application/create")
    suspend fun createApplication(@Body request: ApplicationCreateRequest): StudyApiDataResponse<ApplicationItem>

    @GET("api/v2/study/application/list")
    suspend fun getApplicationList(): StudyApiDataResponse<List<ApplicationItem>>

    /**
     * The id fills the {id} segment and is URL-encoded, so a slash in it becomes %2F instead of a
     * new path level. The body is a plain string map that the converter serializes as a JSON
     * object.
     */
    @PUT("api/v2/study/application/{id}")
    suspend fun updateApplication(
        @Path("id") id: String,
        @Body request: Map<String, String>
    ): StudyApiDataResponse<ApplicationItem>

    /**
     * Each profile, shortlist, improvement and pipeline pair uses GET and PUT on one path, and the
     * PUT response returns the same SyncData type the GET reads.
     */
    @GET("api/v2/study/profile")
    suspend fun getStudyProfile(): StudyApiDataResponse<StudyProfileSyncData>

    @PUT("api/v2/study/profile")
    suspend fun saveStudyProfile(@Body request: StudyProfileSaveRequest): StudyApiDataResponse<StudyProfileSyncData>

    @GET("api/v2/study/shortlist")
    suspend fun getStudyShortlist(): StudyApiDataResponse<StudyShortlistSyncData>

    @PUT("api/v2/study/shortlist")
    suspend fun saveStudyShortlist(@Body request: StudyShortlistSaveRequest): StudyApiDataResponse<StudyShortlistSyncData>

    @GET("api/v2/study/improvement")
    suspend fun getStudyImprovements(): StudyApiDataResponse<StudyImprovementSyncData>

    @PUT("api/v2/study/improvement")
    suspend fun saveStudyImprovements(@Body request: StudyImprovementSaveRequest): StudyApiDataResponse<StudyImprovementSyncData>

    @GET("api/v2/study/pipeline")
    suspend fun getStudyPipeline(): StudyApiDataResponse<StudyPipelineSyncData>

    @PUT("api/v2/study/pipeline")
    suspend fun saveStudyPipeline(@Body request: StudyPipelineSaveRequest): StudyApiDataResponse<StudyPipelineSyncData>

    /**
     * Sends the grades in GpaCalculatorRequest and receives the computed GpaCalculatorResponse
     * inside the study wrapper.
     */
    @POST("api/v2/study/tools/gpa-calculator")
    suspend fun calculateGpa(@Body request: GpaCalculatorRequest): StudyApiDataResponse<GpaCalculatorResponse>

    // ══════════════════════════════════════════════════════════════════════════
    //  出国留学衔接包
    // ══════════════════════════════════════════════════════════════════════════

    @GET("api/v2/study/preflight/countries")
    suspend fun getPreflightCountries(): StudyApiDataResponse<PreflightCountriesResponse>

    /**
     * Country is a required non-null query value here, unlike the optional country in
     * searchSchools.
     */
    @GET("api/v2/study/preflight/routes")
    suspend fun getPreflightRoutes(@Query("country") country: String): StudyApiDataResponse<List<StudyRouteDTO>>

    /**
     * Fetches one route by its id in the path, returning a single StudyRouteDTO where the list
     * call returns a list.
     */
    @GET("api/v2/study/preflight/routes/{id}")
    suspend fun getPreflightRoute(@Path("id") id: String): StudyApiDataResponse<StudyRouteDTO>

    /**
     * The check endpoint takes its own PreflightCheckBody, separate from the state that
     * getPreflightState and putPreflightState read and write.
     */
    @POST("api/v2/study/preflight/check")
    suspend fun checkPreflight(@Body request: PreflightCheckBody): StudyApiDataResponse<PreflightCheckResponse>

    @GET("api/v2/study/preflight/state")
    suspend fun getPreflightState(): StudyApiDataResponse<PreflightState>

    /**
     * Writes the state through the same path the GET reads from and returns the resulting
     * PreflightState.
     */
    @PUT("api/v2/study/preflight/state")
    suspend fun putPreflightState(@Body request: PreflightStatePutRequest): StudyApiDataResponse<PreflightState>

    /**
     * Both outcome calls send PreflightOutcomeBody, so one body can be computed with calc and then
     * turned into a report without being rebuilt.
     */
    @POST("api/v2/study/preflight/outcome/calc")
    suspend fun calcPreflightOutcome(@Body request: PreflightOutcomeBody): StudyApiDataResponse<OutcomeCalcResult>

    @POST("api/v2/study/preflight/outcome/report")
    suspend fun reportPreflightOutcome(@Body request: PreflightOutcomeBody): StudyApiDataResponse<OutcomeReportPayload>

    // 行政区划（国内地址）
    @GET("api/geo/china")
    suspend fun getChinaDivisions(
        @Query("level") level: String,
        @Query("code") code: String? = null
    ): ChinaGeoResponse

    // ══════════════════════════════════════════════════════════════════════════
    //  健康检查
    // ══════════════════════════════════════════════════════════════════════════

    @GET("api/health")
    suspend fun healthCheck(): HealthCheckResponse

    // ══════════════════════════════════════════════════════════════════════════
    //  社区 Forum
    // ══════════════════════════════════════════════════════════════════════════

    @GET("api/community/posts")
    suspend fun getCommunityPosts(): com.ralteria.app.data.model.CommunityPostsResponse

    /**
     * Shares its path with getCommunityPosts; GET lists posts and POST submits one.
     */
    @POST("api/community/posts")
    suspend fun submitCommunityPost(@Body request: CommunitySubmitRequest): CommunitySubmitResponse

    /**
     * The author is chosen by an explicit authorId query value rather than by a header.
     */
    @GET("api/community/posts/my")
    suspend fun getMyCommunityPosts(@Query("authorId") authorId: String): CommunityMyPostsResponse

    /**
     * The postId fills the path segment while the like details travel in the body.
     */
    @POST("api/community/posts/{postId}/like")
    suspend fun likeCommunityPost(
        @Path("postId") postId: String,
        @Body request: CommunityLikeRequest
    ): CommunityLikeResponse

    /**
     * Posting a comment uses POST on the same path that getCommunityComments reads with GET.
     */
    @POST("api/community/posts/{postId}/comments")
    suspend fun submitCommunityComment(
        @Path("postId") postId: String,
        @Body request: CommunitySubmitCommentRequest
    ): CommunitySubmitCommentResponse

    /**
     * With defaults, a call for post "p1" requests posts/p1/comments?page=1&pageSize=20.
     */
    @GET("api/community/posts/{postId}/comments")
    suspend fun getCommunityComments(
        @Path("postId") postId: String,
        @Query("page") page: Int = 1,
        @Query("pageSize") pageSize: Int = 20
    ): CommunityCommentsResponse

    /**
     * Reporting and blocking carry their targets entirely in the request bodies, with no path
     * parameters.
     */
    @POST("api/community/report")
    suspend fun reportCommunityContent(@Body request: CommunityReportRequest): CommunityReportResponse

    @POST("api/community/block")
    suspend fun blockCommunityUser(@Body request: CommunityBlockRequest): CommunityBlockResponse

    // ══════════════════════════════════════════════════════════════════════════
    //  广告弹窗 Ad Popup (运营配置)
    // ══════════════════════════════════════════════════════════════════════════

    @GET("api/ad-popup/active")
    suspend fun getActiveAdPopup(
        @Query("platform") platform: String = "android",
        @Query("version") version: String,
        @Query("isMember") isMember: String
    ): AdPopupActiveResponse

    /**
     * Tracking sends only the body; the active popup itself is read through the GET above, where
     * platform defaults to "android" and version and isMember must be supplied as strings.
     */
    @POST("api/ad-popup/track")
    suspend fun trackAdPopup(@Body body: AdPopupTrackRequest): BaseResponse
}
