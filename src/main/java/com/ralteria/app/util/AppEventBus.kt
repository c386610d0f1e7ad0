/*
 * Process-wide event bus: `emit` pushes an event without suspending, and only collectors already
 * subscribed receive it, since nothing is replayed.
 */
package com.ralteria.app.util

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

object AppEventBus {
    private val _events = MutableSharedFlow<AppEvent>(
        replay = 0,
        extraBufferCapacity = 8
    )

    val events: SharedFlow<AppEvent> = _events.asSharedFlow()

    fun emit(event: AppEvent) {
        // Once eight events wait undelivered for a slow collector, tryEmit returns false and this
        // event is not delivered.
        _events.tryEmit(event)
    }
}
