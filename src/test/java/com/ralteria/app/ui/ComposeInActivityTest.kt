package com.ralteria.app.ui

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.ralteria.app.R
import com.ralteria.app.ui.screens.school.SchoolSearchUiState
import com.ralteria.app.ui.screens.school.SubmitButtonLabel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A composable of the project drawn in a real Activity, with the app's packaged resources. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComposeInActivityTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun schoolSearchSubmitLabelFollowsState() {
        val state = mutableStateOf(SchoolSearchUiState())
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { Row { SubmitButtonLabel(state).invoke(this) } }
        compose.onNodeWithText("锁定选校并进入下一步").assertIsDisplayed()
        assertEquals("查看出国路线", activity.getString(R.string.preflight_cta_routes))
    }
}
