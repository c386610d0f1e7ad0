/*
 * Checks that an InsightRepository whose ApiService points at a port with no listener still gives
 * the built-in insights from refresh and byId.
 */
package com.ralteria.app.ui.screens.home

import com.ralteria.app.data.model.BUILTIN_INSIGHTS
import com.ralteria.app.data.network.ApiService
import com.ralteria.app.data.service.InsightRepository
import java.net.ServerSocket
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** J28 offline: when the insight server cannot be reached, the feed keeps the built-in insights. */
class InsightFallbackTest {
    @Test
    fun unreachableServerKeepsBuiltInInsights() = runBlocking {
        // Port 0 lets the system pick a free port, and closing the socket at once leaves nothing
        // listening there, so every request fails to connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        val api = Retrofit.Builder().baseUrl("http://localhost:$closedPort/")
            .addConverterFactory(GsonConverterFactory.create()).build().create(ApiService::class.java)
        val repository = InsightRepository(api)
        assertEquals(BUILTIN_INSIGHTS, repository.refresh())
        assertEquals("中介的钱到底从哪来", repository.byId("insight_01")?.title)
    }
}
