package com.ralteria.app.ui.viewmodel

import android.os.Looper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralteria.app.MainActivity
import com.ralteria.stubs.StubBackend
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/**
 * View models as the app gets them: from the Hilt component through MainActivity's default
 * factory, talking to the backend stand-in.
 */
class ViewModelTesting {
    private val activity by lazy {
        StubBackend.ensureStarted()
        Robolectric.buildActivity(MainActivity::class.java).create().get()
    }

    inline fun <reified T : ViewModel> vm(): T = ViewModelProvider(activity())[T::class.java]

    fun activity(): MainActivity = activity

    /** Runs the main looper until read() gives a value (the calls reply on OkHttp threads). */
    fun <T : Any> await(read: () -> T?): T {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(20)
        }
        fail("no value within 6 s")
        throw IllegalStateException()
    }
}
