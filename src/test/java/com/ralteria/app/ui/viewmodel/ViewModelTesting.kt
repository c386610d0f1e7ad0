package com.ralteria.app.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralteria.app.MainActivity
import com.ralteria.app.awaitValue
import com.ralteria.stubs.StubBackend
import org.robolectric.Robolectric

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

    fun <T : Any> await(read: () -> T?): T = awaitValue(read = read)
}
