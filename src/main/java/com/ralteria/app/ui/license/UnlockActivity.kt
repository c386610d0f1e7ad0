package com.ralteria.app.ui.license

import android.os.Bundle
import androidx.activity.compose.setContent
import com.ralteria.app.ui.theme.RalteRiaTheme
import dagger.hilt.android.AndroidEntryPoint

/** Device activation: shown while the licence state needs an unlock; closes once it is Active. */
@AndroidEntryPoint
class UnlockActivity : Hilt_UnlockActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { RalteRiaTheme { UnlockScreen(onUnlocked = ::finish) } }
    }
}
