/*
 * Sends analytics events to the server without blocking the caller. Every trackEvent overload and
 * trackPageView ends in the first trackEvent. That method builds the request at once on the
 * calling thread and then sends it in a coroutine on a scope shared by the whole service.
 */
package com.ralteria.app.data.service

import com.google.gson.Gson
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.network.TrackRequest
import com.ralteria.app.data.storage.StorageService
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * 埋点：事件 fire-and-forget 发到 POST api/track，失败只记日志，不影响界面。
 * 每个事件带访客 id、已登录时的用户 id 和设备时间。
 */
@Singleton
class TrackingService @Inject constructor(
    private val api: ApiService,
    private val storage: StorageService,
    private val gson: Gson,
) {
    /**
     * SupervisorJob keeps one failed send from cancelling the scope and every send after it.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /** context 是事件所在页面/场景；category 为其旧称，二者只传其一。 */
    fun trackEvent(
        eventType: String,
        payload: Map<String, Any?> = emptyMap(),
        context: String? = null,
        category: String? = null,
    ) {
        // The request is built before launch, so the visitor id, user id and timestamp belong to
        // the moment of the call, not of the send. When both context and category are given,
        // context wins.
        val request = TrackRequest(
            eventType = eventType,
            payload = payload,
            context = context ?: category,
            visitorId = storage.getVisitorId(),
            userId = storage.getString(AuthService.KEY_USER_ID),
            timestamp = System.currentTimeMillis(),
        )
        scope.launch {
            try {
                api.track(request)
            } catch (e: Exception) {
                // The whole request is logged as JSON together with the error, and the event is
                // not retried.
                Logger.w("Tracking", "track failed: ${gson.toJson(request)}", e)
            }
        }
    }

    // The same event under the parameter names some screens use (event/properties/source,
    // eventName/properties/pageName, eventName/properties/page). The map comes first so that
    // positional calls always reach the function above.
    fun trackEvent(properties: Map<String, Any?>, event: String, source: String?) =
        trackEvent(event, properties, source)

    /**
     * JvmName gives this overload its own JVM name, because on the JVM its signature would
     * otherwise clash with the String? overload above.
     */
    @JvmName("trackNamedEvent")
    fun trackEvent(properties: Map<String, Any?>, eventName: String, pageName: String) =
        trackEvent(eventName, properties, pageName)

    fun trackEvent(properties: Map<String, Any?>, eventName: String, page: CharSequence?) =
        trackEvent(eventName, properties, page?.toString())

    fun trackPageView(page: String) {
        // The page name goes into the payload and is also sent as the event context.
        trackEvent("page_view", mapOf("pageName" to page), page)
    }
}
