package com.ralteria.app.ui.screens.toolbox

/** A single event on the admission timeline */
data class TimelineEvent(
    val month: String,          // "全年" or "1月" etc.
    val title: String,          // event name
    val detail: String,         // short explanation
    val country: String,        // which country this applies to
    val countryFlag: String,
    val importance: TimelineImportance,
)
