/*
 * Flips a caller-owned Boolean state to true; repeated calls leave it true.
 */
package com.ralteria.app.ui.screens.home

import androidx.compose.runtime.MutableState

/** 标记已进入首页。 */
internal fun markEntered(entered: MutableState<Boolean>) {
    entered.value = true
}
